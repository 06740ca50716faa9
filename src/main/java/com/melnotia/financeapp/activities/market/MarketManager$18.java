package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.NpArameterResponse;

/**
 * Gson type token for NpArameterResponse; subclassing TypeToken keeps the generic type visible to
 * Gson at run time.
 */
class MarketManager$18 extends TypeToken<NpArameterResponse>
{
  final MarketManager manager;

  MarketManager$18(MarketManager manager)
  {
    super();
    this.manager = manager;
  }
}
