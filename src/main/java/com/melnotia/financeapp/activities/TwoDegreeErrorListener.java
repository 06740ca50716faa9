package com.melnotia.financeapp.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the dialog or the pull spinner and shows why the list failed to load.
 */
class TwoDegreeErrorListener implements Response.ErrorListener {
    final TwoDegreeFriendActivity activity;

    TwoDegreeErrorListener(TwoDegreeFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.removeProgressDialog();
        activity.refreshLayout.setRefreshing(false);
        activity.onShowErrorMsg(error);
    }
}
