/*
 * Holds the list of recommended business entries, each a RecommendEntity. The list is null until
 * it is set.
 */
package com.melnotia.financeapp.entities.base;

import com.melnotia.financeapp.entities.market.RecommendEntity;

import java.io.Serializable;
import java.util.List;

public class MarketDatas implements Serializable {
    private List<RecommendEntity> businesslist;

    public List<RecommendEntity> getBusinesslist() {
        return businesslist;
    }

    public void setBusinesslist(List<RecommendEntity> businesslist) {
        this.businesslist = businesslist;
    }
}
