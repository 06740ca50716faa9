package com.melnotia.financeapp.entities;

import java.util.List;

/**
 * A page of recommended users.
 */
public class RecommendData {

    private List<RecommendBean> list;

    public List<RecommendBean> getList() {
        return list;
    }
}
