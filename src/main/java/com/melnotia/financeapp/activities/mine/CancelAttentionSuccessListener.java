/*
 * Handles a successful unfollow request. It marks every loaded circle entry by that author as not
 * followed, then redraws the list.
 */
package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.NpArameterResponse;

class CancelAttentionSuccessListener implements Response.Listener<NpArameterResponse>{
    private final CircleAdapter adapter;
    private final int currentIndex;

    public CancelAttentionSuccessListener(CircleAdapter adapter, int currentIndex) {
        this.adapter = adapter;
        this.currentIndex = currentIndex;
    }

    @Override
    public void onResponse(NpArameterResponse response) {
        adapter.activity.removeProgressDialog();
        // The author id is read from the entry at currentIndex when the response arrives, so the
        // index must still name the clicked entry.
        String oid= (adapter.activity.circleList.get(currentIndex)).getUserid();
        for (CircleMassage entity2 : adapter.activity.circleList) {
            if(oid.equals(entity2.getUserid())){
                // All posts by that author are set to "N", which keeps their follow buttons in
                // step.
                entity2.setIsattention("N");
            }
        }
        adapter.notifyDataSetChanged();
    }
}
