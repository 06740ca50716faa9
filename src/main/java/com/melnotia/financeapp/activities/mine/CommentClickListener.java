/*
 * Opens the circle detail screen when a post's comments are tapped. Before that, it logs the tap
 * to the app's action log and to Umeng analytics.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.activities.moments.CircleDetailActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

class CommentClickListener implements View.OnClickListener{
    private final int position;
    private final CircleAdapter adapter;
    private final CircleMassage entity;

    public CommentClickListener(CircleAdapter adapter,CircleMassage entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The logged id comes from the bound entity, while the id sent to the detail screen is
        // re-read from the adapter at position. Both should name the same post.
        AddActionOperator.addAction("dynamic_viewAllComment",entity.getRid() );
        MobclickAgent.onEvent(adapter.activity, "CircleDetailViewController", "onclick");
        String rid = ((CircleMassage)adapter.getItem(position)).getRid();
        Intent t=new Intent(adapter.getContext(),CircleDetailActivity.class);
        t.putExtra("rid",rid);
        t.putExtra("position",position);
        // Request code 101 and the position extra match the other detail-opening listeners here,
        // so every path into the detail screen returns with the same code.
        adapter.activity.startActivityForResult(t,101);
    }
}
