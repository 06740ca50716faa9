/*
 * Handles a failed delete request. It dismisses the activity's progress dialog and passes the
 * Volley error to the activity's error display.
 */
package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;

class DeleteErrorListener implements Response.ErrorListener {
    private final CircleAdapter adapter;

    public DeleteErrorListener(CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        adapter.activity.removeProgressDialog();
        adapter.activity.onShowErrorMsg(error);
    }
}
