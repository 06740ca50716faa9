package com.melnotia.financeapp.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.entities.AttentionFriendEntity;

/**
 * Opens the tapped friend's page, with the uid as rid.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final FriendActivity activity;

    ContactItemClickListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AttentionFriendEntity user = (AttentionFriendEntity) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, UserInfo1Activity.class);
        intent.putExtra("rid", user.getUid());
        intent.putExtra("nickname", user.getNickname());
        activity.startActivity(intent);
    }
}
