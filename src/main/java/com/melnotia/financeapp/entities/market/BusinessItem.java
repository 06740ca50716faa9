package com.melnotia.financeapp.entities.market;

import java.io.Serializable;
import java.util.List;

/**
 * One filter group of a market tab: key is the request parameter, title its caption, list the
 * values to choose from.
 */
public class BusinessItem implements Serializable {

    private String key;
    private String title;
    private List<CommonType> list;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public List<CommonType> getList() {
        return list;
    }
}
