/*
 * Success listener for removing a bookmark. It stores "N" in mIsCollection, shows a short toast
 * and replaces the left compound drawable of the collect view with the not-collected icon.
 */
package com.melnotia.financeapp.activities.moments;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class CircleDetailActivity$37 implements
    Response.Listener<BaseResponseWrapper.EmptyEntity> {
  final CircleDetailActivity activity;

  CircleDetailActivity$37(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onResponse(BaseResponseWrapper.EmptyEntity entity) {
    activity.removeProgressDialog();
    activity.mIsCollection = "N";
    Drawable drawable = activity.getResources().getDrawable(
        R.drawable.moments_collection_no);
    // setCompoundDrawables uses the drawable's existing bounds, so the icon is sized to its
    // minimum width and height first.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
        drawable.getMinimumHeight());
    Toast.makeText(activity, "取消收藏", Toast.LENGTH_SHORT)
        .show();
    activity.collect.setCompoundDrawables(drawable, null, null, null);
  }
}
