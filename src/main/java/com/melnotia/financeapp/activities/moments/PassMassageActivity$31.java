/*
 * Background job for a camera result. It makes sure the temp file exists, rewrites it as a
 * compressed and rotated image, reads its size and hands off to the UI thread to record the photo.
 * Errors are logged and only dismiss the progress dialog.
 */
package com.melnotia.financeapp.activities.moments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.melnotia.financeapp.activities.picimage.ImageUtil;

import java.io.File;

class PassMassageActivity$31
  implements Runnable
{
  final PassMassageActivity activity;
  final File imageTmpFile;
  final Uri imageUri;

  PassMassageActivity$31(PassMassageActivity activity, File imageTmpFile, Uri imageUri)
  {
    this.activity = activity;
    this.imageTmpFile = imageTmpFile;
    this.imageUri = imageUri;
  }

  public void run()
  {
    Bitmap bitmap = null;
    try
    {
      // If the camera left the temp file unwritten, the image is loaded from imageUri through the
      // content resolver and saved to it first.
      if (!this.imageTmpFile.exists())
      {
        bitmap = MediaStore.Images.Media.getBitmap(this.activity.getContentResolver(), this.imageUri);
        ImageUtil.writeToSdcard(bitmap, this.imageTmpFile);
      }
      // Shrink, fix orientation and overwrite the temp file
      int degree = ImageUtil.readPhotoDegree(this.imageTmpFile.getPath());
      // The photo degree is read before compressing, because the rewritten file is what later
      // steps measure.
      bitmap = ImageUtil.compressBitmap(this.imageTmpFile.getPath(), 720.0F, 1280.0F);
      bitmap = ImageUtil.rotateBitmap(degree, bitmap);
      ImageUtil.writeToSdcard(bitmap, this.imageTmpFile);
      String size = ImageUtil.readBitmapSize(this.imageTmpFile.getPath());
      this.activity.runOnUiThread(new PassMassageActivity$31$1(this, size));
    }
    catch (Exception e)
    {
      Log.e(PassMassageActivity.TAG, e.getMessage(), e);
      this.activity.removeProgressDialog();
    }
    finally
    {
      // This recycles whichever bitmap is held last, on both success and failure.
      if (bitmap != null)
        bitmap.recycle();
    }
  }
}
