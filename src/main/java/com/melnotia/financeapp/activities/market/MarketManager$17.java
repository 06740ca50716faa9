/*
 * Gson-based Volley request whose form parameters are the campaign id under marketId and the
 * current user's uid, passed through RequestParamsWrapper. The reply is parsed with the type given
 * to the constructor and delivered to the supplied listener or error listener.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class MarketManager$17 extends GsonRequest<NpArameterResponse>
{
  final MarketManager manager;
  final String meetId;

  MarketManager$17(MarketManager manager, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String meetId)
  {
    super(method, url, type, listener, errorListener);
    this.manager = manager;
    this.meetId = meetId;
  }

  @Override
  protected Map<String, String> getParams()
    throws AuthFailureError
  {
    // Volley calls getParams when it builds the request body, so the uid is read at send time, not
    // when the request is created.
    Map<String, String> params = new HashMap<>();
    params.put("marketId", meetId);
    // getCurrentUserInfo must return a user at this point, because its uid is read without a null
    // check.
    params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
    // The map returned is the wrapper's output, not params itself.
    return new RequestParamsWrapper(params, true).getParams();
  }
}
