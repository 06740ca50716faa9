/*
 * Handler bound to one photo position. On message 1 it removes that photo from mPhotoList and from
 * the Bimp selection, decrements PublicWay.index, then asks notifyImageHandler to refresh; other
 * message codes are ignored.
 */
package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

import com.melnotia.financeapp.entities.UploadImageEntity;
import com.melnotia.financeapp.util.Bimp;
import com.melnotia.financeapp.util.PublicWay;

class PassMassageActivity$22 extends Handler
{
  final PassMassageActivity activity;
  final int position;

  PassMassageActivity$22(PassMassageActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 1:
    }
    // An out-of-range position is only logged, and the refresh message is still sent afterwards.
    try
    {
      UploadImageEntity entity = (UploadImageEntity)this.activity.mPhotoList.get(this.position);
      this.activity.mPhotoList.remove(entity);
      PublicWay.index = -1 + PublicWay.index;
      Bimp.getInstance().tempSelectBitmap.remove(this.position);
    }
    catch (IndexOutOfBoundsException e)
    {
      e.printStackTrace();
    }
    this.activity.notifyImageHandler.sendEmptyMessage(0);
  }
}
