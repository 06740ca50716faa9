/*
 * Gson TypeToken subclass that captures the generic type List<NpArameterResponse>, so a parser can
 * read a JSON array into that list despite type erasure.
 */
package com.melnotia.financeapp.activities.moments;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.NpArameterResponse;

import java.util.List;

class HisDynamicActivity$CircleAdapter$15 extends TypeToken<List<NpArameterResponse>>
{
    final HisDynamicActivity.CircleAdapter this$1;

    HisDynamicActivity$CircleAdapter$15(HisDynamicActivity.CircleAdapter this$1)
    {
        super();
        this.this$1 = this$1;
    }
}
