/*
 * When the authentication-status request fails, marks the detail activity as not authenticated, so
 * later comment taps take the check-first branch again.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AuthErrorListener implements Response.ErrorListener {
    final CircleDetailActivity.CommentsMarketAdapter adapter;

    AuthErrorListener(CircleDetailActivity.CommentsMarketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        adapter.activity.isAuth = false;
    }
}
