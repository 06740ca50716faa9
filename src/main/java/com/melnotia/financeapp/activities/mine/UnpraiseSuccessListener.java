/*
 * After an unlike succeeds, it lowers the post's stored like count by one and marks the post not
 * liked. It then resets the row's count label to the plain icon and the new number.
 */
package com.melnotia.financeapp.activities.mine;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.NpArameterResponse;

import java.util.List;

class UnpraiseSuccessListener implements Response.Listener<List<NpArameterResponse>> {
    private final CircleAdapter adapter;
    private final int currentIndex;
    /**
     * The label passed in is updated in place, so only this row changes and notifyDataSetChanged
     * is not called.
     */
    private final TextView praise_num;

    public UnpraiseSuccessListener(CircleAdapter adapter, int currentIndex, TextView praise_num) {

        this.adapter = adapter;
        this.currentIndex = currentIndex;
        this.praise_num = praise_num;
    }

    @Override
    public void onResponse(List<NpArameterResponse> response) {
        adapter.activity.removeProgressDialog();
        CircleMassage circleMassage = (CircleMassage) adapter.activity.circleList.get(currentIndex);
        // The string count is parsed and decremented, then stored back as text: "5" becomes "4".
        String newnum = String.valueOf(Integer.valueOf(circleMassage.getPraisenum()) - 1);
        circleMassage.setPraisenum(newnum);
        circleMassage.setIspraise("N");
        Drawable nav_up = adapter.activity.getResources().getDrawable(R.drawable.moments_praise);
        // Bounds are set to the drawable's minimum size before setCompoundDrawables, which needs
        // them to draw the icon.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
//setCompoundDrawables的参数顺序是左，上，右，下，这里只显示左边的图标
        praise_num.setCompoundDrawables(nav_up, null, null, null);
        praise_num.setText(newnum);
    }
}
