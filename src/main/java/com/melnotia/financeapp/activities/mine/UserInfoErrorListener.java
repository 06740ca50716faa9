/*
 * Handles a failed user-info request by dismissing the progress dialog only; the error is not
 * shown and the screen keeps its current values.
 */
package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoErrorListener implements Response.ErrorListener {

    private final StatusAuthActivity activity;

    UserInfoErrorListener(StatusAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.removeProgressDialog();
    }
}
