package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.ProductAppointmentEntity;

/**
 * Closes the loading dialog and shows the FAQ page the answer names.
 */
class CommonProblemsResponseListener implements Response.Listener<ProductAppointmentEntity> {
    final CommonProblemsActivity activity;

    CommonProblemsResponseListener(CommonProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ProductAppointmentEntity response) {
        activity.removeProgressDialog();
        activity.webView.loadUrl(response.getUrl());
    }
}
