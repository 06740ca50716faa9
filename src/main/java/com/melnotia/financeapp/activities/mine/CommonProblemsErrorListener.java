package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the loading dialog and shows why the request failed.
 */
class CommonProblemsErrorListener implements Response.ErrorListener {
    final CommonProblemsActivity activity;

    CommonProblemsErrorListener(CommonProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.removeProgressDialog();
        activity.onShowErrorMsg(error);
    }
}
