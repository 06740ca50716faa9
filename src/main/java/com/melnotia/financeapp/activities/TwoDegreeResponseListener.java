package com.melnotia.financeapp.activities;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.SecondFriendEntity;

import java.util.List;

/**
 * Puts a page of friends of friends into the list: FIRST and REFRESH replace the rows, LOAD
 * appends them. The first load's dialog or the pull spinner is closed either way.
 */
class TwoDegreeResponseListener implements Response.Listener<List<SecondFriendEntity>> {
    final TwoDegreeFriendActivity activity;
    final TwoDegreeFriendActivity.RefreshMode mode;

    TwoDegreeResponseListener(TwoDegreeFriendActivity activity, TwoDegreeFriendActivity.RefreshMode mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(List<SecondFriendEntity> response) {
        activity.removeProgressDialog();
        activity.refreshLayout.setRefreshing(false);
        if (response == null) {
            return;
        }
        if (mode == TwoDegreeFriendActivity.RefreshMode.LOAD) {
            activity.contactView.addDataToBottom(response);
        } else {
            // setDataList appends, so the rows shown so far are dropped first.
            if (activity.contactAdapter.friendsList != null) {
                activity.contactAdapter.friendsList.clear();
                activity.contactAdapter.copyFriendsList.clear();
            }
            activity.contactView.setDataList(response);
            activity.contactView.notifyDataSetChanged();
        }
    }
}
