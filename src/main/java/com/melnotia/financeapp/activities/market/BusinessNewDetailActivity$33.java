/*
 * Gson TypeToken that captures BaseResponseWrapper.EmptyEntity, so a GsonRequest can be given the
 * Type for a reply whose payload is EmptyEntity.
 */
package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class BusinessNewDetailActivity$33 extends TypeToken<BaseResponseWrapper.EmptyEntity>
{
	BusinessNewDetailActivity$33(BusinessNewDetailActivity paramBusinessNewDetailActivity)
  {
    this.activity = paramBusinessNewDetailActivity;
  }
  
  final BusinessNewDetailActivity activity;
}
