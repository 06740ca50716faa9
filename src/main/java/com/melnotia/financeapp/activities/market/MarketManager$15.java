/*
 * Volley success listener for a praise reply. On a reply it passes flag 1 and count to
 * manager.synPraiseData for each cached list that can hold the campaign, then triggers the UI
 * callbacks. The index field picks how the campaign is found: 0 by page and position in
 * mAllMarketdatas, 1 by position in mMineMarketLists, and -1 and -2 by meetId. A null reply
 * changes no list and reports code 3 with -1 to marketData, detailCallBack and
 * mFilterListCallBack. Each callback is skipped when it is null.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.MarketReaponse;
import com.melnotia.financeapp.entities.NpArameterResponse;

import java.util.List;

class MarketManager$15
  implements Response.Listener<NpArameterResponse>
{
  final MarketManager manager;
  /**
   * Row of the tapped item in the list that index names; it is also passed back to
   * mFilterListCallBack.
   */
  final int position;
  /**
   * Selects the branch below; any value other than 0, 1, -1 or -2 syncs no list but still fires
   * the final callbacks.
   */
  final int index;
  /**
   * Key into mAllMarketdatas and mAllWithOutAdMarkets, and the page reported to onSubListDatas or
   * onRefresh.
   */
  final int page;
  /**
   * Passed unchanged to every synPraiseData call.
   */
  final String count;
  /**
   * Campaign id used by the -1 and -2 branches, which have no position to read the item from.
   */
  final String meetId;

  MarketManager$15(MarketManager manager, int position, int index, int page, String count, String meetId)
  {
    this.manager = manager;
    this.position = position;
    this.index = index;
    this.page = page;
    this.count = count;
    this.meetId = meetId;
  }

  // Praise succeeded: mark the campaign as praised in every list that holds it
  @Override
  public void onResponse(NpArameterResponse response)
  {
    if (response == null)
    {
      if (manager.marketData != null)
        manager.marketData.onFailed(3);
      if (manager.detailCallBack != null)
        manager.detailCallBack.onOperatorReturn(3, -1);
      if (manager.mFilterListCallBack != null)
        manager.mFilterListCallBack.onOperator(3, -1, position);
      return;
    }
    // Lists 0 and 1 of both caches always get the update. The campaign's category list is added
    // only when its position is not 0 or 1, so neither of those lists is synced twice.
    if (index == 0)
    {
      MarketReaponse market = manager.mAllMarketdatas.get(page).get(position);
      int categoryPos = manager.getPosInAllCategory(market.getFirstcatalogid());
      manager.synPraiseData(manager.mAllMarketdatas.get(0), market.getMarketid(), 1, count);
      manager.synPraiseData(manager.mAllWithOutAdMarkets.get(0), market.getMarketid(), 1, count);
      manager.synPraiseData(manager.mAllMarketdatas.get(1), market.getMarketid(), 1, count);
      manager.synPraiseData(manager.mAllWithOutAdMarkets.get(1), market.getMarketid(), 1, count);
      if ((categoryPos != 0) && (categoryPos != 1))
      {
        manager.synPraiseData(manager.mAllMarketdatas.get(categoryPos), market.getMarketid(), 1, count);
        manager.synPraiseData(manager.mAllWithOutAdMarkets.get(categoryPos), market.getMarketid(), 1, count);
      }
      manager.synPraiseData(manager.mMineMarketLists, market.getMarketid(), 1, count);
    }
    else if (index == 1)
    {
      // Unlike index 0, the category list comes from getMarketCatalogByid and is skipped when
      // null, and this item's own count and flag are set by hand below.
      MarketReaponse market = (MarketReaponse)manager.mMineMarketLists.get(position);
      manager.synPraiseData(manager.mAllMarketdatas.get(0), market.getMarketid(), 1, count);
      manager.synPraiseData(manager.mAllWithOutAdMarkets.get(0), market.getMarketid(), 1, count);
      manager.synPraiseData(manager.mAllMarketdatas.get(1), market.getMarketid(), 1, count);
      manager.synPraiseData(manager.mAllWithOutAdMarkets.get(1), market.getMarketid(), 1, count);
      List list = manager.getMarketCatalogByid(market.getFirstcatalogid());
      if (list != null)
        manager.synPraiseData(list, market.getMarketid(), 1, count);
      int praiseNum = 0;
      try
      {
        praiseNum = Integer.valueOf(market.getPraisenum());
      }
      catch (Exception e)
      {
        // an unreadable count starts again from zero
      }
      // Example: praisenum "7" is stored back as "8" and ispraise becomes "Y".
      praiseNum++;
      market.setPraisenum(String.valueOf(praiseNum));
      market.setIspraise("Y");
    }
    else if (index == -1)
    {
      // There is no position here, so the campaign is looked up by meetId, first in page and then
      // in the mine list; if neither holds it, only lists 0 and 1 and the mine list are updated.
      manager.synPraiseData(manager.mAllMarketdatas.get(0), meetId, 1, count);
      manager.synPraiseData(manager.mAllWithOutAdMarkets.get(0), meetId, 1, count);
      manager.synPraiseData(manager.mAllMarketdatas.get(1), meetId, 1, count);
      manager.synPraiseData(manager.mAllWithOutAdMarkets.get(1), meetId, 1, count);
      manager.synPraiseData(manager.mMineMarketLists, meetId, 1, count);
      MarketReaponse market = manager.getCampaignById(meetId, page);
      if (market == null)
        market = manager.getCampaignInMineById(meetId);
      if (market != null)
      {
        int categoryPos = manager.getPosInAllCategory(market.getFirstcatalogid());
        if ((categoryPos != 0) && (categoryPos != 1))
        {
          manager.synPraiseData(manager.mAllWithOutAdMarkets.get(categoryPos), meetId, 1, count);
          manager.synPraiseData(manager.mAllMarketdatas.get(categoryPos), meetId, 1, count);
        }
      }
      // This branch returns early. It calls onRefresh instead of onSubListDatas, reports (3, 0) to
      // detailCallBack, and never calls mFilterListCallBack.
      if (manager.marketData != null)
        manager.marketData.onRefresh(page);
      if (manager.monMineResponse != null)
        manager.monMineResponse.onMineCampaigns();
      if (manager.detailCallBack != null)
        manager.detailCallBack.onOperatorReturn(3, 0);
      return;
    }
    else if (index == -2)
    {
      // Updates only lists that already hold items: list 0, and the page list too when page is not
      // 0. Category lists are not touched here.
      if (page == 0)
      {
        if (!manager.mAllMarketdatas.get(0).isEmpty())
        {
          manager.synPraiseData(manager.mAllMarketdatas.get(0), meetId, 1, count);
          manager.synPraiseData(manager.mAllWithOutAdMarkets.get(0), meetId, 1, count);
        }
      }
      else
      {
        if (!manager.mAllMarketdatas.get(0).isEmpty())
        {
          manager.synPraiseData(manager.mAllMarketdatas.get(0), meetId, 1, count);
          manager.synPraiseData(manager.mAllWithOutAdMarkets.get(0), meetId, 1, count);
        }
        if (!manager.mAllMarketdatas.get(page).isEmpty())
        {
          manager.synPraiseData(manager.mAllMarketdatas.get(page), meetId, 1, count);
          manager.synPraiseData(manager.mAllWithOutAdMarkets.get(page), meetId, 1, count);
        }
      }
      if (!manager.mMineMarketLists.isEmpty())
        manager.synPraiseData(manager.mMineMarketLists, meetId, 1, count);
    }
    // Shared tail for indexes 0, 1 and -2 and for any unmatched index. It redraws the page,
    // refreshes the mine list and reports success (3, 0) at position; detailCallBack is not told
    // on this path.
    if (manager.marketData != null)
      manager.marketData.onSubListDatas(page, "");
    if (manager.monMineResponse != null)
      manager.monMineResponse.onMineCampaigns();
    if (manager.mFilterListCallBack != null)
      manager.mFilterListCallBack.onOperator(3, 0, position);
  }
}
