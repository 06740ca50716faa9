/*
 * Volley error listener that reports failure to mhotLists by calling onHotReturn(null). Combined
 * with MarketManager$38, a null argument to onHotReturn therefore signals failure.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MarketManager$39 implements Response.ErrorListener {
    final MarketManager this$0;

    MarketManager$39(MarketManager this$0) {
        this.this$0 = this$0;
    }

    public void onErrorResponse(VolleyError error) {
        if (this.this$0.mhotLists != null) {
            this.this$0.mhotLists.onHotReturn(null);
        }
    }
}
