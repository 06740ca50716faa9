/*
 * Toggles push notifications for the activity's group on a background thread, with isMainPush
 * deciding the direction. It adds groupId to the shared ids list or removes it, then passes the
 * whole list to the SDK's chat options. Finally it posts the matching Mark runnable to the UI
 * thread, which flips isMainPush and the indicators.
 */
package com.melnotia.financeapp.activities.moments;

import com.easemob.chat.EMChatManager;

import java.util.ArrayList;

class RemainTask implements Runnable {

    final RemainClickListener listener;

    RemainTask(RemainClickListener l) {
        listener = l;
    }

    public void run() {
        if (listener.activity.isMainPush) {// 本来是可以接收消息，现在要屏蔽
            if (listener.activity.ids == null) {
                listener.activity.ids = new ArrayList<String>();
            }
            listener.activity.ids.add(listener.activity.groupId);// 将自己需要屏蔽消息的群组id传过去
            EMChatManager.getInstance().getChatOptions()
                    .setReceiveNotNoifyGroup(listener.activity.ids);
            listener.activity.runOnUiThread(new MarkNotRemainRunnable(this));
        } else {// 本来是屏蔽的现在要恢复收取群消息
            if (listener.activity.ids == null) {
                listener.activity.ids = new ArrayList<String>();
            } else {
                // i is declared outside the loop so that, after the loop, i equal to the list size
                // means groupId was absent and nothing is removed. For example, ids = [a, b] with
                // groupId b stops at i = 1 and removes b.
                int i = 0;
                for (i = 0; i < listener.activity.ids.size(); i++) {
                    if (listener.activity.groupId
                            .equals(listener.activity.ids.get(i))) {
                        break;
                    }
                }
                if (i < listener.activity.ids.size()) {
                    listener.activity.ids.remove(i);
                }
            }
            EMChatManager.getInstance().getChatOptions()
                    .setReceiveNotNoifyGroup(listener.activity.ids);
            listener.activity.runOnUiThread(new MarkRemainRunnable(this));
        }
    }

}
