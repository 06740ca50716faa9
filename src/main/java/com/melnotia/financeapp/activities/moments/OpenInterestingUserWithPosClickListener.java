/*
 * Opens a new friend's profile from getnewFriendses at myPosition. It also forwards a second
 * index, position, to the profile screen as the "pos" extra.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.commons.AddActionOperator;

class OpenInterestingUserWithPosClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final int myPosition;
    /**
     * myPosition indexes getnewFriendses; position is only forwarded and is never used to look
     * anything up here.
     */
    final int position;

    OpenInterestingUserWithPosClickListener(NMomentsFragment.CircleAdapter adapter, int myPosition, int position) {
        this.adapter = adapter;
        this.myPosition = myPosition;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // mPosition is written before any list read, so it is updated even if a later get throws.
        adapter.fragment.mPosition = myPosition;
        Intent iview = new Intent(adapter.getContext(), UserInfo1Activity.class);
        AddActionOperator.addAction("dynamic_interesting", adapter.fragment.getnewFriendses.get(myPosition).getUid());
        iview.putExtra("rid", adapter.fragment.getnewFriendses.get(myPosition).getUid());
        iview.putExtra("nickname", adapter.fragment.getnewFriendses.get(myPosition).getUsername());
        iview.putExtra("pos", position);
        adapter.fragment.startActivity(iview);
    }
}
