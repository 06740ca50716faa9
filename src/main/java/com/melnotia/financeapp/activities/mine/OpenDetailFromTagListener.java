/*
 * Opens the circle detail screen for the post whose list position is stored as the clicked view's
 * tag. This lets one listener instance serve many rows.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.activities.moments.CircleDetailActivity;
import com.melnotia.financeapp.entities.CircleMassage;

class OpenDetailFromTagListener implements View.OnClickListener {
    private final CircleAdapter adapter;

    public OpenDetailFromTagListener(CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        try {
            // The tag must be an Integer. A missing tag, a wrong type or a bad position throws,
            // and the empty catch below turns that into a click that does nothing.
            int p = (int) v.getTag();
            String rid = ((CircleMassage) adapter.getItem(p)).getRid();
            Intent t=new Intent(adapter.getContext(),CircleDetailActivity.class);
            t.putExtra("rid",rid);
            t.putExtra("position",p);
            adapter.activity.startActivityForResult(t,101);
        }catch (Exception e){

        }
    }
}
