/*
 * Gson type token for List<MyCollect>, preserving the element type at runtime so the collect
 * response parses into typed entries.
 */
package com.melnotia.financeapp.activities.mine;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.MyCollect;

import java.util.List;

class CollectActivity$8
  extends TypeToken<List<MyCollect>>
{
  final CollectActivity activity;

  CollectActivity$8(CollectActivity activity)
  {
    this.activity = activity;
  }
}
