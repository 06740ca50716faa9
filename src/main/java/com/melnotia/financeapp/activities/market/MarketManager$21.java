package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.MarketTipResponse;

/**
 * Gson type token for MarketTipResponse; subclassing TypeToken keeps the generic type visible to
 * Gson at run time.
 */
class MarketManager$21 extends TypeToken<MarketTipResponse>
{
  final MarketManager manager;

  MarketManager$21(MarketManager manager)
  {
    super();
    this.manager = manager;
  }
}
