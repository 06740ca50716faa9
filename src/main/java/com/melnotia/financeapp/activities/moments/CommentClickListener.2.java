package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

/**
 * Opens the detail screen with all comments for the message at a fixed row position.
 */
class CommentClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final int position;

    CommentClickListener(NMomentsFragment.CircleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is read from the list's adapter at click time, so it reflects the current data
        // at that position.
        CircleMassage entity = (CircleMassage) this.adapter.fragment.circleListView.getAdapter().getItem(position);
        if (entity != null) {
            AddActionOperator.addAction("dynamic_viewAllComment", entity.getRid());
            String rid = entity.getRid();
            Intent i = new Intent(this.adapter.fragment.getActivity(), CircleDetailActivity.class);
            i.putExtra("rid", rid);
            i.putExtra("position", position);
            // Request code 102 identifies this launch when the result comes back to the fragment.
            this.adapter.fragment.startActivityForResult(i, 102);
        }
    }
}
