/*
 * Success listener for adding a bookmark. It stores "Y" in mIsCollection, shows a short toast and
 * puts the collected icon on the left of the collect view.
 */
package com.melnotia.financeapp.activities.moments;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class CircleDetailActivity$39 implements
    Response.Listener<BaseResponseWrapper.EmptyEntity> {
  final CircleDetailActivity activity;

  CircleDetailActivity$39(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onResponse(BaseResponseWrapper.EmptyEntity entity) {
    activity.removeProgressDialog();
    activity.mIsCollection = "Y";
    Drawable drawable = activity.getResources().getDrawable(
        R.drawable.moments_collection_yes);
    // Bounds are set first because, unlike the WithIntrinsicBounds variant, setCompoundDrawables
    // draws with the drawable's current bounds.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
        drawable.getMinimumHeight());
    Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
    activity.collect.setCompoundDrawables(drawable, null, null, null);
  }
}
