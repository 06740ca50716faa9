/*
 * Receives the confirmation dialog's result as a Message. When what is 1, it asks the adapter to
 * delete the captured post, using the post's rid and author id.
 */
package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

import com.melnotia.financeapp.entities.CircleMassage;

class DeleteConfirmHandler extends Handler {
    final DeleteCircleClickListener listener;
    final CircleMassage circleMassage;

    DeleteConfirmHandler(DeleteCircleClickListener listener, CircleMassage circleMassage) {
        this.listener = listener;
        this.circleMassage = circleMassage;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Any other what value is ignored, so the post is left in place.
            case 1:
                this.listener.adapter.deleteCircle(circleMassage,
                        circleMassage.getRid(), circleMassage.getUserid());
                break;
        }
    }
}
