/*
 * Volley request for an auth status. GsonRequest parses the reply into IsAuth using the Type it is
 * given and delivers it to the listener pair passed in.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class BusinessNewDetailActivity$27 extends GsonRequest<IsAuth> {
	  BusinessNewDetailActivity$27(BusinessNewDetailActivity paramMainActivity, 
			  int paramInt, String paramString, Type paramType, Response.Listener<IsAuth> paramListener, 
			  Response.ErrorListener paramErrorListener, String uid) {
      super(paramInt, paramString, paramType, paramListener, paramErrorListener);
      this.activity = paramMainActivity;
      this.uid = uid;
    }

    /**
     * Volley reads this map when it builds the request. It holds one field, the uid captured at
     * construction, so the value sent cannot change after the request is created.
     */
    protected Map<String, String> getParams() throws AuthFailureError {
      Map<String,String> localHashMap = new HashMap<String,String>();
      localHashMap.put("uid", this.uid);
      return localHashMap;
    }
	  BusinessNewDetailActivity activity;
      String uid;
  }
