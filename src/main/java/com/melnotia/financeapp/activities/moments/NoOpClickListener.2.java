package com.melnotia.financeapp.activities.moments;

import android.view.View;

/**
 * Empty handler. Attaching it makes a view clickable while clicks have no effect.
 */
class NoOpClickListener implements View.OnClickListener {

    final NMomentsFragment.CircleAdapter adapter;

    NoOpClickListener(NMomentsFragment.CircleAdapter circleAdapter) {
        adapter = circleAdapter;
    }

    @Override
    public void onClick(View v) {
        //什么都不做
    }
}
