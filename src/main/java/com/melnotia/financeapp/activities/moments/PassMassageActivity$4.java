/*
 * Post request built on GsonRequest. Its form body carries the user id, location string, details,
 * title, type "photo", app version, the comma-joined photo strings and sizes, all wrapped by
 * RequestParamsWrapper.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PassMassageActivity$4 extends GsonRequest<BaseResponseWrapper.EmptyEntity>
{
  final PassMassageActivity activity;
  /**
   * Each entry is cast to String when joined, so every element must be a String.
   */
  final List photos;
  final String sizes;

  PassMassageActivity$4(PassMassageActivity activity, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, List photos, String sizes)
  {
    super(method, url, type, listener, errorListener);
    this.activity = activity;
    this.photos = photos;
    this.sizes = sizes;
  }

  protected Map<String, String> getParams()
    throws AuthFailureError
  {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
    params.put("currCity", this.activity.latLongString);
    params.put("detail", this.activity.details);
    params.put("type", "photo");
    params.put("title", this.activity.title);
    // Join the uploaded photo ids with commas
    StringBuilder builder = new StringBuilder("");
    for (int i = 0; i < this.photos.size(); i++)
    {
      builder.append((String)this.photos.get(i)).append(",");
    }
    String photos = "";
    // The trailing comma is dropped only when something was appended. For ["a","b"] the builder
    // holds "a,b," and becomes "a,b"; an empty list sends an empty string.
    if (builder.length() > 0)
      photos = builder.deleteCharAt(-1 + builder.length()).toString();
    params.put("version", CommonUtil.getVersionName(this.activity));
    params.put("photos", photos);
    params.put("sizes", this.sizes);
    // Values read from activity fields are taken when Volley builds the body, not when the request
    // is constructed.
    return new RequestParamsWrapper(params, false).getParams();
  }
}
