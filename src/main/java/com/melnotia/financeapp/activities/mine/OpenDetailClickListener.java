/*
 * Opens the circle detail screen for the post at a fixed list position. It also adds a "name"
 * extra of "CollectActivity", which the other detail-opening listeners do not send.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.activities.moments.CircleDetailActivity;
import com.melnotia.financeapp.entities.CircleMassage;

class OpenDetailClickListener implements View.OnClickListener {
    private final int position;
    private final CircleAdapter adapter;

    public OpenDetailClickListener(CircleAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The post is read from the adapter at click time, so position must still be valid then.
        String rid = ((CircleMassage) adapter.getItem(position)).getRid();
        Intent t=new Intent(adapter.getContext(),CircleDetailActivity.class);
        t.putExtra("rid",rid);
        t.putExtra("name","CollectActivity");
        t.putExtra("position",position);
        adapter.activity.startActivityForResult(t,101);
    }
}
