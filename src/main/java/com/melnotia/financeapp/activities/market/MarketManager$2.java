/*
 * Volley success listener for a market list reply. A reply stores its tip url on the manager and
 * goes to processMarketLists with mode and position. A null reply only calls onSubListDatas for
 * position with an empty string.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.MarketTipResponse;

class MarketManager$2
  implements Response.Listener<MarketTipResponse>
{
  final MarketManager manager;
  final String mode;
  final int position;

  MarketManager$2(MarketManager manager, String mode, int position)
  {
    this.manager = manager;
    this.mode = mode;
    this.position = position;
  }

  @Override
  public void onResponse(MarketTipResponse response)
  {
    if (response != null)
    {
      // mTipUrl is set before processing, so anything that runs inside processMarketLists sees the
      // new url.
      manager.mTipUrl = response.getTipurl();
      manager.processMarketLists(mode, position, response);
      return;
    }
    if (manager.marketData != null)
      manager.marketData.onSubListDatas(position, "");
  }
}
