/*
 * Handles a tap on one attachment of a detail message. A photo opens ViewPagerActivity at the
 * tapped index, with the message's attachments converted by switchPhotoList. An attachment type
 * that is neither photo nor video shows a toast.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melnotia.financeapp.entities.AttachEntity;
import com.melnotia.financeapp.entities.CircleMassage;

import java.io.Serializable;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final CircleDetailActivity activity;
    final CircleMassage circleMassage;

    PhotoItemClickListener(CircleDetailActivity activity, CircleMassage circleMassage) {
        this.activity = activity;
        this.circleMassage = circleMassage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter behind the grid must hold AttachEntity items, or this cast throws.
        AttachEntity ab = (AttachEntity) parent.getItemAtPosition(position);
        String type = ab.getAttachType();
        if ("photo".equals(type)) {
            Intent intent = new Intent(activity, ViewPagerActivity.class);
            intent.putExtra("select", position);
            // The cast selects the Serializable overload of putExtra, so whatever switchPhotoList
            // returns must implement Serializable or the cast throws.
            intent.putExtra("ibs", (Serializable) activity.switchPhotoList(circleMassage.getAttach()));
            activity.startActivity(intent);
        } else if ("video".equals(type)) {

        } else {
            Toast.makeText(activity, "未知的附件类型", Toast.LENGTH_SHORT).show();
        }
    }
}
