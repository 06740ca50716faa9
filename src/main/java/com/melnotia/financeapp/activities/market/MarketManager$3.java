/*
 * Volley error listener tied to one position, which is captured at construction as val$position.
 * On failure it passes that position to marketData.onFailed when marketData is set, so the caller
 * learns which position failed.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MarketManager$3 implements Response.ErrorListener {
    final MarketManager this$0;
    final int val$position;

    MarketManager$3(MarketManager this$0, int position) {
        this.this$0 = this$0;
        this.val$position = position;
    }

    public void onErrorResponse(VolleyError error) {
        if (this.this$0.marketData != null) {
            this.this$0.marketData.onFailed(this.val$position);
        }
    }
}
