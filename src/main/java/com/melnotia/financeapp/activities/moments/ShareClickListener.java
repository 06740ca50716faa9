/*
 * Stores the tapped post's position in the fragment's sharePosition before calling getAuthStatus,
 * so that state is already set when the authorization check runs.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final int position;

    ShareClickListener(NMomentsFragment.CircleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.fragment.sharePosition = position;
        this.adapter.fragment.getAuthStatus();
    }
}
