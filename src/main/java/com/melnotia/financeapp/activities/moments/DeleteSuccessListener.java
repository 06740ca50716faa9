/*
 * After the server confirms a deletion, closes the progress dialog and finds the deleted post by
 * rid in the circle manager's dynamic data. It then removes that post and refreshes the list.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class DeleteSuccessListener implements Response.Listener<BaseResponseWrapper.EmptyEntity> {
    final NMomentsFragment.CircleAdapter adapter;
    final CircleMassage message;

    DeleteSuccessListener(NMomentsFragment.CircleAdapter adapter, CircleMassage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
        this.adapter.fragment.removeProgressDialog();
        int j = this.adapter.fragment.mCircleManager.getDynamicDatas().size();
        int i;
        // Matching by rid means the removal does not depend on the row index the post had when the
        // dialog opened. With no match, i ends equal to j and nothing is removed.
        for (i = 0; i < j; i++) {
            if (this.adapter.fragment.mCircleManager.getDynamicDatas().get(i).getRid().equals(message.getRid())) {
                break;
            }
        }
        if (i < j) {
            this.adapter.fragment.mCircleManager.remove(i, message.getRid());
            this.adapter.fragment.circleAdapter.notifyDataSetChanged();
        }
    }
}
