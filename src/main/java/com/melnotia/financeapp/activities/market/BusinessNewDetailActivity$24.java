/*
 * Volley request, through GsonRequest, whose response is parsed into IsAuth using the given Type.
 * Its result goes to the listener and error listener passed in by the activity. The HTTP method
 * and URL come from the caller, and the only request parameter is the user's uid.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class BusinessNewDetailActivity$24 extends GsonRequest<IsAuth>
{
  final BusinessNewDetailActivity activity;
  final String uid;

  BusinessNewDetailActivity$24(BusinessNewDetailActivity activity, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String uid)
  {
    super(method, url, type, listener, errorListener);
    this.activity = activity;
    this.uid = uid;
  }

  @Override
  protected Map<String, String> getParams()
    throws AuthFailureError
  {
    // Volley reads these parameters when it builds the body of a POST or PUT request, so the uid
    // is sent as a form field.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("uid", this.uid);
    return params;
  }
}
