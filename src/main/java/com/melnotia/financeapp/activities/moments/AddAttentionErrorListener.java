/*
 * Handles a failed follow request from the moments adapter by resetting the new-friend state where
 * needed, re-enabling clicks, hiding the progress dialog and passing the error to the fragment.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddAttentionErrorListener implements Response.ErrorListener {
    final NMomentsFragment.CircleAdapter adapter;
    final int currentIndex;

    AddAttentionErrorListener(NMomentsFragment.CircleAdapter circleAdapter, int index) {
        adapter = circleAdapter;
        currentIndex = index;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A negative index marks the new-friend card rather than a feed row, so its entry at
        // currAttentionPos goes back to 0, meaning not followed.
        if ( currentIndex<0){
            adapter.fragment.newFriendsAttention.put(adapter.currAttentionPos,0);
        }
        adapter.fragment.isClick=true;
        adapter.fragment.removeProgressDialog();
        adapter.fragment.onShowErrorMsg(volleyError);
    }
}
