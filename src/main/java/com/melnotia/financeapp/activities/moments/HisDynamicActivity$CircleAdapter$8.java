package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.entities.CircleMassage;

import java.io.Serializable;
import java.util.List;

/**
 * Opens the photo pager at the first image of the post's attachments.
 */
class HisDynamicActivity$CircleAdapter$8
    implements android.view.View.OnClickListener
{

    HisDynamicActivity$CircleAdapter$8(HisDynamicActivity.CircleAdapter circleadapter, CircleMassage circlemassage)
    {
        adapter = circleadapter;
        entity = circlemassage;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.activity, ViewPagerActivity.class);
        intent.putExtra("select", 0);
        // The converted list is put into the intent as Serializable, so the list switchPhotoList
        // returns must really implement Serializable, or the cast fails.
        List list = adapter.switchPhotoList(entity.getAttach());
        intent.putExtra("ibs", (Serializable)list);
        adapter.activity.startActivity(intent);
    }

    final HisDynamicActivity.CircleAdapter adapter;
    final CircleMassage entity;
}
