/*
 * Volley error listener that, when MarketManager's detailCallBack is set, reports any failure as
 * onOperatorReturn(-1, -1) and drops the VolleyError.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MarketManager$29 implements Response.ErrorListener {
    final MarketManager this$0;

    MarketManager$29(MarketManager this$0) {
        this.this$0 = this$0;
    }

    public void onErrorResponse(VolleyError error) {
        if (this.this$0.detailCallBack != null) {
            this.this$0.detailCallBack.onOperatorReturn(-1, -1);
        }
    }
}
