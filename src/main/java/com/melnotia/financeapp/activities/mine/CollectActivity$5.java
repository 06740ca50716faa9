/*
 * Gson type token for List<ProductListEntity>, keeping the element type at runtime so the product
 * response parses into typed entries.
 */
package com.melnotia.financeapp.activities.mine;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.ProductListEntity;

import java.util.List;

class CollectActivity$5
  extends TypeToken<List<ProductListEntity>>
{
  final CollectActivity activity;

  CollectActivity$5(CollectActivity activity)
  {
    this.activity = activity;
  }
}
