/*
 * Connects a list view to GetFullNetInfoImpl. It loads users and adds or removes a follow, turning
 * each model callback into view calls. Every callback that acts dismisses the loading indicator,
 * but the indicator is shown only for a load whose direction is "first". showFailedError gets true
 * for list-load failures and false for follow failures.
 */
package com.melnotia.financeapp.Presenter;

import com.android.volley.VolleyError;
import com.easemob.chatui.domain.User;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.melnotia.financeapp.listenershow.FullnetFoundView;
import com.melnotia.financeapp.model.AttentionListener;
import com.melnotia.financeapp.model.FullNetInfoListener;
import com.melnotia.financeapp.model.GetFullNetInfoImpl;

import java.util.List;

public class FullnetInfoPresenter {
    private GetFullNetInfoImpl mGetFullNetInfo;
    FullnetFoundView mFullnetFoundView;

    public FullnetInfoPresenter(FullnetFoundView fullnetFoundView) {
        this.mFullnetFoundView = fullnetFoundView;
        mGetFullNetInfo = new GetFullNetInfoImpl();
    }

    public void getFullNetData(SwipyRefreshLayout pullToRefreshListView, String direction, String userId, String selectedCity) {


        // Any direction other than the exact string "first" skips the indicator, yet each callback
        // below still calls dimissLoading.
        if ("first".equals(direction)){
            mFullnetFoundView.showLoading();
        }

        mGetFullNetInfo.getData(pullToRefreshListView, direction, userId, selectedCity, new FullNetInfoListener() {
            @Override
            public void onLoadInfoSuccess(List<User> mysData) {

                // The data reaches the view before the indicator is dismissed, while the other
                // callbacks dismiss it first.
                mFullnetFoundView.toActivity(mysData);
                mFullnetFoundView.dimissLoading();
            }

            @Override
            public void onLoadInfoFailed(VolleyError result) {

                mFullnetFoundView.dimissLoading();
                // true marks a list-load failure; the follow methods pass false.
                mFullnetFoundView.showFailedError(true,result);

            }

            @Override
            public void noDatas() {
                mFullnetFoundView.dimissLoading();
                mFullnetFoundView.noData();
            }

            @Override
            public void showDatas(String message) {
                mFullnetFoundView.dimissLoading();
                mFullnetFoundView.showDtat(message);
            }
        });
    }

    /**
     * Shows no loading indicator itself, though its callbacks dismiss one.
     */
    public void payAttention(String userid, String targetId) {
        mGetFullNetInfo.addAttention(userid, targetId, new AttentionListener() {
            @Override
            public void onAttentionSuccessed() {
                mFullnetFoundView.dimissLoading();
                mFullnetFoundView.onAttentionSuccessed();

            }

            @Override
            public void onAttentionfailed(VolleyError volleyError) {
                mFullnetFoundView.dimissLoading();
                mFullnetFoundView.showFailedError(false,volleyError);
            }

            // Left empty, because the add request reports success through onAttentionSuccessed.
            @Override
            public void cancelAttentionSuccessed() {

            }
        });
    }

    public void cancelAttention(String userid, String targetId) {

        // Mirrors payAttention: only the failure callback and cancelAttentionSuccessed act, and
        // onAttentionSuccessed does nothing.
        mGetFullNetInfo.cancelAttention(userid, targetId, new AttentionListener() {
            @Override
            public void onAttentionSuccessed() {

            }

            @Override
            public void onAttentionfailed(VolleyError volleyError) {
                mFullnetFoundView.dimissLoading();
                mFullnetFoundView.showFailedError(false,volleyError);
            }

            @Override
            public void cancelAttentionSuccessed() {
                mFullnetFoundView.dimissLoading();
                mFullnetFoundView.cancelAttentionSuccessed();
            }
        });
    }
}
