/*
 * Volley error callback for a failed cancel-praise request. It sets the fragment's isClick back to
 * true so praise taps are accepted again, closes the progress dialog and hands the error to the
 * fragment to show.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CancelPraiseErrorListener implements Response.ErrorListener {
    final NMomentsFragment.CircleAdapter adapter;

    CancelPraiseErrorListener(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.adapter.fragment.isClick = true;
        this.adapter.fragment.removeProgressDialog();
        adapter.fragment.onShowErrorMsg(error);
    }
}
