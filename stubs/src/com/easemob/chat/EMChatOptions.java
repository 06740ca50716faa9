// Stand-in for the Easemob chat SDK 2.x EMChatOptions: chat settings (groups whose messages raise no notification).
package com.easemob.chat;

import java.util.List;

public class EMChatOptions {
    private List<String> receiveNoNotifyGroup;

    /** Null until a list has been set. */
    public List<String> getReceiveNoNotifyGroup() {
        return receiveNoNotifyGroup;
    }

    public void setReceiveNotNoifyGroup(List<String> groupIds) {
        receiveNoNotifyGroup = groupIds;
    }
}
