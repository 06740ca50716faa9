/*
 * Gson type token for a list of NpArameterResponse, the parsed result of like requests. It stores
 * the adapter it is given.
 */
package com.melnotia.financeapp.activities.mine;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.entities.NpArameterResponse;

import java.util.List;

 class PraiseListType extends TypeToken<List<NpArameterResponse>> {
     private final CircleAdapter adapter;

     PraiseListType(CircleAdapter adapter) {
         this.adapter = adapter;
     }
 }
