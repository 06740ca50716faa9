/*
 * Success listener for the AttentionFriendEntity request. It dismisses the progress dialog,
 * reloads the moments list from the server and raises the app-wide MyApplication.needRefreash
 * flag; the response state is read but does not change this path.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.AttentionFriendEntity;

class HisDynamicActivity$2 implements Response.Listener<AttentionFriendEntity>
{
    final HisDynamicActivity this$0;

    HisDynamicActivity$2(HisDynamicActivity this$0)
    {
        this.this$0 = this$0;
    }

    public void onResponse(AttentionFriendEntity response)
    {
        this$0.removeProgressDialog();
        if(response != null)
        {
            response.getState();
        }
        this$0.loadMomentsDataFromServer();
        MyApplication.needRefreash = true;
    }
}
