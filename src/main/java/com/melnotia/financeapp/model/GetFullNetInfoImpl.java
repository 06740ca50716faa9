/*
 * Loads users from a search endpoint into one shared list and sends follow and unfollow requests,
 * all queued on the application's Volley request queue and answered on its callbacks. In getData,
 * target "first" replaces the list's contents and "load" appends another page. The listener always
 * receives the same list object, so the caller sees it grow. Toasts use the application context
 * rather than a screen.
 */
package com.melnotia.financeapp.model;

import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.chatui.domain.User;
import com.google.gson.reflect.TypeToken;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.entities.market.Business;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetFullNetInfoImpl implements FullNetInfo {
    /**
     * Shared across all getData calls on this instance. It is cleared only by a "first" load or by
     * an empty or null non-"load" response, so "load" pages accumulate: 10 users after "first"
     * become 20 after one non-empty "load".
     */
    public List<User> user = new ArrayList<>();
    @Override
    public void getData(final SwipyRefreshLayout layout, final String target, final String head, final String type, final FullNetInfoListener listener) {
        GsonRequest<Business> request = new GsonRequest<Business>(Request.Method.POST, BizConstants.SEARCH_DISCORVER, new TypeToken<Business>() {
        }.getType(), new Response.Listener<Business>() {
            @Override
            public void onResponse(Business user_business) {
                if (user_business != null) {

                    if ("load".equals(target)) {
                        // An empty or missing page on "load" means no more data: a toast is shown
                        // and the spinner stops, with no listener call.
                        if ((user_business.getList() != null) && (user_business.getList().size() > 0)) {

                            user.addAll(user_business.getList());
                            listener.onLoadInfoSuccess(user);
                        } else {
                            Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getString(R.string.has_no_more_str), Toast.LENGTH_SHORT).show();
                            layout.setRefreshing(false);
                        }
                    } else if ("first".equals(target)) {
                        // A non-empty first page replaces the list and reports the total string;
                        // an empty one clears the list so the screen can show its no-data state.
                        if ((user_business.getList() != null) && (!user_business.getList().isEmpty())) {
                            user.clear();
                            user.addAll(user_business.getList());
                            listener.onLoadInfoSuccess(user);
                            listener.showDatas(user_business.getTotal());
                        } else {
                            user.clear();
                            listener.noDatas();
                        }

                    }
                } else {
                    // A null body on "load" only ends the spinner. On any other target it clears the
                    // list and reports no data.
                    if ("load".equals(target)) {
                        Toast.makeText(MyApplication.applicationContext, "全部加载完成", Toast.LENGTH_SHORT).show();
                        layout.setRefreshing(false);
                    } else {
                        user.clear();
                        listener.noDatas();
                    }
                }
            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or parse error goes to the listener and stops the spinner, whatever
                // the target.
                listener.onLoadInfoFailed(error);
                layout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("indexCondition",head);
                params.put("target",target);
                params.put("userId",type);
                params.put("uid", MyApplication.getInstance().getUserToken().getUid());
                params.put("pageSize","10");
                return params;
            }
        };
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void cancelAttention(String uid, String oid, final AttentionListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("oid", oid);
        // The ids travel in the query string of the DELETE URL built by the wrapper, not in a
        // request body.
        RequestParamsWrapper wrapper = new RequestParamsWrapper(
                params, false);
        GsonRequest<NpArameterResponse> request = new GsonRequest<NpArameterResponse>(
                Request.Method.DELETE, BizConstants.USER_ATTENTION_URL + "?"
                + wrapper.getParamsString(),
                new TypeToken<NpArameterResponse>() {
                }.getType(), new Response.Listener<NpArameterResponse>() {
            @Override
            public void onResponse(NpArameterResponse response) {
                // Any successful response counts as success, whatever its content, and is reported
                // before the toast.
                listener.cancelAttentionSuccessed();
                Toast.makeText(MyApplication.applicationContext, "取消关注成功", Toast.LENGTH_LONG)
                        .show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onAttentionfailed(error);
            }
        });
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void addAttention(final String uid, final String oid, final AttentionListener listener) {
        GsonRequest<NpArameterResponse> request = new GsonRequest<NpArameterResponse>(
                Request.Method.POST, BizConstants.USER_ATTENTION_URL,
                new TypeToken<NpArameterResponse>() {
                }.getType(), new Response.Listener<NpArameterResponse>() {
            @Override
            public void onResponse(NpArameterResponse response) {
                listener.onAttentionSuccessed();
                Toast.makeText(MyApplication.applicationContext, "关注成功", Toast.LENGTH_LONG)
                        .show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onAttentionfailed(error);

            }
        }) {
            // Unlike cancelAttention, the ids go in the POST form body, built when Volley asks for
            // params.
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("oid", oid);

                RequestParamsWrapper wrapper = new RequestParamsWrapper(
                        params, false);
                return wrapper.getParams();

            }
        };
        MyApplication.getInstance().getRequestQueue().add(request);
    }
}
