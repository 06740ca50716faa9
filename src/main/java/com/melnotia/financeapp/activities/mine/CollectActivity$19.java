/*
 * Gson-parsed Volley request for the IsAuth check that carries the user id given at construction
 * as a form parameter; the listener and error listener passed in receive the parsed result or the
 * failure.
 */
package com.melnotia.financeapp.activities.mine;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class CollectActivity$19
  extends GsonRequest<IsAuth>
{
  final CollectActivity activity;
  final String uid;

  CollectActivity$19(CollectActivity activity, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String uid)
  {
    super(method, url, type, listener, errorListener);
    this.activity = activity;
    this.uid = uid;
  }
  
  /**
   * Volley reads getParams to build the body of POST and PUT requests; this map holds the single
   * "uid" entry, built fresh on each call.
   */
  protected Map<String, String> getParams()
    throws AuthFailureError
  {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("uid", this.uid);
    return params;
  }
}
