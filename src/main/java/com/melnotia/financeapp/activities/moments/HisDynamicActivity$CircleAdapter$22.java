/*
 * Captures NpArameterResponse as a generic type token so that Gson can deserialize the follow
 * request's response into it.
 */
package com.melnotia.financeapp.activities.moments;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.NpArameterResponse;

class HisDynamicActivity$CircleAdapter$22 extends TypeToken<NpArameterResponse>
{

    HisDynamicActivity$CircleAdapter$22(HisDynamicActivity.CircleAdapter circleadapter)
    {
        super();
        adapter = circleadapter;
    }

    final HisDynamicActivity.CircleAdapter adapter;
}
