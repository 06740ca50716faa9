/*
 * Click handler that closes the activity's mNumberWindow popup. Every view given this listener
 * closes the same window.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
    DismissClickListener(BusinessDetailActivity activity) {
        this.activity = activity;
    }

    private final BusinessDetailActivity activity;

    @Override
    public void onClick(View v) {
        activity.mNumberWindow.dismiss();
    }
}
