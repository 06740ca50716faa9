/*
 * Click handler for a row's delete icon: it only asks for confirmation, handing itself to a
 * DeleteDialogHandler that carries the entry and row position on to the delete.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.entities.market.BusinessEntity;
import com.melnotia.financeapp.laborer.CommonDialog;

class DeleteClickListener implements View.OnClickListener {
    final MineBusinessActivity.MarketAdapter adapter;
    final BusinessEntity entity;
    final int pos;


    DeleteClickListener(MineBusinessActivity.MarketAdapter adapter, BusinessEntity entity, int pos) {
        super();
        this.adapter = adapter;
        this.entity = entity;
        this.pos = pos;
    }

    public void onClick(View view) {
        // The no-argument Handler is created here on the UI thread, so the dialog's messages are
        // handled on that thread's Looper.
        CommonDialog dialog = new CommonDialog(this.adapter.mContext, new DeleteDialogHandler(this));
        dialog.setTitle("提示").setContent("确认删除吗？").setButtonText("取消", "删除").show();
    }
}
