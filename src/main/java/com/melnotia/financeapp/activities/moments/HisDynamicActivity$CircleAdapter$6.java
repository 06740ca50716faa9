package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleMassage;

/**
 * Toggles whether the current user follows the post's author.
 */
class HisDynamicActivity$CircleAdapter$6
    implements android.view.View.OnClickListener
{

    HisDynamicActivity$CircleAdapter$6(HisDynamicActivity.CircleAdapter circleadapter, CircleMassage circlemassage, int i)
    {
        adapter = circleadapter;
        entity = circlemassage;
        position = i;
    }

    public void onClick(View view)
    {
        // Only "Y" counts as followed. Any other value, including null, leads to addAttention, and
        // both paths pass the current uid, the author's id and the row position so the response
        // handlers can find the entry.
        if("Y".equals(entity.getIsattention()))
            adapter.cancelAttention(entity, MyApplication.getInstance().getCurrentUserInfo().getUid(), entity.getUserid(), position);
        else
            adapter.addAttention(entity, MyApplication.getInstance().getCurrentUserInfo().getUid(), entity.getUserid(), position);
    }

    final HisDynamicActivity.CircleAdapter adapter;
    final CircleMassage entity;
    final int position;
}
