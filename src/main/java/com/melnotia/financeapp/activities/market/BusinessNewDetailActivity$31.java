/*
 * Volley request that posts comment content with a reply id for the activity's business item.
 * GsonRequest parses the reply into CommitCampagin. The reply id and text are fixed at
 * construction. The uid, businessId, type, app version and device model are read only when Volley
 * asks for the parameters, so they reflect the state at send time.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CommitCampagin;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class BusinessNewDetailActivity$31 extends GsonRequest<CommitCampagin> {
  BusinessNewDetailActivity$31(BusinessNewDetailActivity paramMainActivity, int paramInt, String paramString, Type paramType, Response.Listener<CommitCampagin> paramListener, Response.ErrorListener paramErrorListener, String fid, String msg) {
    super(paramInt, paramString, paramType, paramListener, paramErrorListener);
    this.activity = paramMainActivity;
    this.fid = fid;
    this.msg = msg;
  }

  protected Map<String, String> getParams() throws AuthFailureError {
    HashMap<String,String> params = new HashMap<String,String>();
    
	// getCurrentUserInfo() must return non-null here, or building the parameters throws.
	params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
	params.put("businessId", activity.marketId);
	params.put("replyId", fid);
	params.put("content", msg);
	params.put("type", activity.typepos);
	params.put("version", CommonUtil.getVersionName(activity));
    // Build.MODEL is the device's model string from the Android platform.
    params.put("phoneType", Build.MODEL);
    // The map goes through RequestParamsWrapper with false, and the wrapper's getParams() result
    // is what gets sent, not the raw map.
    RequestParamsWrapper pw = new RequestParamsWrapper(params, false);
    return pw.getParams();
  }
  
  private BusinessNewDetailActivity activity;
  private String fid;
  private String msg;
}
