/*
 * Success callback for catalog labels: it copies the lists from a MarketLabelResponse into the
 * MarketManager, rebuilds derived category data, then notifies the registered marketData listener.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.MarketLabelResponse;

import java.util.ArrayList;

class MarketLabelResponseListener implements Response.Listener<MarketLabelResponse> {
    final MarketManager manager;

    MarketLabelResponseListener(MarketManager manager) {
        super();
        this.manager = manager;
    }

    public void onResponse(MarketLabelResponse response) {
        if(response != null) {
            this.manager.mAllCategory = response.getCatalogList();
            this.manager.mDefinedCatelogs = response.getDefinedCatalog();

            this.manager.userSelectCatalogs = response.getUserselectdlist();


            // A new list rather than the same reference, so later edits to userSelectCatalogs
            // leave this snapshot alone; it stays empty when the response had no user selection.
            manager.mUserLastSelectCatalogs = new ArrayList<>();


            if (this.manager.userSelectCatalogs != null) {
                this.manager.mUserLastSelectCatalogs.addAll(this.manager.userSelectCatalogs);

            }
            // Runs before onCategoryReturn, so the listener sees the processed state.
            this.manager.processCategoryData();
            if (this.manager.marketData != null) {
                this.manager.marketData.onCategoryReturn(response, 0);
            }


        }
    }
}
