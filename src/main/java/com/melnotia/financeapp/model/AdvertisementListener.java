/*
 * Result of an advertisement picture load: the image URL and title on success, or the Volley
 * error.
 */
package com.melnotia.financeapp.model;

import com.android.volley.VolleyError;

public interface AdvertisementListener {
    public void onPicSuccess(String url, String title);
    public void OnPicFailed(VolleyError error);
}
