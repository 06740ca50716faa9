package com.melnotia.financeapp.activities;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.AttentionFriendEntity;

import java.util.List;

/**
 * Puts a page of friends into the list: FIRST and REFRESH replace the rows, LOAD appends them.
 * The first load's dialog or the pull spinner is closed either way.
 */
class ContactsResponseListener implements Response.Listener<List<AttentionFriendEntity>> {
    final FriendActivity activity;
    final FriendActivity.LoadMode mode;

    ContactsResponseListener(FriendActivity activity, FriendActivity.LoadMode mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(List<AttentionFriendEntity> response) {
        activity.removeProgressDialog();
        activity.contactListView.getRefreshLayout().setRefreshing(false);
        if (response == null) {
            return;
        }
        if (mode == FriendActivity.LoadMode.LOAD) {
            activity.contactListView.addDataToBottom(response);
        } else {
            activity.contactListView.setDataList(response);
        }
    }
}
