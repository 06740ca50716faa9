/*
 * Follows or unfollows the author of a moments entry, depending on its isattention field. Taps are
 * ignored while the fragment's isClick flag is false.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

class ToggleCircleAttentionClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final CircleMassage entity;
    final int position;

    ToggleCircleAttentionClickListener(NMomentsFragment.CircleAdapter adapter, CircleMassage entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // isClick is cleared in both branches before the request, so further taps do nothing until
        // other code sets it back to true.
        if (adapter.fragment.isClick) {
            // Only the exact string "Y" counts as followed; null or any other value takes the
            // follow branch.
            if ("Y".equals(entity.getIsattention())) {
                adapter.fragment.isClick = false;
                AddActionOperator.addAction("dynamic_indexAttention", entity.getUserid());
                // The entry's row position is passed here, where the new-friend attention
                // listeners pass -1.
                adapter.cancelAttention(
                        MyApplication.getInstance().getCurrentUserInfo().getUid(),
                        entity.getUserid(), position);
                // The unfollow branch reports a distinct analytics event from the follow branch.
                MobclickAgent.onEvent(adapter.fragment.getActivity(),
                        "ActionAttentionClickedFalse", "onclick");
            } else {
                AddActionOperator.addAction("dynamic_indexAttention", entity.getUserid());
                MobclickAgent.onEvent(adapter.fragment.getActivity(), "ActionAttentionClicked",
                        "onclick");
                adapter.fragment.isClick = false;
                adapter.addAttention(
                        MyApplication.getInstance().getCurrentUserInfo().getUid(),
                        entity.getUserid(), position);
            }
        }
    }
}
