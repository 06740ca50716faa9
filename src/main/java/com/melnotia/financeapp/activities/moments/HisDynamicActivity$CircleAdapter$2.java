/*
 * Opens the detail screen for the tapped post, passing its rid and its list position.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.entities.CircleMassage;

class HisDynamicActivity$CircleAdapter$2
    implements android.view.View.OnClickListener
{

    HisDynamicActivity$CircleAdapter$2(HisDynamicActivity.CircleAdapter circleadapter)
    {
        adapter = circleadapter;
    }

    public void onClick(View view)
    {
        // The clicked view's tag must hold the item's position as an Integer, or the cast fails.
        int i = ((Integer)view.getTag()).intValue();
        String s = ((CircleMassage)adapter.getItem(i)).getRid();
        Intent intent = new Intent(adapter.getContext(), CircleDetailActivity.class);
        intent.putExtra("rid", s);
        intent.putExtra("position", i);
        // Request code 101 lets the activity recognise this screen's result when it returns.
        adapter.activity.startActivityForResult(intent, 101);
    }

    final HisDynamicActivity.CircleAdapter adapter;
}
