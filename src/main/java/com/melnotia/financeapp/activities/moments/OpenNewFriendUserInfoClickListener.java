/*
 * Opens UserInfo1Activity for the user held in the fragment's newfriendResponse, with uid as rid
 * and real name as nickname.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

class OpenNewFriendUserInfoClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;

    OpenNewFriendUserInfoClickListener(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // No index or tag is involved; every tap opens the same user until the fragment replaces
        // newfriendResponse.
        Intent iview = new Intent(adapter.getContext(), UserInfo1Activity.class);
        iview.putExtra("rid", adapter.fragment.newfriendResponse.getUid());
        iview.putExtra("nickname", adapter.fragment.newfriendResponse.getRealName());
        adapter.fragment.startActivity(iview);
    }
}
