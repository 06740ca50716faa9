/*
 * Receives the list of recommended market entries once loaded, or the Volley error if the request
 * failed.
 */
package com.melnotia.financeapp.listenershow;

import com.android.volley.VolleyError;
import com.melnotia.financeapp.entities.market.RecommendEntity;

import java.util.List;

public interface RecommendMarketView {
    public void onData(List<RecommendEntity> list);
    void onFailed(VolleyError error);
}
