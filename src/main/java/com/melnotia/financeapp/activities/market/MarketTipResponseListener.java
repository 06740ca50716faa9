/*
 * Success callback that hands a MarketTipResponse, with the target string captured at
 * construction, to the manager's mSearchDone callback if one is set.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.MarketTipResponse;

class MarketTipResponseListener implements Response.Listener<MarketTipResponse> {
    final String target;
    final MarketManager manager;

    MarketTipResponseListener(MarketManager manager, String target) {
        super();
        this.manager = manager;
        this.target = target;
    }

    public void onResponse(MarketTipResponse response) {
        // Both branches pass the response through unchanged, a null one included, so the callback
        // has to handle null itself.
        if(response != null) {
            if(manager.mSearchDone != null) {
                manager.mSearchDone.onData(response, target);
            }
        }
        else if(manager.mSearchDone != null) {
            manager.mSearchDone.onData(null, target);
        }
    }
}
