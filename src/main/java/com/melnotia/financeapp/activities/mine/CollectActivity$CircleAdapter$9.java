/*
 * Click handler that opens ViewPagerActivity on the attachments of one CircleMassage. It keeps the
 * enclosing CircleAdapter in this$1, which reaches its activity through this$0, and keeps the
 * entry in val$entity.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.activities.moments.ViewPagerActivity;
import com.melnotia.financeapp.entities.CircleMassage;

import java.io.Serializable;

class CollectActivity$CircleAdapter$9 implements View.OnClickListener {
    final CollectActivity.CircleAdapter this$1;
    final CircleMassage val$entity;

    CollectActivity$CircleAdapter$9(CollectActivity.CircleAdapter circleadapter, CircleMassage circlemassage) {
        this.this$1 = circleadapter;
        this.val$entity = circlemassage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.this$1.this$0, ViewPagerActivity.class);
        intent.putExtra("select", 0);
        // switchPhotoList on the adapter converts the entry's attachments, and the result is cast
        // to Serializable so it can be sent under "ibs".
        intent.putExtra("ibs", (Serializable)this.this$1.switchPhotoList(this.val$entity.getAttach()));
        this.this$1.this$0.startActivity(intent);
    }
}
