/*
 * Sends two contact-related requests for a business, both POSTed through the shared Volley queue
 * with the current user's uid, the business id and the type as form fields. getAuth turns the
 * IsAuthCallBean reply into at most one of four GetAuthListener outcomes. saveBusinessContact maps
 * the CommitCampagin result string to success or failure on a SaveBusinessListener. Network errors
 * go to each listener's error method. The uid is read when each method is called, so it belongs to
 * the user signed in at that moment.
 */
package com.melnotia.financeapp.model;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.CommitCampagin;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.market.IsAuthCallBean;
import com.melnotia.financeapp.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class IsAuthToCallImpl implements IsAuthToCall {

    @Override
    public void getAuth(final String businessId, final String type,final GetAuthListener listener) {
        // getCurrentUserInfo() is dereferenced directly, so a signed-in user is required before
        // calling.
        final String mUid = MyApplication.getInstance().getCurrentUserInfo().getUid();
            Log.i("uid----",mUid);
        Response.Listener<IsAuthCallBean> listener1=new Response.Listener<IsAuthCallBean>() {
            @Override
            public void onResponse(IsAuthCallBean response) {
                // The branches are checked in order: contactshow takes precedence over both
                // limits, and a user limit of 0 is reported before a business limit of 0. If the
                // response is null, or if contactshow is false and neither limit is 0, no listener
                // method is called.
                if (response!=null){
                    if (response.isContactshow()){
                        if (response.isTipflag()){
                            listener.contactAndShow(response);
                        }else {
                            listener.onlyContact();
                        }
                    }else if (response.getUsercontactlimit()==0){
                        // Example: contactshow false, usercontactlimit 0 and businesscontactlimit
                        // 0 gives only mineTimesOver, which receives the licence flag and both
                        // audit values.
                        listener.mineTimesOver(response.isBusinesslicenceflag(),response.getFirstauditvalue(),response.getSecondaudit());
                    }else if (response.getBusinesscontactlimit()==0){
                        listener.marketTimesOver();
                    }
                }
            }
        };
        Response.ErrorListener listener2=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { listener.onfailed(error);
            }
        };
        GsonRequest<IsAuthCallBean> gsonRequest=new GsonRequest<IsAuthCallBean>(Request.Method.POST, BizConstants.GETBUSINESSCONTACTAUTH,IsAuthCallBean.class,listener1,listener2){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> maps=new HashMap<>();
                maps.put("uid",mUid);
                maps.put("businessId",businessId);
                maps.put("type",type);
                // The app version name is sent only with this request, not with
                // saveBusinessContact.
                String versionName = CommonUtil.getVersionName(MyApplication.applicationContext);
                maps.put("version",versionName);
                Log.i("businessId----",businessId);
                Log.i("type----",type);
                return maps;
            }
        };
        MyApplication.getInstance().getRequestQueue().add(gsonRequest);
    }

    @Override
    public void saveBusinessContact(final String businessId, final String type, final SaveBusinessListener listener) {
        final String mUId = MyApplication.getInstance().getCurrentUserInfo().getUid();
            Response.Listener<CommitCampagin> listener1=new Response.Listener<CommitCampagin>() {
                @Override
                public void onResponse(CommitCampagin response) {
                   if (response!=null){
                       // Only the exact string -100 counts as failure. Any other result, including
                       // null, is reported as success, and a null response triggers no callback.
                       if ("-100".equals(response.getResult())){
                           listener.onfailed();
                       }else {
                           listener.onsuccessed();
                       }
                   }
                }
            };
            Response.ErrorListener listener2=new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                   listener.onError(error);
                }
            };
        GsonRequest<CommitCampagin> gsonRequest=new GsonRequest<CommitCampagin>(Request.Method.POST, BizConstants.SAVEBUSINESSCONTACT,CommitCampagin.class,listener1,listener2){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> maps=new HashMap<>();
                    maps.put("uid",mUId);
                    maps.put("businessId",businessId);
                    maps.put("type",type);
                    return maps;
                }
            };
        MyApplication.getInstance().getRequestQueue().add(gsonRequest);
    }
}
