/*
 * Opens the profile of the new friend at myPosition in the fragment's getnewFriendses list. Before
 * that, it records the position in fragment.mPosition and logs the action with the friend's uid.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.commons.AddActionOperator;

class OpenInterestingUserClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final int myPosition;

    OpenInterestingUserClickListener(NMomentsFragment.CircleAdapter adapter, int myPosition) {
        this.adapter = adapter;
        this.myPosition = myPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.mPosition = myPosition;
        // myPosition must be a valid index into getnewFriendses at click time, since the list is
        // read here and twice more below.
        AddActionOperator.addAction("dynamic_interesting", adapter.fragment.getnewFriendses.get(myPosition).getUid());
        Intent iview = new Intent(adapter.getContext(), UserInfo1Activity.class);
        iview.putExtra("rid", adapter.fragment.getnewFriendses.get(myPosition).getUid());
        iview.putExtra("nickname", adapter.fragment.getnewFriendses.get(myPosition).getUsername());
        adapter.fragment.startActivity(iview);
    }
}
