/*
 * Volley error listener that answers any failure by calling onMineCampaigns on monMineResponse, if
 * set, with no error code, just as a null mine reply does.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MarketManager$23 implements Response.ErrorListener
{
  final MarketManager manager;

  MarketManager$23(MarketManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    if (manager.monMineResponse != null)
      manager.monMineResponse.onMineCampaigns();
  }
}
