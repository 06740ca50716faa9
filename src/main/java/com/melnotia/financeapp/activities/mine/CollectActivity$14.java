/*
 * Gson type token for Business, the market response whose getBusinesslist() supplies the entries
 * merged into marketList.
 */
package com.melnotia.financeapp.activities.mine;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.market.Business;

class CollectActivity$14
  extends TypeToken<Business>
{
  final CollectActivity activity;

  CollectActivity$14(CollectActivity activity)
  {
    this.activity = activity;
  }
}
