/*
 * Volley success listener for the mine list. A reply goes to processMineLists, whose arguments
 * come as response then mode, the reverse of processMarketLists. A null reply still calls
 * onMineCampaigns if a callback is registered.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.MarketTipResponse;

class MarketManager$22
  implements Response.Listener<MarketTipResponse>
{
  final MarketManager manager;
  final String mode;

  MarketManager$22(MarketManager manager, String mode)
  {
    this.manager = manager;
    this.mode = mode;
  }

  @Override
  public void onResponse(MarketTipResponse response)
  {
    if (response != null)
    {
      manager.processMineLists(response, mode);
      return;
    }
    if (manager.monMineResponse != null)
      manager.monMineResponse.onMineCampaigns();
  }
}
