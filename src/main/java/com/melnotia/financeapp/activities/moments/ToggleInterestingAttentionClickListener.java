/*
 * Follows or unfollows the recommended user at myPosition in getnewFriendses. The decision rests
 * on the value stored under temp in the fragment's newFriendsAttention map.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.commons.AddActionOperator;

class ToggleInterestingAttentionClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final int temp;
    final int myPosition;

    ToggleInterestingAttentionClickListener(NMomentsFragment.CircleAdapter adapter, int temp, int myPosition) {
        this.adapter = adapter;
        this.temp = temp;
        this.myPosition = myPosition;
    }

    @Override
    public void onClick(View v) {
        // The key goes into currAttentionPos before the request is sent, so it is set whichever
        // branch runs.
        adapter.currAttentionPos = temp;
        // A stored 0 means not yet followed and calls addAttention; any other stored value calls
        // cancelAttention. Both pass the current user's uid, the friend's uid and -1 as position.
        if (adapter.fragment.newFriendsAttention.get(temp) == 0) {
            AddActionOperator.addAction("dynamic_indexAttention", adapter.fragment.getnewFriendses.get(myPosition).getUid());
            MobclickAgent.onEvent(adapter.fragment.getActivity(), "ActionAttentionClicked", "onclick");
            adapter.addAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), adapter.fragment.getnewFriendses.get(myPosition).getUid(), -1);
        } else {
            AddActionOperator.addAction("dynamic_indexAttention", adapter.fragment.getnewFriendses.get(myPosition).getUid());
            MobclickAgent.onEvent(adapter.fragment.getActivity(), "ActionAttentionClicked", "onclick");
            adapter.cancelAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), adapter.fragment.getnewFriendses.get(myPosition).getUid(), -1);
        }
    }
}
