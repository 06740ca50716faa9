/*
 * Gson type token for MarketTipResponse; subclassing TypeToken keeps the generic type visible to
 * Gson at run time.
 */
package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.MarketTipResponse;

class MarketManager$1 extends TypeToken<MarketTipResponse>
{
  final MarketManager manager;

  MarketManager$1(MarketManager manager)
  {
    super();
    this.manager = manager;
  }
}
