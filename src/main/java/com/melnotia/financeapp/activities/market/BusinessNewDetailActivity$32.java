/*
 * Handles a tap in the comment popup menu. Item 0 copies the content to the clipboard. Item 1
 * opens a CommonDialog asking whether to delete the reply, and its $32$1 handler calls
 * deleteComments on confirmation. After any item, mListMenuPopWindow is dismissed if it exists and
 * is showing.
 */
package com.melnotia.financeapp.activities.market;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

import com.melnotia.financeapp.laborer.CommonDialog;

class BusinessNewDetailActivity$32
  implements AdapterView.OnItemClickListener
{
	BusinessNewDetailActivity$32(BusinessNewDetailActivity paramBusinessNewDetailActivity, String paramString)
  {
    this.activity = paramBusinessNewDetailActivity;
    this.content = paramString;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int index, long paramLong)
  {
    switch (index) {
    case 0:
      // Uses android.text.ClipboardManager, so the copied content is plain text with leading and
      // trailing whitespace trimmed.
      ClipboardManager cmb = (ClipboardManager)activity.getSystemService("clipboard");
      cmb.setText(this.content.trim());
      cmb.getText();
      break;
    case 1:
      final  CommonDialog dialog= new CommonDialog(this.activity, new BusinessNewDetailActivity$32$1(this));
      dialog.setTitle("提示").setContent("你确定要删除回复吗？").setButtonText("取消", "删除").show();
    default:
    	break;
    }
    if ((activity.mListMenuPopWindow != null) && (activity.mListMenuPopWindow.isShowing()))
    	activity.mListMenuPopWindow.dismiss();
  }
	final BusinessNewDetailActivity activity;
	final String content;
}
