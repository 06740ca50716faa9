package com.melnotia.financeapp.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.market.AdverImagBean;

/**
 * Asks the server for the splash advertisement: its image path and its flag
 * (AdverImagBean.SHOWADVERTISMENT means show it).
 */
public class GetAdvertismentImpl implements Advertisement {

    @Override
    public void getAdvertisementPic(final AdvertisementListener listener) {
        GsonRequest<AdverImagBean> request = new GsonRequest<AdverImagBean>(Request.Method.POST,
                BizConstants.GETSTARTAPPIMAGE, AdverImagBean.class, new Response.Listener<AdverImagBean>() {
            @Override
            public void onResponse(AdverImagBean response) {
                if (response != null) {
                    listener.onPicSuccess(response.getPhototurl(), response.getFlag());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.OnPicFailed(error);
            }
        });
        MyApplication.getInstance().getRequestQueue().add(request);
    }
}
