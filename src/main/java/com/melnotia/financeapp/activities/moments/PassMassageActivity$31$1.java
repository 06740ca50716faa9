package com.melnotia.financeapp.activities.moments;

import android.net.Uri;

import com.melnotia.financeapp.entities.UploadImageEntity;
import com.melnotia.financeapp.util.PublicWay;

class PassMassageActivity$31$1
  implements Runnable
{
  final PassMassageActivity$31 this$1;
  final String val$size;

  PassMassageActivity$31$1(PassMassageActivity$31 task, String size)
  {
    this.this$1 = task;
    this.val$size = size;
  }

  /**
   * Runs on the UI thread after a camera photo is processed. The entity goes into both lists.
   */
  public void run()
  {
    this.this$1.this$0.removeProgressDialog();
    Uri uri = Uri.fromFile(this.this$1.val$imageTmpFile);
    String path = this.this$1.val$imageTmpFile.getPath();
    UploadImageEntity entity = new UploadImageEntity();
    entity.setImageBitmap(path);
    entity.setImageUri(uri);
    entity.setSize(this.val$size);
    this.this$1.this$0.mPhotoList.add(entity);
    // The camera list is appended to mPhotoList again after album processing, so camera shots stay
    // in the grid.
    this.this$1.this$0.mCameraPhotoList.add(entity);
    PublicWay.index = this.this$1.this$0.mPhotoList.size();
    // Cleared so a later result does not reuse this capture's URI.
    this.this$1.this$0.tmpFileUri = null;
    this.this$1.this$0.notifyImageHandler.sendEmptyMessage(0);
  }
}
