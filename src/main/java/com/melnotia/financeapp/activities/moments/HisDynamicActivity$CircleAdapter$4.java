package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

/**
 * Logs a view-all-comments action and an analytics event, then opens the detail screen for the
 * post at the captured position.
 */
class HisDynamicActivity$CircleAdapter$4
    implements android.view.View.OnClickListener
{

    HisDynamicActivity$CircleAdapter$4(HisDynamicActivity.CircleAdapter circleadapter, CircleMassage circlemassage, int i)
    {
        adapter = circleadapter;
        entity = circlemassage;
        position = i;
    }

    public void onClick(View view)
    {
        AddActionOperator.addAction("dynamic_viewAllComment", entity.getRid());
        MobclickAgent.onEvent(adapter.activity, "CircleDetailViewController", "onclick");
        // The rid is read again from the adapter at the captured position rather than from the
        // entity, so the two must still refer to the same post.
        String s = ((CircleMassage)adapter.getItem(position)).getRid();
        Intent intent = new Intent(adapter.getContext(), CircleDetailActivity.class);
        intent.putExtra("rid", s);
        intent.putExtra("position", position);
        // Unlike the other detail launch, this one uses startActivity, so no result comes back to
        // the activity.
        adapter.activity.startActivity(intent);
    }

    final HisDynamicActivity.CircleAdapter adapter;
    final CircleMassage entity;
    final int position;
}
