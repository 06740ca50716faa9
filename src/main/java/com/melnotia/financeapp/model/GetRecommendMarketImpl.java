/*
 * Fetches recommended businesses with a single Volley POST. The two arguments become form fields,
 * the reply is parsed into MarketDatas, and only its business list is passed to the caller's
 * listener.
 */
package com.melnotia.financeapp.model;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.MarketDatas;

import java.util.HashMap;
import java.util.Map;

public class GetRecommendMarketImpl implements GetRecommendMarket {

    @Override
    public void getMarket(final RecommendMarketListener listener, final String businessId, final String type) {
        // On success, this unwraps MarketDatas and forwards getBusinesslist() to onDataSuccessed.
        // It runs later, from the request queue, after getMarket has already returned.
        Response.Listener<MarketDatas> listener1 =new Response.Listener<MarketDatas>(){
            @Override
            public void onResponse(MarketDatas response) {
                listener.onDataSuccessed(response.getBusinesslist());
            }
        };
        Response.ErrorListener listener2 =new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(error);
            }
        };
        // The anonymous TypeToken subclass keeps the generic type, so GsonRequest receives a
        // java.lang.reflect.Type instead of a Class.
        TypeToken<MarketDatas> typeToken=new TypeToken<MarketDatas>(){};
    GsonRequest<MarketDatas> gsonRequest=new GsonRequest<MarketDatas>(Request.Method.POST, BizConstants.GETRECOMMENDMARKETURL,typeToken.getType(),listener1,listener2){
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map<String,String> maps=new HashMap<>();
            maps.put("businessId",businessId);
            maps.put("type",type);
            return maps;
        }
    };
    MyApplication.getInstance().getRequestQueue().add(gsonRequest);
    }
}
