/*
 * Blocks messages for the activity's groupId through the chat SDK on a background thread. It then
 * posts BlockSuccessRunnable to the UI thread, or BlockFailRunnable if the call throws.
 */
package com.melnotia.financeapp.activities.moments;

import com.easemob.chat.EMGroupManager;

class BlockTask implements Runnable {

    final BlockClickListener listener;
    /**
     * Toast text that BlockFailRunnable shows when blocking fails.
     */
    final String errorMessage;

    BlockTask(BlockClickListener l, String s) {
        listener = l;
        errorMessage = s;
    }

    public void run() {
        try {
            // 调用sdk的block group方法
            EMGroupManager.getInstance().blockGroupMessage(
                    listener.activity.groupId);
            listener.activity.runOnUiThread(new BlockSuccessRunnable(this));
        } catch (final Exception e) {
            e.printStackTrace();
            listener.activity.runOnUiThread(new BlockFailRunnable(this));
        }
    }

}
