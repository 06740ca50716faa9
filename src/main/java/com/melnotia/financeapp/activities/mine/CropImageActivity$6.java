package com.melnotia.financeapp.activities.mine;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Method 2 is Volley's PUT. The uploaded path is sent as form parameters.
 */
class CropImageActivity$6 extends GsonRequest<BaseResponseWrapper.EmptyEntity>
{
  final CropImageActivity this$0;
  final String val$uploadPhotoPath;

  CropImageActivity$6(CropImageActivity activity, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String uploadPhotoPath)
  {
    super(method, url, type, listener, errorListener);
    this.this$0 = activity;
    this.val$uploadPhotoPath = uploadPhotoPath;
  }

  @Override
  protected Map<String, String> getParams()
    throws AuthFailureError
  {
    // Only the head image changes; title and company go as empty strings. What the wrapper returns
    // is what is actually sent.
    Map<String, String> params = new HashMap<>(2);
    params.put("type", "headimage");
    params.put("value", this.val$uploadPhotoPath);
    params.put("title", "");
    params.put("company", "");
    RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(params, true);
    return paramsWrapper.getParams();
  }
}
