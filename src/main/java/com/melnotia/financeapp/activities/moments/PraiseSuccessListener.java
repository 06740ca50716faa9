/*
 * Volley success callback for praising a post, the mirror of the cancel path. It takes the post
 * from the news map for the current tab when circleType is "attention", or from the circle
 * manager's list when it is "all". It raises the post's praise count by one, sets ispraise to "Y"
 * and swaps the counter's icon and text in place. It then flags the fragment for refresh and
 * re-enables praise taps.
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

class PraiseSuccessListener implements Response.Listener<List<NpArameterResponse>> {
    final NMomentsFragment.CircleAdapter adapter;
    final int currentIndex;
    final TextView praiseNum;

    PraiseSuccessListener(NMomentsFragment.CircleAdapter adapter, int currentIndex, TextView praiseNum) {
        this.adapter = adapter;
        this.currentIndex = currentIndex;
        this.praiseNum = praiseNum;
    }

    @Override
    public void onResponse(List<NpArameterResponse> response) {
        adapter.fragment.removeProgressDialog();
        CircleMassage entity = null;
        // In "attention" mode, currentIndex is looked up inside the list stored under the
        // fragment's currIndex key, so both indexes must still match the data the row was bound
        // from.
        if ("attention".equals(adapter.fragment.circleType)) {
            entity = NewsManager.getInstance((MainActivity) adapter.fragment
                    .getActivity()).mNewsMap.get(adapter.fragment.currIndex)
                    .get(currentIndex);
        } else if ("all".equals(adapter.fragment.circleType)) {
            entity = this.adapter.fragment.mCircleManager.getDynamicDatas().get(currentIndex);
        }

        int parseInt = Integer.valueOf(entity.getPraisenum()).intValue() + 1;
        entity.setPraisenum(parseInt + "");
        entity.setIspraise("Y");
        Drawable drawable = adapter.fragment.getResources().getDrawable(R.drawable.moments_praise_yes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        this.praiseNum.setCompoundDrawables(drawable, null, null, null);
        this.praiseNum.setText(parseInt + "");
        Toast.makeText(adapter.fragment.getActivity(), "赞成功", Toast.LENGTH_LONG).show();
        this.adapter.fragment.isRefresh = true;
        this.adapter.fragment.isClick = true;
    }
}
