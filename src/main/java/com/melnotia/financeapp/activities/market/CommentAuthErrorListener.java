/*
 * Volley error callback for the auth check made when a comment is tapped. Any failure sets isAuth
 * false, so no menu or reply opens.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentAuthErrorListener implements Response.ErrorListener{
    CommentAuthErrorListener(BusinessDetailActivity activity) {
        this.activity = activity;
    }

    final  BusinessDetailActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.isAuth = false;
    }
}
