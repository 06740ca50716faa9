/*
 * UI callbacks for a user search list: loading state, loaded users or a no-data state, a total
 * count string, follow and unfollow results, and failures.
 */
package com.melnotia.financeapp.listenershow;

import com.android.volley.VolleyError;
import com.easemob.chatui.domain.User;

import java.util.List;

public interface FullnetFoundView {
    public void showLoading();

    public void dimissLoading();

    public void toActivity(List<User> user);

    public void noData();

    void showDtat(String total);

    void onAttentionSuccessed();

    void cancelAttentionSuccessed();

    void showFailedError(boolean needHideDialog,VolleyError error);

}
