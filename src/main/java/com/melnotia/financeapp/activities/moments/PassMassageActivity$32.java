/*
 * Background job for album picks. It copies the Bimp selection and writes each image as a
 * compressed, rotated temp file. It adds an UploadImageEntity for each file that exists, then
 * appends earlier camera photos, updates PublicWay.index and triggers a grid refresh.
 */
package com.melnotia.financeapp.activities.moments;

import android.graphics.Bitmap;
import android.util.Log;

import com.melnotia.financeapp.activities.picimage.ImageUtil;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.entities.UploadImageEntity;
import com.melnotia.financeapp.util.Bimp;
import com.melnotia.financeapp.util.ImageItem;
import com.melnotia.financeapp.util.PublicWay;
import com.melnotia.financeapp.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;

class PassMassageActivity$32
  implements Runnable
{
  final PassMassageActivity activity;

  PassMassageActivity$32(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    try
    {
      // Iterating a copy keeps later changes to tempSelectBitmap from disturbing the loop.
      ArrayList list = new ArrayList();
      list.addAll(Bimp.getInstance().tempSelectBitmap);
      for (ImageItem item : (ArrayList<ImageItem>)list)
      {
        String fileName = CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP);
        File tmpFile;
        try
        {
          tmpFile = CommonUtil.getAppTmpFile(fileName);
          try
          {
            // A null file is turned into an exception so the catch below handles it like any other
            // failure.
            if (tmpFile == null)
              throw new RuntimeException("photo cannot be created.");
            // Store a compressed, correctly rotated copy of the picked image
            if (!tmpFile.exists())
            {
              int degree = ImageUtil.readPhotoDegree(item.getImagePath());
              Bitmap compressed = ImageUtil.compressBitmap(item.getImagePath(), 540.0F, 720.0F);
              Bitmap bitmap = ImageUtil.rotateBitmap(degree, compressed);
              ImageUtil.writeToSdcard(bitmap, tmpFile);
              if (bitmap != null)
                bitmap.recycle();
            }
          }
          catch (Exception e)
          {
            Log.e(PassMassageActivity.TAG, e.getMessage(), e);
            // On failure the partial file is deleted and tmpFile is cleared, so no entity is built
            // for this pick.
            if (tmpFile != null)
              tmpFile.delete();
            tmpFile = null;
          }
        }
        catch (Exception e)
        {
          // Here getAppTmpFile itself threw, and the pick is skipped in the same way.
          tmpFile = null;
        }
        // A conversion error is logged above and the pick skipped. The entity is added whenever the file exists.
        if (tmpFile != null && tmpFile.exists())
        {
          try
          {
            UploadImageEntity entity = new UploadImageEntity();
            String size = ImageUtil.readBitmapSize(tmpFile.getPath());
            entity.setImageBitmap(tmpFile.getPath());
            entity.setSize(size);
            this.activity.mPhotoList.add(entity);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      // Camera photos are appended after this run's album entities. With an empty list, 2 picks
      // and 1 camera shot give 3 entries with the camera shot last, and PublicWay.index becomes 3.
      if (!this.activity.mCameraPhotoList.isEmpty())
        this.activity.mPhotoList.addAll(this.activity.mCameraPhotoList);
      PublicWay.index = this.activity.mPhotoList.size();
      this.activity.removeProgressDialog();
      this.activity.tmpFileUri = null;
      this.activity.notifyImageHandler.sendEmptyMessage(0);
    }
    catch (Exception e)
    {
      // A failure outside the per-item handling is only logged. In that case the progress dialog
      // stays open and no refresh message is sent.
      Log.e(PassMassageActivity.TAG, e.getMessage(), e);
    }
  }
}
