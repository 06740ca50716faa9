package com.melnotia.financeapp.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the dialog or the pull spinner and shows why the friends list failed to load.
 */
class ContactsErrorListener implements Response.ErrorListener {
    final FriendActivity activity;

    ContactsErrorListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.removeProgressDialog();
        activity.contactListView.getRefreshLayout().setRefreshing(false);
        activity.onShowErrorMsg(error);
    }
}
