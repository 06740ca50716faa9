/*
 * Gson type token that keeps the generic type List<CircleMassage> at runtime, which erasure would
 * otherwise drop, so circle responses parse into typed entries.
 */
package com.melnotia.financeapp.activities.mine;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.CircleMassage;

import java.util.List;

class CollectActivity$11
  extends TypeToken<List<CircleMassage>>
{
  final CollectActivity activity;

  CollectActivity$11(CollectActivity activity)
  {
    this.activity = activity;
  }
}
