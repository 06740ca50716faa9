/*
 * On click, opens UserInfo1Activity for the user held in the fragment's newfriendResponse. It
 * passes that user's uid as "rid" and real name as "nickname", and newfriendResponse must be
 * non-null when clicked.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

class NewFriendAvatarClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;

    NewFriendAvatarClickListener(NMomentsFragment.CircleAdapter circleAdapter) {
        adapter = circleAdapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.getContext(), UserInfo1Activity.class);
        intent.putExtra("rid", adapter.fragment.newfriendResponse.getUid());
        intent.putExtra("nickname", adapter.fragment.newfriendResponse.getRealName());
        adapter.fragment.startActivity(intent);
    }
}
