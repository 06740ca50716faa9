/*
 * Volley error listener that reports a network failure as code 4 with -1 to each registered
 * callback, the same codes used by the withdraw listener; position identifies the row for
 * mFilterListCallBack.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MarketManager$20
  implements Response.ErrorListener
{
  final MarketManager manager;
  final int position;

  MarketManager$20(MarketManager manager, int position)
  {
    this.manager = manager;
    this.position = position;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    if (manager.marketData != null)
      manager.marketData.onFailed(4);
    if (manager.detailCallBack != null)
      manager.detailCallBack.onOperatorReturn(4, -1);
    if (manager.mFilterListCallBack != null)
      manager.mFilterListCallBack.onOperator(4, -1, position);
  }
}
