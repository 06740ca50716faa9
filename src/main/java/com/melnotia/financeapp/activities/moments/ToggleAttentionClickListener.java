/*
 * Follows or unfollows a recommended new friend. The choice depends on the flag stored under temp
 * in the fragment's newFriendsAttention map.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.commons.AddActionOperator;

class ToggleAttentionClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    /**
     * temp keys the attention map while myPosition indexes getnewFriendses; the two are passed
     * separately and need not be equal.
     */
    final int temp;
    final int myPosition;

    ToggleAttentionClickListener(NMomentsFragment.CircleAdapter adapter, int temp, int myPosition) {
        this.adapter = adapter;
        this.temp = temp;
        this.myPosition = myPosition;
    }

    @Override
    public void onClick(View v) {
        // currAttentionPos is set before either request, so the adapter holds the key of the entry
        // being toggled.
        adapter.currAttentionPos = temp;
        // A flag of 0 means not followed and sends addAttention. Any other value sends
        // cancelAttention. Both pass -1 as the position argument.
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
