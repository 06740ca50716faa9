/*
 * Callback for a collect or uncollect operation on one row of marketList, identified by its
 * position.
 */
package com.melnotia.financeapp.activities.mine;

import android.widget.Toast;

import com.melnotia.financeapp.activities.market.MarketManager;
import com.melnotia.financeapp.entities.market.BusinessEntity;

class CollectActivity$2
  implements MarketManager.MarketDone
{
  final CollectActivity activity;

  CollectActivity$2(CollectActivity activity)
  {
    this.activity = activity;
  }
  
  public void onMarketOperator(int result, int position)
  {
    // A negative result leaves the row and the adapter untouched.
    if (result >= 0)
    {
      // Result 1 marks the item collected; any other non-negative result marks it uncollected and
      // then removes it, so the row disappears from this list after the refresh below.
      if (result == 1)
      {
        ((BusinessEntity)this.activity.marketList.get(position)).setIsCollected("true");
        Toast.makeText(this.activity, "收藏成功", 0).show();
      }
      else
      {
        ((BusinessEntity)this.activity.marketList.get(position)).setIsCollected("false");
        Toast.makeText(this.activity, "取消收藏", 0).show();
        this.activity.marketList.remove(position);
      }
      this.activity.marketAdapter.notifyDataSetChanged();
    }
  }
}
