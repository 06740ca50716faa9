/*
 * Receives an advertisement's image URL and title to display, or the Volley error if loading
 * failed.
 */
package com.melnotia.financeapp.listenershow;

import com.android.volley.VolleyError;

public interface AdvertisementView {
    public void toShow(String url, String title);
    public void showErro(VolleyError error);
}
