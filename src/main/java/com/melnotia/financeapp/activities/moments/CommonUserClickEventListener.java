/*
 * Reacts to a tap on a user span by greeting the fragment's newfriendResponse user. It sets
 * isDelete, sends a fixed text to that user's uid, shows a long toast with their real name, and
 * then redraws the adapter.
 */
package com.melnotia.financeapp.activities.moments;

import android.widget.Toast;

import com.melnotia.financeapp.emoji.CommonUserClickSpan;

class CommonUserClickEventListener implements CommonUserClickSpan.onClickEvent {
    final NMomentsFragment.CircleAdapter adapter;

    CommonUserClickEventListener(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick() {
        adapter.fragment.isDelete = true;
        adapter.sendText("原来你也在这里啊～", adapter.fragment.newfriendResponse.getUid());
        Toast.makeText(adapter.fragment.getActivity(),
                "小信鸽大牛助手已将您的问候传达给" + adapter.fragment.newfriendResponse.getRealName(),
                Toast.LENGTH_LONG)
                .show();
        adapter.notifyDataSetChanged();
    }
}
