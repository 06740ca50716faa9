/*
 * Handler given to the delete confirmation dialog; message code 1 shows the fragment's progress
 * dialog, and every other code is ignored.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Handler;
import android.os.Message;

class DeleteConfirmHandler extends Handler {

    final DeleteClickListener listener;

    DeleteConfirmHandler(DeleteClickListener listener){
        this.listener = listener;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                listener.adapter.fragment.showProgressDialog("删除中");
        }
    }
}
