/*
 * Fetches the advertisement picture and reports the outcome asynchronously through the given
 * listener.
 */
package com.melnotia.financeapp.model;

public interface Advertisement {
    public void getAdvertisementPic(AdvertisementListener listener);
}
