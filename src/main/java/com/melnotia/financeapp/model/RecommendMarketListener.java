/*
 * Receives either the recommended business list or the Volley error from a recommendation request.
 */
package com.melnotia.financeapp.model;

import com.android.volley.VolleyError;
import com.melnotia.financeapp.entities.market.RecommendEntity;

import java.util.List;

/**
 * 推荐的业务
 */
public interface RecommendMarketListener {
    void onDataSuccessed(List<RecommendEntity> list);
    void onFailed(VolleyError error);
}
