/*
 * Success listener for withdrawing a praise on one row. It finds the message in mListmasg by the
 * captured index, lowers its praise count by one and sets ispraise to "N". It then updates the
 * icon and count on the captured TextView, redraws, raises needRefreash, shows a toast and
 * broadcasts the change.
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

class HisDynamicActivity$CircleAdapter$16 implements Response.Listener<List<NpArameterResponse>>
{
    final int val$currentIndex;
    final TextView val$praiseNum;
    final HisDynamicActivity.CircleAdapter this$1;

    HisDynamicActivity$CircleAdapter$16(HisDynamicActivity.CircleAdapter this$1, int i, TextView textView)
    {
        this.this$1 = this$1;
        val$currentIndex = i;
        val$praiseNum = textView;
    }

    public void onResponse(List<NpArameterResponse> response)
    {
        this$1.this$0.removeProgressDialog();
        CircleMassage message = (CircleMassage)this$1.this$0.mListmasg.get(val$currentIndex);
        // praisenum is stored as a string, so it is parsed, decremented and written back; for
        // example "5" becomes 4 and is stored as "4".
        Integer valueOf = Integer.valueOf(Integer.valueOf(message.getPraisenum()).intValue() - 1);
        message.setPraisenum(String.valueOf(valueOf));
        message.setIspraise("N");
        Drawable drawable = this$1.this$0.getResources().getDrawable(R.drawable.moments_praise);
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
        // width and height before it is placed on the left.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        val$praiseNum.setCompoundDrawables(drawable, null, null, null);
        val$praiseNum.setText(String.valueOf(valueOf));
        this$1.this$0.circleAdapter.notifyDataSetChanged();
        MyApplication.needRefreash = true;
        if(this$1.mContext != null)
        {
            Toast.makeText(this$1.mContext, "取消点赞", Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
        Bundle bundle = new Bundle();
        // Operator 1000 tags this broadcast as the un-praise update, and the changed message
        // itself is sent under the "rid" key.
        bundle.putInt("operator", 1000);
        bundle.putParcelable("rid", message);
        intent.putExtras(bundle);
        this$1.this$0.sendBroadcast(intent);
    }
}
