/*
 * Fetches an advertisement image through GetAdvertismentImpl and forwards the outcome to the view.
 * On success the image URL and target URL go to toShow; on failure the Volley error goes to
 * showErro.
 */
package com.melnotia.financeapp.Presenter;

import com.android.volley.VolleyError;
import com.melnotia.financeapp.listenershow.AdvertisementView;
import com.melnotia.financeapp.model.AdvertisementListener;
import com.melnotia.financeapp.model.GetAdvertismentImpl;

public class AdvertisementPresenter {
    private GetAdvertismentImpl mGetAdvertisment;
    AdvertisementView mAdvertisementView;

    public AdvertisementPresenter(AdvertisementView advertisementView) {
        this.mAdvertisementView = advertisementView;
        mGetAdvertisment = new GetAdvertismentImpl();

    }

    public void getadImag() {
        // Each call starts a new request with a fresh listener that reports to the same view.
        mGetAdvertisment.getAdvertisementPic(new AdvertisementListener() {
            @Override
            public void onPicSuccess(String imageUrl, String urlToGo) {
                mAdvertisementView.toShow(imageUrl, urlToGo);

            }

            @Override
            public void OnPicFailed(VolleyError error) {
                mAdvertisementView.showErro(error);
            }
        });
    }
}
