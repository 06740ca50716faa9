/*
 * Volley request with an empty-entity response that sends the uid and oid it was built with as
 * parameters. The constructor only stores them. getParams runs when Volley builds the request and
 * returns the map after it passes through RequestParamsWrapper.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class CircleDetailActivity$36 extends
    GsonRequest<BaseResponseWrapper.EmptyEntity> {
  final CircleDetailActivity activity;
  final String uid;
  final String oid;

  CircleDetailActivity$36(CircleDetailActivity activity,
                          int method, String url, Type type,
                          Response.Listener listener,
                          Response.ErrorListener errorListener,
                          String uid, String oid) {
    super(method, url, type, listener,
        errorListener);
    this.activity = activity;
    this.uid = uid;
    this.oid = oid;
  }

  protected Map<String, String> getParams()
      throws AuthFailureError {
    Map<String, String> map = new HashMap<>();
    // Both ids are put in unchanged; HashMap accepts null, so a null id becomes a null value
    // rather than an error at this step.
    map.put("uid", uid);
    map.put("oid", oid);
    return new RequestParamsWrapper(map, false)
        .getParams();
  }
}
