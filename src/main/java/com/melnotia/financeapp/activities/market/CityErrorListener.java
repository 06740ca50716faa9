/*
 * Volley error callback that keeps a reference to a MarketManager; a failed request changes none
 * of the manager's fields.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CityErrorListener implements Response.ErrorListener {
    final MarketManager manager;

    CityErrorListener(MarketManager manager) {
        this.manager = manager;
    }

    public void onErrorResponse(VolleyError error) {
    }


}
