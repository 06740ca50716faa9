/*
 * Gson type token capturing BaseResponseWrapper.EmptyEntity, so a response can be parsed into that
 * generic type.
 */
package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class BusinessDetailActivity$34 extends TypeToken<BaseResponseWrapper.EmptyEntity> {
	 BusinessDetailActivity$34(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	final BusinessDetailActivity activity;
}
