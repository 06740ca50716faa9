/*
 * UI-thread step after a camera photo has been processed. It wraps the temp file's path, Uri and
 * size into an UploadImageEntity and adds it to both mPhotoList and mCameraPhotoList.
 */
package com.melnotia.financeapp.activities.moments;

import android.net.Uri;

import com.melnotia.financeapp.entities.UploadImageEntity;
import com.melnotia.financeapp.util.PublicWay;

class PassMassageActivity$31$1
  implements Runnable
{
  final PassMassageActivity$31 task;
  final String size;

  PassMassageActivity$31$1(PassMassageActivity$31 task, String size)
  {
    this.task = task;
    this.size = size;
  }

  public void run()
  {
    this.task.activity.removeProgressDialog();
    Uri uri = Uri.fromFile(this.task.imageTmpFile);
    String path = this.task.imageTmpFile.getPath();
    UploadImageEntity entity = new UploadImageEntity();
    entity.setImageBitmap(path);
    entity.setImageUri(uri);
    entity.setSize(this.size);
    this.task.activity.mPhotoList.add(entity);
    this.task.activity.mCameraPhotoList.add(entity);
    // PublicWay.index is set to the new size of mPhotoList rather than incremented. Message 0 then
    // lets notifyImageHandler redraw the grid.
    PublicWay.index = this.task.activity.mPhotoList.size();
    this.task.activity.tmpFileUri = null;
    this.task.activity.notifyImageHandler.sendEmptyMessage(0);
  }
}
