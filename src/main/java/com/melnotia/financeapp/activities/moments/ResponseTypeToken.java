/*
 * Gson TypeToken subclass that captures NpArameterResponse, so getType on an instance yields the
 * Type a GsonRequest needs for decoding.
 */
package com.melnotia.financeapp.activities.moments;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.NpArameterResponse;

class ResponseTypeToken extends TypeToken<NpArameterResponse> {
    final NMomentsFragment.CircleAdapter adapter;

    ResponseTypeToken(NMomentsFragment.CircleAdapter circleAdapter) {
        super();
        adapter = circleAdapter;
    }
}
