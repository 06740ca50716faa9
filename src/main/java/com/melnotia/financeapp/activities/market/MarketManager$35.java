/*
 * Volley success listener that is the reverse of MarketManager$31. It takes the same captured
 * values but passes state 0 to synCollectData and reports result 2. Lists at index 0, at the
 * item's catalog and at its parent catalog are cleared for from 0, 1, 3 and 4. From 0 also clears
 * mMineMarketLists, and from 2 only notifies detailCallBack. mAllMarketdatas and
 * mAllWithOutAdMarkets are always synced as a pair at the same index. Values of val$from outside 0
 * to 4 change nothing on success.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class MarketManager$35 implements Response.Listener<BaseResponseWrapper.EmptyEntity> {
    final MarketManager this$0;
    /**
     * Selects the caller context, as in MarketManager$31.
     */
    final int val$from;
    final String val$catelog;
    final String val$marketId;
    final String val$parentId;
    /**
     * The position reported to marketData, replaced by the catalog's position in branches 0, 3 and
     * 4 when negative.
     */
    final int val$page;
    /**
     * An item position passed to mSearchDone (from 3 and on a null entity) or to mMarketDone (from
     * 4).
     */
    final int val$position;

    MarketManager$35(MarketManager this$0, int from, String catelog, String marketId, String parentId, int page, int position) {
        this.this$0 = this$0;
        this.val$from = from;
        this.val$catelog = catelog;
        this.val$marketId = marketId;
        this.val$parentId = parentId;
        this.val$page = page;
        this.val$position = position;
    }

    /**
     * This counterpart of the collect listener applies state 0 to marketId in the cached lists and
     * reports result 2. A null entity reports -1 to marketData, search and the detail
     * callback.
     */
    public void onResponse(BaseResponseWrapper.EmptyEntity entity) {
        // confirmId is reused. It first holds the catalog position for syncing, then the position
        // reported to a callback.
        int confirmId;
        if (entity != null) {
            int pos;
            if (this.val$from == 1) {
                pos = this.this$0.getPosInAllCategory(this.val$catelog);
                this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(0), this.val$marketId, 0);
                this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(0), this.val$marketId, 0);
                // Skipped when the catalog is at index 0, since list 0 was already synced just
                // above.
                if (pos != 0) {
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 0);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 0);
                }
                if (!"-1".equals(this.val$parentId)) {
                    pos = this.this$0.getPosInAllCategory(this.val$parentId);
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 0);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 0);
                }
                if (this.this$0.marketData != null) {
                    this.this$0.marketData.onCollectOperator(2, this.val$page);
                }
            } else if (this.val$from == 2) {
                if (this.this$0.detailCallBack != null) {
                    // From 2 reports -1 as the position, whereas MarketManager$31 passes val$page
                    // here.
                    this.this$0.detailCallBack.onCollectOperator(2, -1);
                }
            } else if (this.val$from == 3) {
                this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(0), this.val$marketId, 0);
                this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(0), this.val$marketId, 0);
                if (!"-1".equals(this.val$parentId)) {
                    pos = this.this$0.getPosInAllCategory(this.val$parentId);
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 0);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 0);
                }
                confirmId = this.this$0.getPosInAllCategory(this.val$catelog);
                // The > 0 test also keeps a negative position from indexing the lists.
                if (confirmId != 0 && confirmId > 0) {
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(confirmId), this.val$marketId, 0);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(confirmId), this.val$marketId, 0);
                }
                // Example: page -1 with the catalog at 6 reports 6, and page 2 reports 2.
                if (this.val$page < 0) {
                    confirmId = this.this$0.getPosInAllCategory(this.val$catelog);
                } else {
                    confirmId = this.val$page;
                }
                if (this.this$0.marketData != null) {
                    this.this$0.marketData.onCollectOperator(2, confirmId);
                }
                if (this.this$0.mSearchDone != null) {
                    this.this$0.mSearchDone.onCollectOperator(2, this.val$position);
                }
            } else if (this.val$from == 4) {
                this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(0), this.val$marketId, 0);
                this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(0), this.val$marketId, 0);
                if (!"-1".equals(this.val$parentId)) {
                    pos = this.this$0.getPosInAllCategory(this.val$parentId);
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 0);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 0);
                }
                confirmId = this.this$0.getPosInAllCategory(this.val$catelog);
                if (confirmId != 0 && confirmId > 0) {
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(confirmId), this.val$marketId, 0);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(confirmId), this.val$marketId, 0);
                }
                if (this.val$page < 0) {
                    confirmId = this.this$0.getPosInAllCategory(this.val$catelog);
                } else {
                    confirmId = this.val$page;
                }
                if (this.this$0.marketData != null) {
                    this.this$0.marketData.onCollectOperator(2, confirmId);
                }
                if (this.this$0.mMarketDone != null) {
                    // mMarketDone receives val$position through onMarketOperator.
                    this.this$0.mMarketDone.onMarketOperator(2, this.val$position);
                }
            } else if (this.val$from == 0) {
                this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(0), this.val$marketId, 0);
                this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(0), this.val$marketId, 0);
                // Only from 0 clears the item in mMineMarketLists, which is passed whole.
                this.this$0.synCollectData(this.this$0.mMineMarketLists, this.val$marketId, 0);
                if (!"-1".equals(this.val$parentId)) {
                    pos = this.this$0.getPosInAllCategory(this.val$parentId);
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 0);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 0);
                }
                pos = this.this$0.getPosInAllCategory(this.val$catelog);
                if (pos != 0 && pos > 0) {
                    this.this$0.synCollectData(this.this$0.mAllMarketdatas.get(pos), this.val$marketId, 0);
                    this.this$0.synCollectData(this.this$0.mAllWithOutAdMarkets.get(pos), this.val$marketId, 0);
                }
                if (this.this$0.marketData != null) {
                    if (this.val$page < 0) {
                        // With a negative page this is the catalog pos found just above, which can
                        // be 0 or negative.
                        this.this$0.marketData.onCollectOperator(2, pos);
                    } else {
                        this.this$0.marketData.onCollectOperator(2, this.val$page);
                    }
                }
                if (this.this$0.monMineResponse != null) {
                    // onRefresh receives val$page unchanged, even when negative.
                    this.this$0.monMineResponse.onRefresh(this.val$page);
                }
            }
        } else {
            if (this.this$0.marketData != null) {
                // marketData receives the raw val$page here, even when negative. Only the detail
                // callback below uses the fallback.
                this.this$0.marketData.onCollectOperator(-1, this.val$page);
            }
            if (this.val$page < 0) {
                confirmId = this.this$0.getPosInAllCategory(this.val$catelog);
            } else {
                confirmId = this.val$page;
            }
            // The detail callback receives result -1 here, with the page, or the catalog
            // position when page is negative.
            if (this.this$0.detailCallBack != null) {
                // Both branches pass the same value, since confirmId already equals val$page when
                // it is not negative.
                if (this.val$page < 0) {
                    this.this$0.detailCallBack.onCollectOperator(-1, confirmId);
                } else {
                    this.this$0.detailCallBack.onCollectOperator(-1, this.val$page);
                }
            }
            if (this.this$0.mSearchDone != null) {
                // mSearchDone receives val$position, not the page.
                this.this$0.mSearchDone.onCollectOperator(-1, this.val$position);
            }
        }
    }
}
