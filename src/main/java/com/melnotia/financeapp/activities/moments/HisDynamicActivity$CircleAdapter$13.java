/*
 * Success listener for deleting a message. It closes the progress dialog, removes the message from
 * the adapter's data list and redraws. It then broadcasts NMomentsFragment_NEED_FREASH and raises
 * MyApplication.needRefreash.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class HisDynamicActivity$CircleAdapter$13 implements Response.Listener<BaseResponseWrapper.EmptyEntity>
{
    final CircleMassage val$message;
    final HisDynamicActivity.CircleAdapter this$1;

    HisDynamicActivity$CircleAdapter$13(HisDynamicActivity.CircleAdapter this$1, CircleMassage circleMassage)
    {
        this.this$1 = this$1;
        val$message = circleMassage;
    }

    public void onResponse(BaseResponseWrapper.EmptyEntity response)
    {
        this$1.this$0.removeProgressDialog();
        // Removal goes by the captured message object rather than by index.
        this$1.this$0.circleAdapter.getDataList().remove(val$message);
        this$1.this$0.circleAdapter.notifyDataSetChanged();
        Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
        Bundle bundle = new Bundle();
        // Operator 2000 is the code this delete path sends, against 1000 on the un-praise path;
        // the whole message, not only its rid, is parcelled under the "rid" key.
        bundle.putInt("operator", 2000);
        bundle.putParcelable("rid", val$message);
        intent.putExtras(bundle);
        this$1.this$0.sendBroadcast(intent);
        MyApplication.needRefreash = true;
    }
}
