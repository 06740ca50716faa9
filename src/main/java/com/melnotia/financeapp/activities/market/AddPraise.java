package com.melnotia.financeapp.activities.market;

/**
 * Answer of praising a business: result "0" when it was done.
 */
public class AddPraise {

    private String result;

    public String getResult() {
        return result;
    }
}
