/*
 * Volley success callback that stores a parsed CityResponse on the MarketManager for other code to
 * read.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.CityResponse;

class CityResponseListener implements Response.Listener<CityResponse> {
    final MarketManager manager;

    CityResponseListener(MarketManager manager) {
        super();
        this.manager = manager;
    }

    public void onResponse(CityResponse response) {
        // A null response is skipped, so mCityResponse keeps whatever it held before.
        if(response != null) {
            this.manager.mCityResponse = response;
        }
    }
}
