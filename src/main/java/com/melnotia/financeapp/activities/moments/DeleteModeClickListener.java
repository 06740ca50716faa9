/*
 * On click, sets the fragment's isDelete flag and redraws the adapter so the rows render under
 * that flag.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

class DeleteModeClickListener implements android.view.View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;

    DeleteModeClickListener(NMomentsFragment.CircleAdapter circleAdapter) {
        adapter = circleAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.isDelete = true;
        adapter.notifyDataSetChanged();
    }
}
