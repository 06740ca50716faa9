/*
 * Success listener for the post request. It always dismisses the progress dialog first. On code
 * "000" it toasts, sets result 1001, resets PublicWay.index to 0 and finishes; otherwise it toasts
 * the server message or a fixed fallback.
 */
package com.melnotia.financeapp.activities.moments;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.util.PublicWay;

class PassMassageActivity$2
  implements Response.Listener<BaseResponseWrapper.EmptyEntity>
{
  final PassMassageActivity activity;

  PassMassageActivity$2(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public void onResponse(BaseResponseWrapper.EmptyEntity entity)
  {
    this.activity.removeProgressDialog();
    if ((entity != null) && ("000".equals(entity.getCode())))
    {
      Toast.makeText(this.activity, R.string.send_up, 1).show();
      this.activity.setResult(1001);
      PublicWay.index = 0;
      this.activity.finish();
      return;
    }
    // The message falls back to the fixed text when the entity is null or its msg is empty, so the
    // toast never shows blank text.
    String message = null;
    if (entity != null)
    {
      boolean msgEmpty = TextUtils.isEmpty(entity.getMsg());
      message = null;
      if (!msgEmpty)
        message = entity.getMsg();
    }
    if (TextUtils.isEmpty(message))
      message = "发帖失败";
    Toast.makeText(this.activity, message, 1).show();
    this.activity.mPostBtn.setEnabled(false);
    this.activity.mPostBtn.setClickable(false);
  }
}
