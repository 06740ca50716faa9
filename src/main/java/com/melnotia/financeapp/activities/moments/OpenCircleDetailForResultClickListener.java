/*
 * Opens the circle detail screen for the tapped row and expects a result back with request code
 * 102. The row position comes from the view's tag.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

class OpenCircleDetailForResultClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;

    OpenCircleDetailForResultClickListener(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The static needCLICK flag gates navigation. While it is false, a tap only sets it back
        // to true, so that one tap opens nothing.
        if (!NMomentsFragment.needCLICK) {
            NMomentsFragment.needCLICK = true;
        } else {
            // The tag must hold an Integer; a null or other tag throws when unboxed.
            int position = (int) v.getTag();
            MobclickAgent.onEvent(adapter.fragment.getActivity(), "CircleDetailViewController",
                    "onclick");
            CircleMassage item = adapter.getItem(position);
            AddActionOperator.addAction("dynamic_viewAllComment", item.getRid());
            String rid = item.getRid();
            Intent icircle = new Intent(adapter.getContext(), CircleDetailActivity.class);
            icircle.putExtra("rid", rid);
            icircle.putExtra("position", position);
            adapter.fragment.startActivityForResult(icircle, 102);
        }
    }
}
