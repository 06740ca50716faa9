/*
 * Opens ViewPagerActivity on a post's photos when the photo area as a whole is clicked, rather
 * than one grid cell. It always starts the pager at index 0 and passes the post's attachments,
 * converted by the adapter's switchPhotoList, under "ibs".
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.entities.CircleMassage;

import java.io.Serializable;

class AttachPhotosClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final CircleMassage entity;

    AttachPhotosClickListener(NMomentsFragment.CircleAdapter adapter, CircleMassage entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.adapter.fragment.getActivity(), ViewPagerActivity.class);
        i.putExtra("select", 0);
        i.putExtra("ibs", (Serializable) this.adapter.switchPhotoList(entity.getAttach()));
        this.adapter.fragment.startActivity(i);
    }
}
