/*
 * Delete-button click handler. It reads the row position from the view's Integer tag and fetches
 * that message from the adapter. It then shows a CommonDialog with a title, content and two button
 * labels, whose handler deletes the message when it receives code 1.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.laborer.CommonDialog;

class HisDynamicActivity$CircleAdapter$10 implements View.OnClickListener
{
    final HisDynamicActivity.CircleAdapter this$1;

    HisDynamicActivity$CircleAdapter$10(HisDynamicActivity.CircleAdapter this$1)
    {
        this.this$1 = this$1;
    }

    public void onClick(View view)
    {
        int position = ((Integer)view.getTag()).intValue();
        CircleMassage message = (CircleMassage)this$1.getItem(position);
        CommonDialog dia = new CommonDialog(this$1.this$0, new HisDynamicActivity$CircleAdapter$10$1(this, message));
        dia.setTitle("提示").setContent("确认删除吗？").setButtonText("取消", "删除").show();
    }
}
