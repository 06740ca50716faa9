/*
 * Volley request with an empty-entity response that sends uid and rid together with the app's
 * version name. getParams runs when Volley builds the request, so the version is read from the
 * activity at that moment. The map then passes through RequestParamsWrapper.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class CircleDetailActivity$41 extends
    GsonRequest<BaseResponseWrapper.EmptyEntity> {
  final CircleDetailActivity activity;
  final String uid;
  final String rid;

  CircleDetailActivity$41(CircleDetailActivity activity,
                          int method, String url, Type type,
                          Response.Listener listener,
                          Response.ErrorListener errorListener,
                          String uid, String rid) {
    super(method, url, type, listener,
        errorListener);
    this.activity = activity;
    this.uid = uid;
    this.rid = rid;
  }

  protected Map<String, String> getParams()
      throws AuthFailureError {
    Map<String, String> map = new HashMap<>();
    map.put("uid", uid);
    map.put("rid", rid);
    // CommonUtil.getVersionName is given the activity, and this is the only place in the request
    // that uses the stored activity.
    map.put("version", CommonUtil.getVersionName(activity));
    return new RequestParamsWrapper(map, false)
        .getParams();
  }
}
