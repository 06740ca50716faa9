package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.CommitCampagin;

/**
 * Gson type token for CommitCampagin; subclassing TypeToken keeps the generic type visible to Gson
 * at run time.
 */
class MarketManager$24 extends TypeToken<CommitCampagin>
{
  final MarketManager manager;

  MarketManager$24(MarketManager manager)
  {
    super();
    this.manager = manager;
  }
}
