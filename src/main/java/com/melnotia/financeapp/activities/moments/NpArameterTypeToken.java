/*
 * Gson type token for a single NpArameterResponse, the non-list counterpart of the praise list
 * tokens.
 */
package com.melnotia.financeapp.activities.moments;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.NpArameterResponse;

class NpArameterTypeToken extends TypeToken<NpArameterResponse> {
    final NMomentsFragment.CircleAdapter adapter;

    NpArameterTypeToken(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }
}
