/*
 * Holds the current market search filter as five mutable values: a time choice, area, mode and two
 * catalog ids, with no validation.
 */
package com.melnotia.financeapp.entities;

public class MarketSearchConditionState {
    /**
     * The int fields start at 0 and the Strings at null until set. The catalog ids are int here
     * but String on the market responses, so converting between them is up to the caller.
     */
    private int mChooseTime;
    private String mArea;
    private String mMode;
    private int mFirstCatelogId;
    private int mSecondCatelogId;

    public int getmChooseTime() {
        return mChooseTime;
    }

    public void setmChooseTime(int mChooseTime) {
        this.mChooseTime = mChooseTime;
    }

    public String getmArea() {
        return mArea;
    }

    public void setmArea(String mArea) {
        this.mArea = mArea;
    }

    public String getmMode() {
        return mMode;
    }

    public void setmMode(String mMode) {
        this.mMode = mMode;
    }

    public int getmFirstCatelogId() {
        return mFirstCatelogId;
    }

    public void setmFirstCatelogId(int mFirstCatelogId) {
        this.mFirstCatelogId = mFirstCatelogId;
    }

    public int getmSecondCatelogId() {
        return mSecondCatelogId;
    }

    public void setmSecondCatelogId(int mSecondCatelogId) {
        this.mSecondCatelogId = mSecondCatelogId;
    }
}
