/*
 * Opens the detail screen for a tapped feed row. It reads that row's message from the activity's
 * circle adapter by position, then starts CircleDetailActivity for a result with request code 101,
 * passing the message's rid and the position.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melnotia.financeapp.entities.CircleMassage;

class HisDynamicActivity$1 implements AdapterView.OnItemClickListener
{
    final HisDynamicActivity this$0;

    HisDynamicActivity$1(HisDynamicActivity this$0)
    {
        this.this$0 = this$0;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        CircleMassage mesasge = (CircleMassage)this$0.circleAdapter.getItem(position);
        String rid = mesasge.getRid();
        Intent intent = new Intent(this$0, CircleDetailActivity.class);
        intent.putExtra("rid", rid);
        intent.putExtra("position", position);
        this$0.startActivityForResult(intent, 101);
    }
}
