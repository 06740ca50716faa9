/*
 * On any Volley error it calls the manager's mSearchDone.onException with -1, and does nothing
 * when no callback is registered.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MarketTipErrorListener implements Response.ErrorListener {
    final MarketManager manager;

    MarketTipErrorListener(MarketManager manager) {
        this.manager = manager;
    }

    public void onErrorResponse(VolleyError error) {
        if(this.manager.mSearchDone != null) {
            this.manager.mSearchDone.onException(-1);
        }
    }


}
