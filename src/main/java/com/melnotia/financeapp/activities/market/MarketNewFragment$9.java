/*
 * Volley error callback tied to one MarketNewFragment; when a request fails, onErrorResponse
 * leaves the fragment untouched.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AuthErrorListener implements Response.ErrorListener {

    final MarketNewFragment fragment;

    AuthErrorListener(MarketNewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
