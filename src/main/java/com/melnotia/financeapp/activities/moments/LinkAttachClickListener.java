/*
 * Opens a post's link attachment in the in-app WebActivity. WebActivity.buildParams packs the link
 * and its title into a Bundle. That Bundle is attached to the intent as extras, and the intent is
 * started from the adapter's fragment.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.entities.LinkAttachEntity;

class LinkAttachClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final LinkAttachEntity linkAttachEntity;

    LinkAttachClickListener(NMomentsFragment.CircleAdapter adapter, LinkAttachEntity linkAttachEntity) {
        this.adapter = adapter;
        this.linkAttachEntity = linkAttachEntity;
    }

    @Override
    public void onClick(View v) {
        Bundle params = WebActivity.buildParams(linkAttachEntity.getLink(), linkAttachEntity.getTitle());
        Intent startIntent = new Intent(this.adapter.fragment.getActivity(), WebActivity.class);
        startIntent.putExtras(params);
        this.adapter.fragment.startActivity(startIntent);
    }
}
