/*
 * Gson type token that names NpArameterResponse as the parsed result of follow requests, and keeps
 * the adapter it is built with.
 */
package com.melnotia.financeapp.activities.mine;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.entities.NpArameterResponse;

class AddAttentionType extends TypeToken<NpArameterResponse> {
    private final CircleAdapter adapter;

    AddAttentionType(CircleAdapter adapter) {
        this.adapter = adapter;
    }
}
