/*
 * Opens the profile screen for the fragment's newfriendResponse user, sending its uid as rid and
 * its real name as nickname.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

class OpenNewFriendUserInfoAltClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;

    OpenNewFriendUserInfoAltClickListener(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent iview = new Intent(adapter.getContext(), UserInfo1Activity.class);
        // Values are read at tap time, so the screen opens for whichever newfriendResponse the
        // fragment holds then.
        iview.putExtra("rid", adapter.fragment.newfriendResponse.getUid());
        iview.putExtra("nickname", adapter.fragment.newfriendResponse.getRealName());
        adapter.fragment.startActivity(iview);
    }
}
