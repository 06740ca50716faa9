/*
 * Switches the fragment into delete mode by setting isDelete and asking the adapter to redraw with
 * that flag.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

class ShowDeleteClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;

    ShowDeleteClickListener(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.isDelete = true;
        adapter.notifyDataSetChanged();
    }
}
