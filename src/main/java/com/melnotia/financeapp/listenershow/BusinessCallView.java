/*
 * Screen callbacks for placing a call: a loading indicator, a network error, and the choice among
 * contacting, a call dialog for an auth bean, or limit-reached dialogs.
 */
package com.melnotia.financeapp.listenershow;

import com.android.volley.VolleyError;
import com.melnotia.financeapp.entities.market.IsAuthCallBean;

public interface BusinessCallView {
    public void showLoading();

    public void dimissLoading();

    public void showWrong(VolleyError error);

    public void gotoContact();

    public void showCallWithoutRemain();

    public void showMineTimesOverDialog(boolean open, int hasUsedMine, int mineIdentityLimit);

    public void showMarketTimesOverDialog();

    public void showCallDialog(IsAuthCallBean bean);


}
