/*
 * Click handler for a circle entry's follow button. It toggles whether the current user follows
 * the entry's author by calling the adapter's follow or cancel method with both user ids and the
 * row position.
 */
package com.melnotia.financeapp.activities.mine;

import android.view.View;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.entities.CircleMassage;

class AttentionClickListener implements View.OnClickListener{
    private final CircleAdapter adapter;
    private final CircleMassage entity;
    private final int position;

    public AttentionClickListener(CircleAdapter adapter, CircleMassage entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the exact string "Y" counts as followed. A null or any other value sends a follow
        // request instead of a cancel.
        if("Y".equals(entity.getIsattention())){
            adapter.cancelAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(),entity.getUserid(),position);
        }else {
            adapter.addAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(),entity.getUserid(),position);
        }
    }
}
