/*
 * Volley error listener that reports a network failure the same way a null praise reply is
 * reported: code 3 with -1 to each registered callback, with position identifying the row for
 * mFilterListCallBack.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MarketManager$16
  implements Response.ErrorListener
{
  final MarketManager manager;
  final int position;

  MarketManager$16(MarketManager manager, int position)
  {
    this.manager = manager;
    this.position = position;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    if (manager.marketData != null)
      manager.marketData.onFailed(3);
    if (manager.detailCallBack != null)
      manager.detailCallBack.onOperatorReturn(3, -1);
    if (manager.mFilterListCallBack != null)
      manager.mFilterListCallBack.onOperator(3, -1, position);
  }
}
