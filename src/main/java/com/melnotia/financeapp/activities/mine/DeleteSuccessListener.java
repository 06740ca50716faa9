/*
 * After a successful delete, it dismisses the progress dialog, reloads the collection from the
 * start and sets the app-wide refresh flag.
 */
package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class DeleteSuccessListener implements Response.Listener<BaseResponseWrapper.EmptyEntity> {
    private final CircleAdapter adapter;

    public DeleteSuccessListener(CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
        adapter.activity.removeProgressDialog();
        // The deleted item is not removed locally. The whole list is fetched again with "first"
        // and "-1".
        adapter.activity.getCircleCollection("first", "-1");
        MyApplication.needRefreash=true;
    }
}
