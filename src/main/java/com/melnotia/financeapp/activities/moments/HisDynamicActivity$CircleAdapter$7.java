package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.entities.LinkAttachEntity;

/**
 * Opens a link attachment in the web screen.
 */
class HisDynamicActivity$CircleAdapter$7
    implements android.view.View.OnClickListener
{

    HisDynamicActivity$CircleAdapter$7(HisDynamicActivity.CircleAdapter circleadapter, LinkAttachEntity linkattachentity)
    {
        adapter = circleadapter;
        linkAttachEntity = linkattachentity;
    }

    public void onClick(View view)
    {
        // The link and title are packed by WebActivity.buildParams, so the extras use whatever
        // keys that screen expects.
        Bundle bundle = WebActivity.buildParams(linkAttachEntity.getLink(), linkAttachEntity.getTitle());
        Intent intent = new Intent(adapter.activity, WebActivity.class);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }

    final HisDynamicActivity.CircleAdapter adapter;
    final LinkAttachEntity linkAttachEntity;
}
