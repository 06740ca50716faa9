/*
 * Opens a post's PC URL in WebActivity with a fixed title string. It puts the url and title extras
 * directly instead of going through WebActivity.buildParams.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.entities.CircleMassage;

class LinkDetailClickListener implements View.OnClickListener {
    private final CircleAdapter adapter;
    private final CircleMassage entity;

    public LinkDetailClickListener(CircleAdapter adapter,CircleMassage entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // It builds and starts the intent with the adapter's mContext, while the other listeners
        // here go through adapter.activity.
        final Intent intent = new Intent(adapter.mContext, WebActivity.class);
        intent.putExtra("url", entity.getPcurl());
        intent.putExtra("title", "链接详情");
        adapter.mContext.startActivity(intent);
    }


}
