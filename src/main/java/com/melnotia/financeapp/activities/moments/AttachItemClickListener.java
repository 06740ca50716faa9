/*
 * Handles taps on one attachment in a post's attachment grid, choosing what to do by the tapped
 * item's attachment type. A "photo" records the "dynamic_clickImg" action, then opens
 * ViewPagerActivity at the tapped position with the post's attachments passed through the
 * adapter's switchPhotoList. A "video" does nothing, and any other type shows a short toast.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.AttachEntity;
import com.melnotia.financeapp.entities.CircleMassage;

import java.io.Serializable;

class AttachItemClickListener implements AdapterView.OnItemClickListener{
    final NMomentsFragment.CircleAdapter adapter;
    final CircleMassage entity;

    AttachItemClickListener(NMomentsFragment.CircleAdapter adapter, CircleMassage entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String attachType = ((AttachEntity) parent.getItemAtPosition(position)).getAttachType();
        // The constant is compared first, so a null attachment type falls through to the toast
        // branch instead of throwing.
        if ("photo".equals(attachType)) {

            AddActionOperator.addAction("dynamic_clickImg", "");
            Intent i = new Intent(this.adapter.fragment.getActivity(), ViewPagerActivity.class);
            i.putExtra("select", position);
            i.putExtra("ibs", (Serializable) this.adapter.switchPhotoList(entity.getAttach()));
            this.adapter.fragment.startActivity(i);
        } else if ("video".equals(attachType)) {
            // video attachments are not handled here
        } else {
            if (this.adapter.getContext() != null)
                Toast.makeText(this.adapter.getContext(), "未知的附件类型", Toast.LENGTH_SHORT).show();
        }
    }
}
