/*
 * Click listener that closes the collection screen by finishing the enclosing activity whenever
 * its view is tapped.
 */
package com.melnotia.financeapp.activities.mine;

import android.view.View;

class CollectActivity$1
  implements View.OnClickListener
{
  final CollectActivity activity;

  CollectActivity$1(CollectActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
