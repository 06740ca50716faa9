// Stand-in for the Easemob chat SDK 2.x EMGroupInfo: id and name of a public group, as listed by the server.
package com.easemob.chat;

import java.io.Serializable;

public class EMGroupInfo implements Serializable {
    private final String groupId;
    private final String groupName;

    public EMGroupInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
