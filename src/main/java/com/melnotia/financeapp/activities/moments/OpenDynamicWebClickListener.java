/*
 * Opens the dynamic's pcurl in WebActivity with a fixed title. It starts the activity from the
 * adapter's mContext rather than from the fragment.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.entities.CircleMassage;

class OpenDynamicWebClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final CircleMassage entity;

    OpenDynamicWebClickListener(NMomentsFragment.CircleAdapter adapter, CircleMassage entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // No check is made on pcurl, so a null or empty url is passed to WebActivity unchanged.
        Intent intent = new Intent(adapter.mContext, WebActivity.class);
        intent.putExtra("url", entity.getPcurl());
        intent.putExtra("title", "动态详情");
        adapter.mContext.startActivity(intent);
    }
}
