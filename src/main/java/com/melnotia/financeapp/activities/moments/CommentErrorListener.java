/*
 * When posting a comment fails, removes the progress dialog the send path showed and hands the
 * Volley error to the activity to report.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentErrorListener implements Response.ErrorListener {
    final CircleDetailActivity.CommentsMarketAdapter adapter;

    CommentErrorListener(CircleDetailActivity.CommentsMarketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        adapter.activity.removeProgressDialog();
        adapter.activity.onShowErrorMsg(volleyError);

    }
}
