/*
 * Authorisation request built on GsonRequest. It parses the reply as IsAuth and sends the uid
 * captured at construction as its single form parameter.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class PassMassageActivity$26 extends GsonRequest<IsAuth>
{
  final PassMassageActivity activity;
  final String uid;

  PassMassageActivity$26(PassMassageActivity activity, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String uid)
  {
    super(method, url, type, listener, errorListener);
    this.activity = activity;
    this.uid = uid;
  }

  /**
   * Volley reads this map when it builds the request body. A new map is made on each call, so the
   * same captured uid is sent under "uid" every time.
   */
  protected Map<String, String> getParams()
    throws AuthFailureError
  {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("uid", this.uid);
    return params;
  }
}
