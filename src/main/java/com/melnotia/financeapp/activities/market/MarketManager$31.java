/*
 * Volley success listener for a collect on one market item, identified by val$marketId. A non-null
 * entity counts as success. Depending on val$from, it sets state 1 on the item through
 * synCollectData in MarketManager's cached lists: index 0, the item's catalog, its parent catalog
 * and, for from 0, mMineMarketLists. It then notifies whichever callbacks are set with result 1.
 * The mAllMarketdatas and mAllWithOutAdMarkets lists are always synced together at the same index,
 * so the two stay in step.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class MarketManager$31 implements Response.Listener<BaseResponseWrapper.EmptyEntity> {
    final MarketManager this$0;
    /**
     * Selects the caller context. Values 0 to 4 each take their own branch, and any other value
     * changes nothing on success.
     */
    final int val$from;
    final String val$catelog;
    final String val$marketId;
    final String val$parentId;
    /**
     * Used as the position reported to marketData. In branches 0, 3 and 4 a negative value falls
     * back to the catalog's position.
     */
    final int val$page;
    /**
     * An item position passed only to mSearchDone (from 3) or mMarketDone (from 4).
     */
    final int val$position;

    MarketManager$31(MarketManager this$0, int from, String catelog, String marketId, String parentId, int page, int position) {
        this.this$0 = this$0;
        this.val$from = from;
        this.val$catelog = catelog;
        this.val$marketId = marketId;
        this.val$parentId = parentId;
        this.val$page = page;
        this.val$position = position;
    }

    public void onResponse(BaseResponseWrapper.EmptyEntity entity) {
        if (entity != null) {
            int pos;
            if (this.val$from == 1) {
                // pos is read before the index-0 sync. If the catalog itself sits at index 0, the
                // second pair is skipped so list 0 is not synced twice. Example: a catalog at 3
                // updates indices 0 and 3 of both lists.
                pos = this.this$0.getPosInAllCategory(this.val$catelog);
                this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(0), this.val$marketId, 1);
                this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(0), this.val$marketId, 1);
                if (pos != 0) {
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 1);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 1);
                }
                // A parentId of "-1" means there is no parent catalog. Otherwise the parent's
                // lists are synced too. Example: a catalog at 5 with its parent at 2 updates
                // indices 0, 5 and 2.
                if (!"-1".equals(this.val$parentId)) {
                    pos = this.this$0.getPosInAllCategory(this.val$parentId);
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 1);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 1);
                }
                if (this.this$0.marketData != null) {
                    this.this$0.marketData.onCollectOperator(1, this.val$page);
                }
            } else if (this.val$from == 2) {
                // From 2 touches no cached list. It only tells detailCallBack, passing val$page.
                if (this.this$0.detailCallBack != null) {
                    this.this$0.detailCallBack.onCollectOperator(1, this.val$page);
                }
            } else if (this.val$from == 3) {
                this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(0), this.val$marketId, 1);
                this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(0), this.val$marketId, 1);
                pos = this.this$0.getPosInAllCategory(this.val$catelog);
                // The pos > 0 test also skips a negative pos, which would otherwise be an
                // out-of-range index into both lists.
                if (pos != 0 && pos > 0) {
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 1);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 1);
                }
                // Example: page 4 reports 4, while page -1 reports the catalog's position, such as
                // 3.
                int postion = this.val$page >= 0 ? this.val$page : this.this$0.getPosInAllCategory(this.val$catelog);
                if (!"-1".equals(this.val$parentId)) {
                    pos = this.this$0.getPosInAllCategory(this.val$parentId);
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 1);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 1);
                }
                if (this.this$0.marketData != null) {
                    this.this$0.marketData.onCollectOperator(1, postion);
                }
                if (this.this$0.mSearchDone != null) {
                    // mSearchDone receives val$position, not the page or the catalog position.
                    this.this$0.mSearchDone.onCollectOperator(1, this.val$position);
                }
            } else if (this.val$from == 4) {
                this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(0), this.val$marketId, 1);
                this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(0), this.val$marketId, 1);
                pos = this.this$0.getPosInAllCategory(this.val$catelog);
                if (pos != 0 && pos > 0) {
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 1);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 1);
                }
                if (!"-1".equals(this.val$parentId)) {
                    pos = this.this$0.getPosInAllCategory(this.val$parentId);
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 1);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 1);
                }
                int position = this.val$page;
                if (this.val$page < 0) {
                    position = this.this$0.getPosInAllCategory(this.val$catelog);
                }
                if (this.this$0.marketData != null) {
                    this.this$0.marketData.onCollectOperator(1, position);
                }
                if (this.this$0.mMarketDone != null) {
                    // mMarketDone receives val$position through onMarketOperator, not
                    // onCollectOperator.
                    this.this$0.mMarketDone.onMarketOperator(1, this.val$position);
                }
            } else if (this.val$from == 0) {
                this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(0), this.val$marketId, 1);
                this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(0), this.val$marketId, 1);
                // Only from 0 also syncs mMineMarketLists, which is passed whole rather than
                // picked by catalog position.
                this.this$0.synCollectData(this.this$0.mMineMarketLists, this.val$marketId, 1);
                pos = this.this$0.getPosInAllCategory(this.val$catelog);
                if (pos != 0 && pos > 0) {
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 1);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 1);
                }
                if (!"-1".equals(this.val$parentId)) {
                    int parentPos = this.this$0.getPosInAllCategory(this.val$parentId);
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(parentPos), this.val$marketId, 1);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(parentPos), this.val$marketId, 1);
                }
                if (this.this$0.marketData != null) {
                    if (this.val$page < 0) {
                        // With a negative page the reported position is the catalog pos found
                        // above, which can be 0 or negative.
                        this.this$0.marketData.onCollectOperator(1, pos);
                    } else {
                        this.this$0.marketData.onCollectOperator(1, this.val$page);
                    }
                }
                if (this.this$0.monMineResponse != null) {
                    // onRefresh receives val$page as it is, even when negative.
                    this.this$0.monMineResponse.onRefresh(this.val$page);
                }
            }
        } else if (this.this$0.marketData != null) {
            // On a null entity only marketData hears of it, with result -1. No cached list changes
            // and no other callback is called.
            this.this$0.marketData.onCollectOperator(-1, this.val$page);
        }
    }
}
