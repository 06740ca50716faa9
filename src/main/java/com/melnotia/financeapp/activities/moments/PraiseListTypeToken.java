/*
 * Gson type token capturing List<NpArameterResponse>, so the element type is kept when a praise
 * response is parsed.
 */
package com.melnotia.financeapp.activities.moments;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.NpArameterResponse;

import java.util.List;

class PraiseListTypeToken extends TypeToken<List<NpArameterResponse>>{
    final NMomentsFragment.CircleAdapter adapter;

    PraiseListTypeToken(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }
}
