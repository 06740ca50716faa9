/*
 * Applies a successful follow response to the moments screen. A negative index means the follow
 * came from the new-friend card, so only that card's attention map entry changes. Otherwise the
 * index selects a feed row, and every message by that row's author in the current list is marked
 * followed, because one user can appear in many rows. The flags set at the end let further clicks
 * through and ask for a refresh.
 */
package com.melnotia.financeapp.activities.moments;

import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.NpArameterResponse;

class AddAttentionResponseListener implements Response.Listener<NpArameterResponse> {
    final NMomentsFragment.CircleAdapter adapter;
    final int currentIndex;

    AddAttentionResponseListener(NMomentsFragment.CircleAdapter circleAdapter, int index) {
        adapter = circleAdapter;
        currentIndex = index;
    }

    @Override
    public void onResponse(NpArameterResponse response) {
        // The dialog is closed before branching, so both paths remove it.
        adapter.fragment.removeProgressDialog();
        if ( currentIndex<0){
            adapter.fragment.isClick=true;
            // The value 1 marks the user at currAttentionPos as followed, while the error path
            // writes 0 for the same key.
            adapter.fragment.newFriendsAttention.put(adapter.currAttentionPos,1);
            adapter.fragment.circleAdapter.notifyDataSetChanged();
            Toast.makeText(adapter.fragment.getActivity(), "关注成功", Toast.LENGTH_LONG).show();
        }else{
            // circleType picks the list that holds the row: the "all" feed from mCircleManager, or
            // the "attention" list in NewsManager for tab currIndex. Any other value changes no
            // data but still redraws and shows the toast.
            if("all".equals(adapter.fragment.circleType)) {
                String userid=((CircleMassage) adapter.fragment.mCircleManager.getDynamicDatas().get(currentIndex)).getUserid();
                for(CircleMassage circleMassage:adapter.fragment.mCircleManager.getDynamicDatas()) {
                    // For example, following row 3, whose author also posted rows 0 and 7, sets
                    // isattention to "Y" on all three rows.
                    if(userid.equals(circleMassage.getUserid()))
                        circleMassage.setIsattention("Y");
                }
            } else if("attention".equals(adapter.fragment.circleType)) {
                String userid= NewsManager.getInstance((MainActivity)adapter.fragment.getActivity()).mNewsMap.get(adapter.fragment.currIndex).get(currentIndex).getUserid();
                for(CircleMassage circleMassage:NewsManager.getInstance((MainActivity) adapter.fragment.getActivity()).mNewsMap.get(adapter.fragment.currIndex)) {
                    if(userid.equals(circleMassage.getUserid()))
                        circleMassage.setIsattention("Y");
                }
            }
            adapter.notifyDataSetChanged();
            adapter.fragment.isRefresh=true;
            adapter.fragment.isClick=true;
            Toast.makeText(adapter.fragment.getActivity(), "关注成功", Toast.LENGTH_LONG).show();
        }
    }
}
