/*
 * Volley error listener that reports any network failure to the manager's marketData callback as
 * code -1, and does nothing when no callback is registered.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MarketManager$10 implements Response.ErrorListener
{
  final MarketManager manager;

  MarketManager$10(MarketManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    if (manager.marketData != null)
      manager.marketData.onFailed(-1);
  }
}
