// Stand-in for the Easemob chat SDK 2.x EMGroup: a chat group; its user name is the group id.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMGroup extends EMContact {
    private final String groupId;
    private final String groupName;
    private final String description;
    private final String owner;
    private final boolean isPublic;
    private final boolean membersOnly;
    private final List<String> members = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean msgBlocked;

    EMGroup(String groupId, String groupName, String description, String owner, boolean isPublic, boolean membersOnly) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.isPublic = isPublic;
        this.membersOnly = membersOnly;
        this.username = groupId;
        this.nick = groupName;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    /** The ids of the members, the owner first. */
    public List<String> getMembers() {
        return members;
    }

    boolean isPublic() {
        return isPublic;
    }

    /** Joining needs the owner's approval. */
    public boolean isMembersOnly() {
        return membersOnly;
    }

    public boolean isMsgBlocked() {
        return msgBlocked;
    }

    void setMsgBlocked(boolean blocked) {
        msgBlocked = blocked;
    }
}
