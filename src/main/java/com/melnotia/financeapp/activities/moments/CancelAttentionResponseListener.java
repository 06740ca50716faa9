/*
 * Applies a successful unfollow response. A negative index means the new-friend card, whose
 * attention entry becomes 0. Otherwise the index selects a row: in the "all" feed every row by
 * that author is flagged "N", while in the "attention" list every row by that author is removed.
 * The flags at the end re-enable clicks and request a refresh.
 */
package com.melnotia.financeapp.activities.moments;

import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.NpArameterResponse;

import java.util.ArrayList;
import java.util.List;

class CancelAttentionResponseListener implements Response.Listener<NpArameterResponse> {
    final NMomentsFragment.CircleAdapter adapter;
    final int currentIndex;

    CancelAttentionResponseListener(NMomentsFragment.CircleAdapter circleAdapter, int index) {
        adapter = circleAdapter;
        currentIndex = index;
    }

    @Override
    public void onResponse(NpArameterResponse responso) {
        adapter.fragment.removeProgressDialog();
        if ( currentIndex<0){
            adapter.fragment.isClick=true;
            adapter.fragment.newFriendsAttention.put(adapter.currAttentionPos,0);
            adapter.fragment.circleAdapter.notifyDataSetChanged();
            Toast.makeText(adapter.fragment.getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
        }else{
            // circleType must be non-null here, because equals is called on the field itself.
            if(adapter.fragment.circleType.equals("all")) {
                String userid=((CircleMassage) adapter.fragment.mCircleManager.getDynamicDatas().get(currentIndex)).getUserid();
                for(CircleMassage circleMassage:adapter.fragment.mCircleManager.getDynamicDatas()) {
                    if(userid.equals(circleMassage.getUserid())) circleMassage.setIsattention("N");
                }
            } else if(adapter.fragment.circleType.equals("attention")) {
                // userid is read before any removal, so it still identifies the right author while
                // rows are being deleted.
                String userid=NewsManager.getInstance((MainActivity) adapter.fragment.getActivity()).mNewsMap.get(adapter.fragment.currIndex).get(currentIndex).getUserid();
                // 遍历副本，以便在原列表中删除该用户的动态
                List<CircleMassage> temp=new ArrayList<CircleMassage>();
                // temp is a snapshot of the list. Removing from the list while looping over it
                // directly would throw ConcurrentModificationException.
                temp.addAll(NewsManager.getInstance((MainActivity) adapter.fragment.getActivity()).mNewsMap.get(adapter.fragment.currIndex));
                for(CircleMassage circleMassage:temp) {
                    // remove(Object) drops the first equal element, and each matching snapshot
                    // entry triggers one removal. For example, a list of 6 with rows 2 and 5 by
                    // this user ends with 4.
                    if(userid.equals(circleMassage.getUserid())) NewsManager.getInstance((MainActivity) adapter.fragment.getActivity()).mNewsMap.get(adapter.fragment.currIndex).remove(circleMassage);
                }
            }
            adapter.fragment.isClick=true;
            adapter.fragment.isRefresh=true;
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.fragment.getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
        }
    }
}
