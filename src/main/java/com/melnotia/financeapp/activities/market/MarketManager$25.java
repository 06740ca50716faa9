/*
 * Volley success listener that, on result "1", updates the manager's lists through deleteAfter or
 * synDataAfterDelete, depending on the sign of pos. Any other result reports -1 to marketData, and
 * a null reply is ignored.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.CommitCampagin;

class MarketManager$25
  implements Response.Listener<CommitCampagin>
{
  final MarketManager manager;
  final int pos;
  final String market;
  final String catelogId;

  MarketManager$25(MarketManager manager, int pos, String market, String catelogId)
  {
    this.manager = manager;
    this.pos = pos;
    this.market = market;
    this.catelogId = catelogId;
  }

  @Override
  public void onResponse(CommitCampagin campagin)
  {
    if (campagin != null)
    {
      // Only the exact string "1" counts as success here, unlike the modify listener, which
      // accepts any non-negative number.
      if ("1".equals(campagin.getResult()))
      {
        // a negative position means the item is not in a shown list
        if (pos < 0)
          manager.deleteAfter(market, catelogId);
        else
          manager.synDataAfterDelete(catelogId, pos, market);
      }
      else if (manager.marketData != null)
        manager.marketData.onFailed(-1);
    }
  }
}
