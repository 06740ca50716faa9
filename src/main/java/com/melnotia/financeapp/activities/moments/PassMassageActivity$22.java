package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

import com.melnotia.financeapp.entities.UploadImageEntity;
import com.melnotia.financeapp.util.Bimp;
import com.melnotia.financeapp.util.PublicWay;

/**
 * Handler bound to one photo position. Message 1 removes that photo from both lists and decrements
 * the shared counter.
 */
class PassMassageActivity$22 extends Handler
{
  final PassMassageActivity this$0;
  final int val$position;

  PassMassageActivity$22(PassMassageActivity activity, int position)
  {
    this.this$0 = activity;
    this.val$position = position;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 1:
    }
    // An out-of-range position is only logged. The grid refresh below is still sent either way.
    try
    {
      UploadImageEntity entity = (UploadImageEntity)this.this$0.mPhotoList.get(this.val$position);
      this.this$0.mPhotoList.remove(entity);
      PublicWay.index = -1 + PublicWay.index;
      Bimp.getInstance().tempSelectBitmap.remove(this.val$position);
    }
    catch (IndexOutOfBoundsException e)
    {
      e.printStackTrace();
    }
    this.this$0.notifyImageHandler.sendEmptyMessage(0);
  }
}
