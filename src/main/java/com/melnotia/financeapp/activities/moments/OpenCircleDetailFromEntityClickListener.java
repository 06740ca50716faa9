/*
 * Opens the circle detail screen for a fixed row position captured at construction, without
 * waiting for a result.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

class OpenCircleDetailFromEntityClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final CircleMassage entity;
    final int position;

    OpenCircleDetailFromEntityClickListener(NMomentsFragment.CircleAdapter adapter, CircleMassage entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // While the static needCLICK is false, the tap only re-arms it and nothing opens.
        if (!NMomentsFragment.needCLICK) {
            NMomentsFragment.needCLICK = true;
        } else {
            // The action logs the captured entity's rid, whereas the intent's rid is looked up
            // from the adapter by position at click time.
            AddActionOperator.addAction("dynamic_viewAllComment", entity.getRid());
            MobclickAgent.onEvent(adapter.fragment.getActivity(), "CircleDetailViewController", "onclick");
            String rid = adapter.getItem(position).getRid();
            Intent icircle = new Intent(adapter.getContext(), CircleDetailActivity.class);
            icircle.putExtra("rid", rid);
            icircle.putExtra("position", position);
            adapter.fragment.startActivity(icircle);
        }
    }
}
