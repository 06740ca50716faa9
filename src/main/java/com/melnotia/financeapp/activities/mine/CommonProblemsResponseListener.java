package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.ProductAppointmentEntity;

/**
 * The screen only waits for the answer: the loading dialog is closed.
 */
class CommonProblemsResponseListener implements Response.Listener<ProductAppointmentEntity> {
    final CommonProblemsActivity activity;

    CommonProblemsResponseListener(CommonProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ProductAppointmentEntity response) {
        activity.removeProgressDialog();
    }
}
