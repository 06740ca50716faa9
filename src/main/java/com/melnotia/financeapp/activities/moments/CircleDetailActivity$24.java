/*
 * Gson TypeToken that captures List<NpArameterResponse> as a runtime Type. This lets Gson parse a
 * JSON array into that list despite type erasure.
 */
package com.melnotia.financeapp.activities.moments;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.NpArameterResponse;

import java.util.List;

class CircleDetailActivity$24 extends TypeToken<List<NpArameterResponse>> {
	final CircleDetailActivity activity;

	CircleDetailActivity$24(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}
}
