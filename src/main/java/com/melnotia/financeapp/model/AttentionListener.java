/*
 * Outcome of follow and unfollow requests; GetFullNetInfoImpl reports failures in both directions
 * through onAttentionfailed.
 */
package com.melnotia.financeapp.model;

import com.android.volley.VolleyError;

public interface AttentionListener {
    public void onAttentionSuccessed();

    public void onAttentionfailed(VolleyError error);

    void cancelAttentionSuccessed();
}
