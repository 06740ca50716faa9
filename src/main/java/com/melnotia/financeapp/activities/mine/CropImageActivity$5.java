package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On error only the dialog is dismissed. No message is shown and the screen stays open.
 */
class CropImageActivity$5 implements Response.ErrorListener
{
  final CropImageActivity this$0;

  CropImageActivity$5(CropImageActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    this.this$0.removeProgressDialog();
  }
}
