/*
 * Volley success listener that turns a CommitCampagin reply into a result for the manager's
 * mModifyMarket callback: 0 when the result field parses to a non-negative integer, and -1 for a
 * null reply, a negative number or a non-numeric result.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.CommitCampagin;

class MarketManager$12
  implements Response.Listener<CommitCampagin>
{
  final MarketManager manager;

  MarketManager$12(MarketManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onResponse(CommitCampagin campagin)
  {
    if (campagin == null)
    {
      if (manager.mModifyMarket != null)
        manager.mModifyMarket.onModifyReturn(-1);
    }
    else
      try
      {
        // Example: result "2" parses to 2, so the callback gets 0, while "-3" gives -1; a null
        // result makes parseInt throw and lands in the catch.
        int result = Integer.parseInt(campagin.getResult());
        if ((result >= 0) && (manager.mModifyMarket != null))
          manager.mModifyMarket.onModifyReturn(0);
        else if (manager.mModifyMarket != null)
          manager.mModifyMarket.onModifyReturn(-1);
      }
      catch (Exception e)
      {
        // a non-numeric result counts as a failed modification
        if (manager.mModifyMarket != null)
          manager.mModifyMarket.onModifyReturn(-1);
      }
  }
}
