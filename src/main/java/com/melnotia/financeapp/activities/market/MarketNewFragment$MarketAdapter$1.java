/*
 * Click handler on a row's delete control: it opens a confirmation CommonDialog backed by a
 * DeleteConfirmHandler, so the dialog's messages reach this listener's adapter.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.laborer.CommonDialog;

class DeleteClickListener implements View.OnClickListener {

    final MarketNewFragment.MarketAdapter adapter;

    DeleteClickListener(MarketNewFragment.MarketAdapter adapter){
        this.adapter = adapter;
    }
    public void onClick(View view) {
        CommonDialog dialog = (new CommonDialog(adapter.mContext, new DeleteConfirmHandler(this))).setTitle("提示").setContent("确认删除吗？").setButtonText("取消", "删除");
        dialog.show();
    }
}
