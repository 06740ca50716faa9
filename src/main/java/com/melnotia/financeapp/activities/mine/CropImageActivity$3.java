package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.melnotia.financeapp.entities.UploadImgEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

import org.apache.http.Header;

/**
 * Handles the image upload result.
 */
class CropImageActivity$3 extends TextHttpResponseHandler
{
  final CropImageActivity this$0;

  CropImageActivity$3(CropImageActivity activity)
  {
    super();
    this.this$0 = activity;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    this.this$0.removeProgressDialog();
    this.this$0.showToast("图片上传失败", 0);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String responseString)
  {
    this.this$0.removeProgressDialog();
    Log.d(CropImageActivity.TAG, "CropImageActivity onSuccess :" + responseString);
    BaseResponseWrapper wrapper = new BaseResponseWrapper<>();
    UploadImgEntity uploadImgEntity = (UploadImgEntity)wrapper.parse(responseString, UploadImgEntity.class);
    // Only code "000" counts as success. Any other code shows the failure toast.
    if ("000".equals(wrapper.getCode()))
    {
      // A success with no returned names does nothing more and leaves the screen open.
      if ((uploadImgEntity.getPname() != null) && (uploadImgEntity.getPname().size() > 0))
      {
        String photoPath = (String)uploadImgEntity.getPname().get(0);
        if (!"PerfectInfoActivity".equals(this.this$0.isIn))
        {
          this.this$0.updateUserInfo(photoPath);
        }
        else
        {
          Intent intent = new Intent();
          intent.putExtra("crop_bitmap", photoPath);
          // -1 is RESULT_OK. The uploaded path is returned under "crop_bitmap".
          this.this$0.setResult(-1, intent);
          this.this$0.finish();
        }
      }
    }
    else
    {
      this.this$0.showToast("图片上传失败", 0);
    }
  }
}
