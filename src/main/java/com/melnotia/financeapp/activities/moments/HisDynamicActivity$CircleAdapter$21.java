/*
 * Builds the praise request. It keeps the post's rid and sends it, together with the current
 * user's uid, as form parameters wrapped by RequestParamsWrapper.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HisDynamicActivity$CircleAdapter$21 extends GsonRequest<List<NpArameterResponse>>
{

    HisDynamicActivity$CircleAdapter$21(HisDynamicActivity.CircleAdapter circleadapter, int i, String s, Type type1, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener, String s1)
    {
        super(i, s, type1, listener, errorlistener);
        adapter = circleadapter;
        rid = s1;
    }

    protected Map<String, String> getParams()
        throws AuthFailureError
    {
        HashMap hashmap = new HashMap();
        hashmap.put("rid", rid);
        // A user must be logged in, because the uid is read from the current user info each time
        // the parameters are built.
        hashmap.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        // Passes true as the wrapper flag, while the follow request below passes false, so the two
        // requests are encoded differently.
        return (new RequestParamsWrapper(hashmap, true)).getParams();
    }

    final HisDynamicActivity.CircleAdapter adapter;
    final String rid;
}
