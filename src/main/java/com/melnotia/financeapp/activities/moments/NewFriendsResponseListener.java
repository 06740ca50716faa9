/*
 * Volley success listener for the new-friends request. It appends the returned entries to the
 * fragment's getnewFriendses list, marks them as not followed in newFriendsAttention, and redraws
 * circleAdapter.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.GetnewFriends;

import java.util.List;

class NewFriendsResponseListener implements Response.Listener<List<GetnewFriends>> {
    final NMomentsFragment fragment;

    NewFriendsResponseListener(NMomentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(List<GetnewFriends> getnewFriendses) {
        if (getnewFriendses != null) {
            fragment.getnewFriendses.addAll(getnewFriendses);
            // Keys run from 0 to size-1 of this response; for example, three entries set keys 0, 1
            // and 2 to 0.
            for (int i = 0; i < getnewFriendses.size(); i++) {
                fragment.newFriendsAttention.put(i, 0);
            }
        }
        // A null response skips the merge but still triggers a redraw.
        fragment.circleAdapter.notifyDataSetChanged();
    }
}
