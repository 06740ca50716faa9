/*
 * Click handler that opens AlbumActivity for a result with request code 2, applies the slide-in
 * transition and dismisses the popup.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.R;

class PassMassageActivity$28
  implements View.OnClickListener
{
  final PassMassageActivity activity;

  PassMassageActivity$28(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity, AlbumActivity.class);
    this.activity.startActivityForResult(intent, 2);
    // overridePendingTransition has to come right after startActivityForResult to apply to that
    // transition.
    this.activity.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
    this.activity.mPopupWindow.dismiss();
  }
}
