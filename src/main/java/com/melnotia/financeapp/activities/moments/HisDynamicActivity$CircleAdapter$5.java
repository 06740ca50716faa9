package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.entities.CircleMassage;

/**
 * Opens the post's PC link in the in-app web screen with a fixed title.
 */
class HisDynamicActivity$CircleAdapter$5
    implements android.view.View.OnClickListener
{

    HisDynamicActivity$CircleAdapter$5(HisDynamicActivity.CircleAdapter circleadapter, CircleMassage circlemassage)
    {
        adapter = circleadapter;
        entity = circlemassage;
    }

    public void onClick(View view)
    {
        // The adapter's context starts the screen here rather than the activity.
        Intent intent = new Intent(adapter.mContext, WebActivity.class);
        intent.putExtra("url", entity.getPcurl());
        intent.putExtra("title", "\u94fe\u63a5\u8be6\u60c5");
        adapter.mContext.startActivity(intent);
    }

    final HisDynamicActivity.CircleAdapter adapter;
    final CircleMassage entity;
}
