/*
 * Unblocks messages for the activity's groupId through the chat SDK on a background thread. It
 * then posts UnblockSuccessRunnable to the UI thread, or UnblockFailRunnable if the call throws.
 */
package com.melnotia.financeapp.activities.moments;

import com.easemob.chat.EMGroupManager;

class UnblockTask implements Runnable {

    final BlockClickListener listener;
    /**
     * Toast text that UnblockFailRunnable shows when unblocking fails.
     */
    final String errorMessage;

    UnblockTask(BlockClickListener l, String s) {
        listener = l;
        errorMessage = s;
    }

    public void run() {
        try {
            // 调用sdk的unblock group方法
            EMGroupManager.getInstance().unblockGroupMessage(
                    listener.activity.groupId);
            listener.activity.runOnUiThread(new UnblockSuccessRunnable(this));
        } catch (final Exception e) {
            e.printStackTrace();
            listener.activity.runOnUiThread(new UnblockFailRunnable(this));
        }
    }

}
