/*
 * Asks IsAuthToCallImpl whether a business call may be placed and records a contact that was made.
 * Each outcome becomes a dialog or action on BusinessCallView. getBusinessCallAuth shows the
 * loading indicator, and all five of its callbacks update the view before dismissing it.
 * upLoadContactsNum shows no indicator. It maps success to gotoContact, a refused save to the
 * market-times-over dialog and a network error to showWrong.
 */
package com.melnotia.financeapp.Presenter;

import com.android.volley.VolleyError;
import com.melnotia.financeapp.entities.market.IsAuthCallBean;
import com.melnotia.financeapp.listenershow.BusinessCallView;
import com.melnotia.financeapp.model.GetAuthListener;
import com.melnotia.financeapp.model.IsAuthToCallImpl;
import com.melnotia.financeapp.model.SaveBusinessListener;

public class GetCallAuthPresenter {
    BusinessCallView mBusinessCallView;
    private IsAuthToCallImpl mIsAuthToCallImpl;

    public GetCallAuthPresenter(BusinessCallView businessCallView) {
        this.mBusinessCallView = businessCallView;
        mIsAuthToCallImpl = new IsAuthToCallImpl();
    }

    public void getBusinessCallAuth(String authFrom, String callTo) {
        // The indicator is raised before the request, so each outcome below must dismiss it.
        mBusinessCallView.showLoading();
        mIsAuthToCallImpl.getAuth(authFrom, callTo, new GetAuthListener() {
            @Override
            public void contactAndShow(IsAuthCallBean isAuthCallBean) {
                mBusinessCallView.showCallDialog(isAuthCallBean);
                mBusinessCallView.dimissLoading();
            }

            @Override
            public void onlyContact() {

                mBusinessCallView.showCallWithoutRemain();
                mBusinessCallView.dimissLoading();
            }

            @Override
            public void mineTimesOver(boolean isoverTime, int d, int m) {

                mBusinessCallView.showMineTimesOverDialog(isoverTime, d, m);
                mBusinessCallView.dimissLoading();

            }

            @Override
            public void marketTimesOver() {

                mBusinessCallView.showMarketTimesOverDialog();
                mBusinessCallView.dimissLoading();
            }

            @Override
            public void onfailed(VolleyError error) {
                mBusinessCallView.showWrong(error);
                mBusinessCallView.dimissLoading();
            }
        });
    }

    public void upLoadContactsNum(String callFrom, String callTo) {
        mIsAuthToCallImpl.saveBusinessContact(callFrom, callTo, new SaveBusinessListener() {
            @Override
            public void onsuccessed() {
                mBusinessCallView.gotoContact();
            }

            @Override
            public void onfailed() {
                // A refused save shows the same dialog as marketTimesOver instead of an error
                // message.
                mBusinessCallView.showMarketTimesOverDialog();
            }

            @Override
            public void onError(VolleyError error) {
                mBusinessCallView.showWrong(error);
            }
        });
    }
}
