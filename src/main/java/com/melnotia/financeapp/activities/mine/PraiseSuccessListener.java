/*
 * After a like succeeds, it raises the post's stored like count by one and marks the post liked.
 * It then updates the row's count label in place with the liked icon and the new number.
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

class PraiseSuccessListener implements Response.Listener<List<NpArameterResponse>> {
    private final int currentIndex;
    private final CircleAdapter adapter;
    /**
     * The row's count label, captured when the click was handled. It is updated directly instead
     * of redrawing the whole list.
     */
    private final TextView praise_num;

    public PraiseSuccessListener(CircleAdapter adapter,int currentIndex, TextView viewById) {
        this.adapter = adapter;
        this.currentIndex = currentIndex;
        this.praise_num = viewById;
    }

    @Override
    public void onResponse(List<NpArameterResponse> response) {
        adapter.activity.removeProgressDialog();
        CircleMassage circleMassage = (CircleMassage) adapter.activity.circleList.get(currentIndex);
        // The count is stored as a string, so it is parsed, incremented and turned back into text:
        // "4" becomes "5".
        String newpraiseNum =String.valueOf(Integer.valueOf(circleMassage.getPraisenum()) + 1);
        circleMassage.setPraisenum(newpraiseNum);
        circleMassage.setIspraise("Y");
        Drawable nav_up=adapter.activity.getResources().getDrawable(R.drawable.moments_praise_yes);
        // setCompoundDrawables draws nothing sensible without bounds, so they are set to the
        // drawable's minimum size first.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
//setCompoundDrawables的参数顺序是左，上，右，下，这里只显示左边的图标
        praise_num.setCompoundDrawables(nav_up, null, null, null);
        praise_num.setText(newpraiseNum);
    }
}
