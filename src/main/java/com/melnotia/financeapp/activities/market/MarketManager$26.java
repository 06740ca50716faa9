/*
 * Volley error listener that, when MarketManager's monMineResponse callback is set, calls its
 * onMineCampaigns on any failure and drops the VolleyError itself.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MarketManager$26 implements Response.ErrorListener {
    final MarketManager this$0;

    MarketManager$26(MarketManager this$0) {
        this.this$0 = this$0;
    }

    public void onErrorResponse(VolleyError error) {
        if (this.this$0.monMineResponse != null) {
            this.this$0.monMineResponse.onMineCampaigns();
        }
    }
}
