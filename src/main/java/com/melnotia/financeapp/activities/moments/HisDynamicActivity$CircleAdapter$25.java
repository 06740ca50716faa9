/*
 * Captures NpArameterResponse as a Gson type token so that a follow response can be parsed into
 * that class.
 */
package com.melnotia.financeapp.activities.moments;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.NpArameterResponse;

class HisDynamicActivity$CircleAdapter$25 extends TypeToken<NpArameterResponse>
{

    HisDynamicActivity$CircleAdapter$25(HisDynamicActivity.CircleAdapter circleadapter)
    {
        super();
        adapter = circleadapter;
    }

    final HisDynamicActivity.CircleAdapter adapter;
}
