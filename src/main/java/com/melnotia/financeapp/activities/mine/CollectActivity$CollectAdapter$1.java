/*
 * Click handler that opens ImageShowerActivity for one MyCollect entry, through the enclosing
 * adapter's activity (this$1.this$0). The bundle holds the entry's head image under "photoPath"
 * only when it is non-empty; otherwise an empty bundle is sent.
 */
package com.melnotia.financeapp.activities.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melnotia.financeapp.activities.moments.ImageShowerActivity;
import com.melnotia.financeapp.entities.MyCollect;

class CollectActivity$CollectAdapter$1 implements View.OnClickListener {
    final CollectActivity.CollectAdapter this$1;
    final MyCollect val$em;

    CollectActivity$CollectAdapter$1(CollectActivity.CollectAdapter collectadapter, MyCollect mycollect) {
        this.this$1 = collectadapter;
        this.val$em = mycollect;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(this.val$em.getHead_img())) {
            bundle.putString("photoPath", this.val$em.getHead_img());
        }

        this.this$1.this$0.startActivity(ImageShowerActivity.class, bundle);
    }
}
