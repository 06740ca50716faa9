/*
 * Volley error listener that reports any failure to mSearchDone through onException(-1) and to
 * detailCallBack through onCollectOperator(-1, -1), each only when set. Unlike MarketManager$32 it
 * carries no page, so the position sent is always -1.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MarketManager$36 implements Response.ErrorListener {
    final MarketManager this$0;

    MarketManager$36(MarketManager this$0) {
        this.this$0 = this$0;
    }

    public void onErrorResponse(VolleyError error) {
        if (this.this$0.mSearchDone != null) {
            this.this$0.mSearchDone.onException(-1);
        }
        if (this.this$0.detailCallBack != null) {
            this.this$0.detailCallBack.onCollectOperator(-1, -1);
        }
    }
}
