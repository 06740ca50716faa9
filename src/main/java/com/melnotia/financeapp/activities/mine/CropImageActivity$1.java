package com.melnotia.financeapp.activities.mine;

/**
 * The dialog is removed whether crop succeeds or throws. crop has already logged any failure.
 */
class CropImageActivity$1 implements Runnable
{
  final CropImageActivity this$0;

  CropImageActivity$1(CropImageActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void run()
  {
    try
    {
      this.this$0.crop();
      return;
    }
    catch (Exception e)
    {
      return;
    }
    finally
    {
      this.this$0.removeProgressDialog();
    }
  }
}
