/*
 * Handles taps on a post's praise counter, sending either a praise or a cancel request depending
 * on the post's ispraise flag.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.entities.CircleMassage;

class PraiseClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final CircleMassage entity;
    final int position;

    PraiseClickListener(NMomentsFragment.CircleAdapter adapter, CircleMassage entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // isClick is a guard shared with the praise callbacks. It is cleared before a request is
        // sent and set back to true by both the success and error listeners, so taps while a
        // request is pending are dropped.
        if (adapter.fragment.isClick) {
            // Only "N" counts as not praised; any other value, null included, sends the cancel
            // request.
            if ("N".equals(entity.getIspraise())) {// 未点赞
                adapter.fragment.isClick = false;
                MobclickAgent.onEvent(adapter.fragment.getActivity(), "ActionPraiseClicked_On", "onclick");
                adapter.praisesend(entity.getRid(), position,
                        (TextView) v);
            } else {// 取消点赞
                adapter.fragment.isClick = false;
                MobclickAgent.onEvent(adapter.fragment.getActivity(), "ActionPraiseClicked_Off", "onclick");
                adapter.unPraisesend(entity.getRid(), position, (TextView) v);
            }
        }
    }
}
