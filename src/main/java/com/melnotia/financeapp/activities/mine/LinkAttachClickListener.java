/*
 * Opens a link attached to a circle post in the in-app WebActivity, using the attachment's link
 * and title.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.entities.LinkAttachEntity;

class LinkAttachClickListener implements View.OnClickListener{
    private final CircleAdapter adapter;
    private final LinkAttachEntity linkAttachEntity;

    public LinkAttachClickListener(CircleAdapter adapter, LinkAttachEntity linkAttachEntity) {
        this.adapter = adapter;
        this.linkAttachEntity = linkAttachEntity;
    }

    @Override
    public void onClick(View v) {
        // WebActivity.buildParams builds the extras bundle, so this listener never names
        // WebActivity's extra keys itself. LinkDetailClickListener, by contrast, puts "url" and
        // "title" directly.
        Bundle bundle = WebActivity.buildParams(linkAttachEntity.getLink(), linkAttachEntity.getTitle());
        Intent intent = new Intent(adapter.activity, WebActivity.class);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
