/*
 * Click handler that starts the camera with its output directed to a new app temp file. It stores
 * that file's Uri in tmpFileUri, which is cleared once the photo is added, then dismisses the
 * popup.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.utils.CommonUtil;

import java.io.File;

class PassMassageActivity$27
  implements View.OnClickListener
{
  final PassMassageActivity activity;

  PassMassageActivity$27(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    String fileName = CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP);
    File file = null;
    try
    {
      file = CommonUtil.getAppTmpFile(fileName);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // If the temp file cannot be obtained, whether by an exception or a null return, the camera is
    // not launched and only the popup closes.
    if (file == null)
    {
      this.activity.mPopupWindow.dismiss();
      return;
    }
    this.activity.tmpFileUri = Uri.fromFile(file);
    intent.putExtra("output", this.activity.tmpFileUri);
    this.activity.startActivityForResult(intent, 1);
    this.activity.mPopupWindow.dismiss();
  }
}
