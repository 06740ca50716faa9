/*
 * Outcomes of a call-permission check: contact and show a bean, contact only, personal or market
 * limit reached with counts, or a network failure.
 */
package com.melnotia.financeapp.model;

import com.android.volley.VolleyError;
import com.melnotia.financeapp.entities.market.IsAuthCallBean;

public interface GetAuthListener {
    public void contactAndShow(IsAuthCallBean isAuthCallBean);

    public void onlyContact();

    public void mineTimesOver(boolean needShow, int hasUsedMine, int mineIdentityLimit);

    public void marketTimesOver();

    public void onfailed(VolleyError error);
}
