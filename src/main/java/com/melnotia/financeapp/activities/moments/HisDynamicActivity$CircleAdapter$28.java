/*
 * Builds the follow or unfollow request. It holds the acting user's uid and the other user's oid
 * and sends both as form parameters through RequestParamsWrapper.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class HisDynamicActivity$CircleAdapter$28 extends GsonRequest<NpArameterResponse>
{

    HisDynamicActivity$CircleAdapter$28(HisDynamicActivity.CircleAdapter circleadapter, int i, String s, Type type1, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener, String s1, String s2)
    {
        super(i, s, type1, listener, errorlistener);
        adapter = circleadapter;
        uid = s1;
        oid = s2;
    }

    protected Map<String, String> getParams()
        throws AuthFailureError
    {
        HashMap hashmap = new HashMap();
        hashmap.put("uid", uid);
        hashmap.put("oid", oid);
        // The wrapper flag here is false, whereas the praise request passes true.
        return (new RequestParamsWrapper(hashmap, false)).getParams();
    }

    final HisDynamicActivity.CircleAdapter adapter;
    final String oid;
    final String uid;
}
