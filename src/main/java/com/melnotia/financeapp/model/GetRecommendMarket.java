/*
 * Contract for fetching recommended businesses and reporting them to a RecommendMarketListener.
 */
package com.melnotia.financeapp.model;

/**
 * 获取推荐的业务
 */
public interface GetRecommendMarket {
    void getMarket(RecommendMarketListener listener,String businessid,String type);
}
