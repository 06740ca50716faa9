/*
 * Delete-button listener for circle rows: it reads the row position from the view's Integer tag,
 * fetches that message and shows a confirmation dialog with cancel and delete buttons, whose
 * Handler carries out the deletion.
 */
package com.melnotia.financeapp.activities.mine;

import android.view.View;

import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.laborer.CommonDialog;

class CollectActivity$CircleAdapter$11
  implements View.OnClickListener
{
  final CollectActivity.CircleAdapter adapter;

  CollectActivity$CircleAdapter$11(CollectActivity.CircleAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    int position = ((Integer)view.getTag()).intValue();
    CircleMassage massage = (CircleMassage)this.adapter.getItem(position);
    new CommonDialog(this.adapter.activity, new CollectActivity$CircleAdapter$11$1(this, massage)).setTitle("提示").setContent("确认删除吗？").setButtonText("取消", "删除").show();
  }
}
