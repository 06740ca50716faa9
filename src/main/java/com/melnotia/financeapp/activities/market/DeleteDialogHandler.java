/*
 * Handler given to the delete confirmation dialog; it turns the dialog's message into a delete
 * request on the activity's MarketNewManager.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Handler;
import android.os.Message;

class DeleteDialogHandler extends Handler {
    final DeleteClickListener clickListener;

    DeleteDialogHandler(DeleteClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
            // Only a message whose what is 1 starts the delete; any other value is ignored and the
            // entry stays.
            case 1: {
                this.clickListener.adapter.activity.showProgressDialog("删除中");
                // The busy dialog goes up before the call, and the id, type and row position
                // captured when the row was bound are passed on.
                this.clickListener.adapter.activity.marketManager.deleteMarket(this.clickListener.entity.getBusinessid(),this.clickListener.entity.getType(),this.clickListener.pos);
            }
        }
    }
}
