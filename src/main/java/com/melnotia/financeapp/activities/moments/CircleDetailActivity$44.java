/*
 * Authentication-check request whose response is parsed into IsAuth and which sends only the uid
 * as a parameter.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class CircleDetailActivity$44 extends GsonRequest<IsAuth> {
  final CircleDetailActivity activity;
  final String uid;

  CircleDetailActivity$44(CircleDetailActivity activity,
                          int method, String url, Type type,
                          Response.Listener listener,
                          Response.ErrorListener errorListener,
                          String uid) {
    super(method, url, type, listener,
        errorListener);
    this.activity = activity;
    this.uid = uid;
  }

  protected Map<String, String> getParams()
      throws AuthFailureError {
    Map<String, String> map = new HashMap<>();
    // Unlike the other requests in this group, the map is returned directly and does not go
    // through RequestParamsWrapper.
    map.put("uid", uid);
    return map;
  }
}
