package com.melnotia.financeapp.activities.mine;

import android.content.Intent;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

/**
 * Profile update success: caches the new head image and returns its path.
 */
class CropImageActivity$4 implements Response.Listener<BaseResponseWrapper.EmptyEntity>
{
  final CropImageActivity this$0;
  final String val$uploadPhotoPath;

  CropImageActivity$4(CropImageActivity activity, String uploadPhotoPath)
  {
    this.this$0 = activity;
    this.val$uploadPhotoPath = uploadPhotoPath;
  }

  @Override
  public void onResponse(BaseResponseWrapper.EmptyEntity emptyEntity)
  {
    this.this$0.removeProgressDialog();
    // A null entity leaves the screen open, with the dialog already dismissed.
    if (emptyEntity != null)
    {
      Intent intent = new Intent();
      intent.putExtra("crop_bitmap", this.val$uploadPhotoPath);
      UserInfoEntity userInfo = MyApplication.getInstance().getCurrentUserInfo();
      userInfo.setHead_img(this.val$uploadPhotoPath);
      MyApplication.getInstance().setCurrentUserInfo(userInfo);
      // The application-wide refresh flag is raised only after the cached user holds the new
      // image.
      MyApplication.needRefreash = true;
      // Same "crop_bitmap" result as the direct path, so callers read both the same way.
      this.this$0.setResult(-1, intent);
      this.this$0.finish();
    }
  }
}
