package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener that reports any network failure to mModifyMarket as -1, the same code the
 * success listener sends for a rejected reply.
 */
class MarketManager$13 implements Response.ErrorListener
{
  final MarketManager manager;

  MarketManager$13(MarketManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    if (manager.mModifyMarket != null)
      manager.mModifyMarket.onModifyReturn(-1);
  }
}
