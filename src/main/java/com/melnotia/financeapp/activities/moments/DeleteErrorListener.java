/*
 * Volley error callback for a failed post deletion. It closes the progress dialog and lets the
 * fragment show the error, leaving the list unchanged.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteErrorListener implements Response.ErrorListener {

    final NMomentsFragment.CircleAdapter adapter;

    DeleteErrorListener(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.adapter.fragment.removeProgressDialog();
        adapter.fragment.onShowErrorMsg(error);
    }
}
