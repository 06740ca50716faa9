/*
 * Click handler whose onClick does nothing; the adapter it stores is never read.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;

    NoOpClickListener(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
