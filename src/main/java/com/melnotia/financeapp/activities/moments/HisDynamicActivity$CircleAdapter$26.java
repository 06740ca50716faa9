package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.NpArameterResponse;

import java.util.Iterator;

/**
 * Handles a successful follow. It closes the progress dialog and marks every entry in the
 * adapter's list as followed ("Y"). It then refreshes the list, shows a toast, broadcasts the post
 * to the moments screen, sets the app-wide refresh flag and sends the attention-change broadcast.
 */
class HisDynamicActivity$CircleAdapter$26
    implements Response.Listener<NpArameterResponse>
{

    HisDynamicActivity$CircleAdapter$26(HisDynamicActivity.CircleAdapter circleadapter, int i)
    {
        adapter = circleadapter;
        currentIndex = i;
    }

    public void onResponse(NpArameterResponse nparameterresponse)
    {
        adapter.activity.removeProgressDialog();
        CircleMassage circlemassage = (CircleMassage)adapter.activity.circleAdapter.getDataList().get(currentIndex);
        android.content.Intent intent;
        Bundle bundle;
        // All entries are set, not just the one at currentIndex, so every post in this list shows
        // the new follow state.
        for(Iterator iterator = adapter.activity.circleAdapter.getDataList().iterator(); iterator.hasNext(); ((CircleMassage)iterator.next()).setIsattention("Y"));
        adapter.activity.circleAdapter.notifyDataSetChanged();
        Toast.makeText(adapter.mContext, "\u5173\u6ce8\u6210\u529f", Toast.LENGTH_LONG).show();
        intent = new Intent("NMomentsFragment_NEED_FREASH");
        bundle = new Bundle();
        bundle.putInt("operator", 1000);
        bundle.putParcelable("rid", circlemassage);
        intent.putExtras(bundle);
        adapter.activity.sendBroadcast(intent);
        MyApplication.needRefreash = true;
        // Sent after the refresh flag is set, so any receiver of this broadcast already sees the
        // flag raised.
        adapter.activity.sendBroadcast(new Intent("every_attention_change_action"));
    }

    final HisDynamicActivity.CircleAdapter adapter;
    final int currentIndex;
}
