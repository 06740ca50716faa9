package com.melnotia.financeapp.activities.mine;

/**
 * Posted from the worker thread so the upload starts on the UI thread.
 */
class CropImageActivity$2 implements Runnable
{
  final CropImageActivity this$0;

  CropImageActivity$2(CropImageActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void run()
  {
    this.this$0.upload();
  }
}
