/*
 * Gson type token capturing List<NpArameterResponse>, so the element type survives erasure when a
 * cancel-praise response is parsed.
 */
package com.melnotia.financeapp.activities.moments;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.NpArameterResponse;

import java.util.List;

class CancelPraiseListTypeToken extends TypeToken<List<NpArameterResponse>> {
    final NMomentsFragment.CircleAdapter adapter;

    CancelPraiseListTypeToken(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }
}
