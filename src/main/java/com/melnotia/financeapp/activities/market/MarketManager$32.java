/*
 * Volley error listener that tells mSearchDone through onException(-1) and detailCallBack through
 * onCollectOperator(-1, val$page), each only when set. marketData and mMarketDone are not notified
 * of the failure.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MarketManager$32 implements Response.ErrorListener {
    final MarketManager this$0;
    final int val$page;

    MarketManager$32(MarketManager this$0, int page) {
        this.this$0 = this$0;
        this.val$page = page;
    }

    public void onErrorResponse(VolleyError error) {
        if (this.this$0.mSearchDone != null) {
            this.this$0.mSearchDone.onException(-1);
        }
        if (this.this$0.detailCallBack != null) {
            this.this$0.detailCallBack.onCollectOperator(-1, this.val$page);
        }
    }
}
