/*
 * Opens the circle detail screen for the row whose position is stored in the tapped view's tag,
 * with no result expected.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

class OpenCircleDetailTagClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final CircleMassage entity;

    OpenCircleDetailTagClickListener(NMomentsFragment.CircleAdapter adapter, CircleMassage entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A false needCLICK turns this tap into a re-arm only; the next tap navigates.
        if (!NMomentsFragment.needCLICK) {
            NMomentsFragment.needCLICK = true;
        } else {
            // The logged rid is the captured entity's, while the intent's rid is read from the
            // adapter row named by the tag, which must be an Integer.
            AddActionOperator.addAction("dynamic_viewAllComment", entity.getRid());
            int position = (int) v.getTag();
            MobclickAgent.onEvent(adapter.fragment.getActivity(), "CircleDetailViewController", "onclick");
            String rid = adapter.getItem(position).getRid();
            Intent icircle = new Intent(adapter.getContext(), CircleDetailActivity.class);
            icircle.putExtra("rid", rid);
            icircle.putExtra("position", position);
            adapter.fragment.startActivity(icircle);
        }
    }
}
