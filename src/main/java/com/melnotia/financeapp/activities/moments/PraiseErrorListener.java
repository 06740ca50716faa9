/*
 * Volley error callback for a failed praise request. It restores isClick so the counter accepts
 * taps again, closes the progress dialog and shows the error, leaving the post's count and icon as
 * they were.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PraiseErrorListener implements Response.ErrorListener {
    final NMomentsFragment.CircleAdapter adapter;

    PraiseErrorListener(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.adapter.fragment.isClick = true;
        this.adapter.fragment.removeProgressDialog();
        adapter.fragment.onShowErrorMsg(error);
    }
}
