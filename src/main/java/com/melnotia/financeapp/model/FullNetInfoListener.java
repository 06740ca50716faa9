/*
 * Results of a user list load: the users, an error, an empty result, or the total count as a
 * string.
 */
package com.melnotia.financeapp.model;

import com.android.volley.VolleyError;
import com.easemob.chatui.domain.User;

import java.util.List;

public interface FullNetInfoListener {
    public void onLoadInfoSuccess(List<User> user);
    public void onLoadInfoFailed(VolleyError error);
    void noDatas();

    void showDatas(String total);
}
