/*
 * Handles a tap in the copy-only popup menu. Item 0 copies the trimmed content to the clipboard,
 * and every other item only closes the menu. After any tap, mListMenuPopWindowCopy is dismissed if
 * it exists and is showing.
 */
package com.melnotia.financeapp.activities.market;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

class BusinessNewDetailActivity$36 implements AdapterView.OnItemClickListener
{
	BusinessNewDetailActivity$36(BusinessNewDetailActivity paramBusinessNewDetailActivity, String paramString)
  {
    this.activity = paramBusinessNewDetailActivity;
    this.content = paramString;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int index, long paramLong)
  {
    switch (index) {
    case 0:
      ClipboardManager cmb = (ClipboardManager)activity.getSystemService("clipboard");
      cmb.setText(this.content.trim());
      cmb.getText();
    }
    if ((activity.mListMenuPopWindowCopy != null) && (activity.mListMenuPopWindowCopy.isShowing()))
    	activity.mListMenuPopWindowCopy.dismiss();
  }
	final BusinessNewDetailActivity activity;
	final String content;
}
