package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.R;

class PassMassageActivity$28
  implements View.OnClickListener
{
  final PassMassageActivity this$0;

  PassMassageActivity$28(PassMassageActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Opens the album picker under request code 2 with a slide transition, then closes the popup.
   */
  public void onClick(View view)
  {
    Intent intent = new Intent(this.this$0, AlbumActivity.class);
    this.this$0.startActivityForResult(intent, 2);
    this.this$0.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
    this.this$0.mPopupWindow.dismiss();
  }
}
