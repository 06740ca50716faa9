/*
 * Volley success callback for cancelling a praise on one post. It takes the post from the data set
 * that matches the fragment's circleType, lowers its praise count by one and marks it "N". It
 * updates the tapped TextView's icon and count in place instead of rebuilding the list, then sets
 * isRefresh and reopens praise taps through isClick.
 */
package com.melnotia.financeapp.activities.moments;

import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.NpArameterResponse;

import java.util.List;

class CancelPraiseSuccessListener implements Response.Listener<List<NpArameterResponse>> {

    final NMomentsFragment.CircleAdapter adapter;
    /**
     * Position of the post in the list that circleType selects, captured when the request was
     * sent; it must still point at that post when the response arrives.
     */
    final int currentIndex;
    final TextView praiseNum;

    CancelPraiseSuccessListener(NMomentsFragment.CircleAdapter adapter, int currentIndex, TextView praiseNum) {
        this.adapter = adapter;
        this.currentIndex = currentIndex;
        this.praiseNum = praiseNum;
    }

    @Override
    public void onResponse(List<NpArameterResponse> response) {
        this.adapter.fragment.removeProgressDialog();
        CircleMassage entity = null;
        if ("attention".equals(adapter.fragment.circleType)) {
            entity = NewsManager.getInstance((MainActivity) adapter.fragment
                    .getActivity()).mNewsMap.get(adapter.fragment.currIndex)
                    .get(currentIndex);
        } else if ("all".equals(adapter.fragment.circleType)) {
            entity = this.adapter.fragment.mCircleManager.getDynamicDatas().get(currentIndex);
        }

        // The count is kept as a string: "5" parses to 5, becomes 4 and is stored back as "4".
        int parseInt = Integer.valueOf(entity.getPraisenum()).intValue() - 1;
        entity.setPraisenum(parseInt + "");
        entity.setIspraise("N");
        Drawable drawable = adapter.fragment.getResources().getDrawable(R.drawable.moments_praise);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        praiseNum.setCompoundDrawables(drawable, null, null, null);
        this.praiseNum.setText(parseInt + "");
        if (this.adapter.getContext() != null) {
            Toast.makeText(this.adapter.getContext(), "取消点赞", Toast.LENGTH_LONG).show();
        }
        this.adapter.fragment.isRefresh = true;
        this.adapter.fragment.isClick = true;
    }
}
