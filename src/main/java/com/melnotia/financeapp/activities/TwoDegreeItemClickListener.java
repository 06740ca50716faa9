package com.melnotia.financeapp.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.entities.SecondFriendEntity;

/**
 * Opens the tapped person's page, with the username as rid.
 */
class TwoDegreeItemClickListener implements AdapterView.OnItemClickListener {
    final TwoDegreeFriendActivity activity;

    TwoDegreeItemClickListener(TwoDegreeFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SecondFriendEntity friend = (SecondFriendEntity) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, UserInfo1Activity.class);
        intent.putExtra("rid", friend.getUsername());
        intent.putExtra("nickname", friend.getNickname());
        activity.startActivity(intent);
    }
}
