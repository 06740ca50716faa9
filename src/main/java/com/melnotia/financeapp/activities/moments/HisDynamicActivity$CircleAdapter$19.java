/*
 * Handles a successful praise request for one post. It closes the progress dialog, raises the
 * post's praise count by one, marks it praised and shows the praised icon and new count. It then
 * refreshes the list, shows a toast, broadcasts the changed post to the moments screen and sets
 * the app-wide refresh flag.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.NpArameterResponse;

import java.util.List;

class HisDynamicActivity$CircleAdapter$19
    implements Response.Listener<List<NpArameterResponse>>
{

    HisDynamicActivity$CircleAdapter$19(HisDynamicActivity.CircleAdapter circleadapter, int i, TextView textview)
    {
        adapter = circleadapter;
        currentIndex = i;
        praise_num = textview;
    }

    public void onResponse(List<NpArameterResponse> nparameterresponse)
    {
        adapter.activity.removeProgressDialog();
        String s;
        Drawable drawable;
        Intent intent;
        Bundle bundle;
        // The post is read from the activity's message list by the index captured when the request
        // was sent, so that list must not have shrunk or been reordered since then.
        CircleMassage circlemassage = (CircleMassage)adapter.activity.mListmasg.get(currentIndex);
        // The count is stored as text. For example, "12" becomes 13 and is written back as "13". A
        // non-numeric count throws NumberFormatException before anything is updated.
        s = String.valueOf(1 + Integer.valueOf(circlemassage.getPraisenum()).intValue());
        circlemassage.setPraisenum(s);
        circlemassage.setIspraise("Y");
        drawable = adapter.activity.getResources().getDrawable(R.drawable.moments_praise_yes);
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are
        // set to the icon's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praise_num.setCompoundDrawables(drawable, null, null, null);
        praise_num.setText(s);
        adapter.activity.circleAdapter.notifyDataSetChanged();
        Toast.makeText(adapter.mContext, "\u8d5e\u6210\u529f", Toast.LENGTH_LONG).show();
        // Operator 1000 and the whole parcelled post travel together, so the receiver can tell the
        // kind of change and which post it applies to.
        intent = new Intent("NMomentsFragment_NEED_FREASH");
        bundle = new Bundle();
        bundle.putInt("operator", 1000);
        bundle.putParcelable("rid", circlemassage);
        intent.putExtras(bundle);
        adapter.activity.sendBroadcast(intent);
        MyApplication.needRefreash = true;
        return;
    }

    final HisDynamicActivity.CircleAdapter adapter;
    final int currentIndex;
    final TextView praise_num;
}
