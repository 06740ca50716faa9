/*
 * Volley success listener for withdrawing a praise. On a reply it passes flag 0 and count to
 * manager.synPraiseData for each cached list that can hold the campaign, then triggers the UI
 * callbacks. The index field picks how the campaign is found: 0 by page and position in
 * mAllMarketdatas, 1 by position in mMineMarketLists, and -1 and -2 by meetId. A null reply
 * changes no list and reports code 4 with -1 to marketData and detailCallBack only.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.MarketReaponse;
import com.melnotia.financeapp.entities.NpArameterResponse;

class MarketManager$19
  implements Response.Listener<NpArameterResponse>
{
  final MarketManager manager;
  /**
   * Selects the branch below; any value other than 0, 1, -1 or -2 syncs no list but still fires
   * the final callbacks.
   */
  final int index;
  /**
   * Key into both caches, and the page reported to onSubListDatas or onRefresh.
   */
  final int page;
  /**
   * Row of the item in the list that index names, reported back to mFilterListCallBack.
   */
  final int position;
  /**
   * Passed unchanged to every synPraiseData call.
   */
  final String count;
  /**
   * Campaign id used by the -1 and -2 branches.
   */
  final String meetId;

  /**
   * Arguments come in the order index, page, position, which differs from the praise listener's
   * order of position, index, page, so callers must match this order.
   */
  MarketManager$19(MarketManager manager, int index, int page, int position, String count, String meetId)
  {
    this.manager = manager;
    this.index = index;
    this.page = page;
    this.position = position;
    this.count = count;
    this.meetId = meetId;
  }

  // Praise withdrawn: clear the praised state in every list that holds the campaign
  @Override
  public void onResponse(NpArameterResponse response)
  {
    if (response == null)
    {
      if (manager.marketData != null)
        manager.marketData.onFailed(4);
      if (manager.detailCallBack != null)
        manager.detailCallBack.onOperatorReturn(4, -1);
      return;
    }
    // Updates lists 0 and 1 of both caches and the mine list. The category list is added only when
    // its position is not 0 or 1, so those two lists are not synced twice.
    if (index == 0)
    {
      MarketReaponse market = manager.mAllMarketdatas.get(page).get(position);
      manager.synPraiseData(manager.mAllMarketdatas.get(0), market.getMarketid(), 0, count);
      manager.synPraiseData(manager.mAllWithOutAdMarkets.get(0), market.getMarketid(), 0, count);
      manager.synPraiseData(manager.mAllMarketdatas.get(1), market.getMarketid(), 0, count);
      manager.synPraiseData(manager.mAllWithOutAdMarkets.get(1), market.getMarketid(), 0, count);
      manager.synPraiseData(manager.mMineMarketLists, market.getMarketid(), 0, count);
      int categoryPos = manager.getPosInAllCategory(market.getFirstcatalogid());
      if ((categoryPos != 0) && (categoryPos != 1))
      {
        manager.synPraiseData(manager.mAllWithOutAdMarkets.get(categoryPos), market.getMarketid(), 0, count);
        manager.synPraiseData(manager.mAllMarketdatas.get(categoryPos), market.getMarketid(), 0, count);
      }
    }
    else if (index == 1)
    {
      // Reaches the same lists as index 0, starting from the mine list. Unlike the praise
      // listener, the category list is found through getPosInAllCategory, and praisenum is not
      // changed by hand.
      MarketReaponse market = (MarketReaponse)manager.mMineMarketLists.get(position);
      manager.synPraiseData(manager.mAllWithOutAdMarkets.get(0), market.getMarketid(), 0, count);
      manager.synPraiseData(manager.mAllMarketdatas.get(0), market.getMarketid(), 0, count);
      manager.synPraiseData(manager.mMineMarketLists, market.getMarketid(), 0, count);
      manager.synPraiseData(manager.mAllMarketdatas.get(1), market.getMarketid(), 0, count);
      manager.synPraiseData(manager.mAllWithOutAdMarkets.get(1), market.getMarketid(), 0, count);
      int categoryPos = manager.getPosInAllCategory(market.getFirstcatalogid());
      if ((categoryPos != 0) && (categoryPos != 1))
      {
        manager.synPraiseData(manager.mAllWithOutAdMarkets.get(categoryPos), market.getMarketid(), 0, count);
        manager.synPraiseData(manager.mAllMarketdatas.get(categoryPos), market.getMarketid(), 0, count);
      }
    }
    else if (index == -1)
    {
      // There is no position here, so the campaign is looked up by meetId, first in page and then
      // in the mine list; if neither holds it, the category lists are skipped.
      manager.synPraiseData(manager.mAllWithOutAdMarkets.get(0), meetId, 0, count);
      manager.synPraiseData(manager.mAllMarketdatas.get(0), meetId, 0, count);
      manager.synPraiseData(manager.mAllMarketdatas.get(1), meetId, 0, count);
      manager.synPraiseData(manager.mAllWithOutAdMarkets.get(1), meetId, 0, count);
      manager.synPraiseData(manager.mMineMarketLists, meetId, 0, count);
      MarketReaponse market = manager.getCampaignById(meetId, page);
      if (market == null)
        market = manager.getCampaignInMineById(meetId);
      if (market != null)
      {
        int categoryPos = manager.getPosInAllCategory(market.getFirstcatalogid());
        if ((categoryPos != 0) && (categoryPos != 1))
        {
          manager.synPraiseData(manager.mAllWithOutAdMarkets.get(categoryPos), market.getMarketid(), 0, count);
          manager.synPraiseData(manager.mAllMarketdatas.get(categoryPos), meetId, 0, count);
        }
      }
      // This branch returns early. It calls onRefresh instead of onSubListDatas, reports (4, 0) to
      // detailCallBack, and never calls mFilterListCallBack.
      if (manager.marketData != null)
        manager.marketData.onRefresh(page);
      if (manager.monMineResponse != null)
        manager.monMineResponse.onMineCampaigns();
      if (manager.detailCallBack != null)
        manager.detailCallBack.onOperatorReturn(4, 0);
      return;
    }
    else if (index == -2)
    {
      // Updates only lists that already hold items: list 0, and the page list too when page is not
      // 0.
      if (page == 0)
      {
        if (!manager.mAllMarketdatas.get(0).isEmpty())
        {
          manager.synPraiseData(manager.mAllWithOutAdMarkets.get(0), meetId, 0, count);
          manager.synPraiseData(manager.mAllMarketdatas.get(0), meetId, 0, count);
        }
      }
      else
      {
        if (!manager.mAllMarketdatas.get(0).isEmpty())
        {
          manager.synPraiseData(manager.mAllWithOutAdMarkets.get(0), meetId, 0, count);
          manager.synPraiseData(manager.mAllMarketdatas.get(0), meetId, 0, count);
        }
        if (!manager.mAllMarketdatas.get(page).isEmpty())
        {
          manager.synPraiseData(manager.mAllWithOutAdMarkets.get(page), meetId, 0, count);
          manager.synPraiseData(manager.mAllMarketdatas.get(page), meetId, 0, count);
        }
      }
      if (!manager.mMineMarketLists.isEmpty())
        manager.synPraiseData(manager.mMineMarketLists, meetId, 0, count);
    }
    // Shared tail for indexes 0, 1 and -2 and for any unmatched index. It reports success (4, 0)
    // at position; detailCallBack is not told on this path.
    if (manager.marketData != null)
      manager.marketData.onSubListDatas(page, "");
    if (manager.monMineResponse != null)
      manager.monMineResponse.onMineCampaigns();
    if (manager.mFilterListCallBack != null)
      manager.mFilterListCallBack.onOperator(4, 0, position);
  }
}
