// Stand-in for the Easemob chat SDK 2.x EMGroupManager: the chat groups, kept in memory in place of the chat server.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private long lastId;
    private final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();
    /** Applications not yet delivered, by group owner: {groupId, groupName, applicant, reason}. */
    private final Map<String, List<String[]>> pendingApplications = new LinkedHashMap<String, List<String[]>>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    private static String me() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }

    /** A new public group owned by the current user, with the given members. */
    public synchronized EMGroup createPublicGroup(String groupName, String desc, String[] members,
            boolean needApprovalRequired) throws EaseMobException {
        return createGroup(groupName, desc, members, true, needApprovalRequired);
    }

    /** A new private group owned by the current user, with the given members; joining needs approval. */
    public synchronized EMGroup createPrivateGroup(String groupName, String desc, String[] members)
            throws EaseMobException {
        return createGroup(groupName, desc, members, false, true);
    }

    private EMGroup createGroup(String groupName, String desc, String[] members, boolean isPublic,
            boolean membersOnly) throws EaseMobException {
        String owner = me();
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        EMGroup group = new EMGroup(String.valueOf(lastId), groupName, desc, owner, isPublic, membersOnly);
        if (members != null) {
            for (String member : members) {
                if (!group.getMembers().contains(member)) {
                    group.getMembers().add(member);
                }
            }
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    /** The listener also gets the applications that arrived for the current user while none was registered. */
    public void addGroupChangeListener(GroupChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        deliverPending();
    }

    /** Hands the current user's queued applications to the listeners; called after each login. */
    void deliverPending() {
        String user = EMChatManager.getInstance().getCurrentUser();
        List<String[]> events;
        synchronized (this) {
            if (user == null || listeners.isEmpty() || !pendingApplications.containsKey(user)) {
                return;
            }
            events = pendingApplications.remove(user);
        }
        for (String[] e : events) {
            for (GroupChangeListener listener : listeners) {
                listener.onApplicationReceived(e[0], e[1], e[2], e[3]);
            }
        }
    }

    /** The groups the current user belongs to; empty when nobody is logged in. */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> mine = new ArrayList<EMGroup>();
        String user = EMChatManager.getInstance().getCurrentUser();
        for (EMGroup group : groups.values()) {
            if (user != null && group.getMembers().contains(user)) {
                mine.add(group);
            }
        }
        return mine;
    }

    /** Groups live in memory only, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        me();
        return getAllGroups();
    }

    public synchronized List<EMGroupInfo> getAllPublicGroupsFromServer() throws EaseMobException {
        me();
        List<EMGroupInfo> infos = new ArrayList<EMGroupInfo>();
        for (EMGroup group : groups.values()) {
            if (group.isPublic()) {
                infos.add(new EMGroupInfo(group.getGroupId(), group.getGroupName()));
            }
        }
        return infos;
    }

    /** The group with this id, or null when there is none. */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        me();
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new EaseMobException("group not found: " + groupId);
        }
        return group;
    }

    public void joinGroup(String groupId) throws EaseMobException {
        addMember(groupId);
    }

    /** Approval is not modelled: the applicant joins at once; the owner still gets the application. */
    public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
        addMember(groupId);
        EMGroup group = getGroupFromServer(groupId);
        synchronized (this) {
            List<String[]> queue = pendingApplications.get(group.getOwner());
            if (queue == null) {
                queue = new ArrayList<String[]>();
                pendingApplications.put(group.getOwner(), queue);
            }
            queue.add(new String[] { groupId, group.getGroupName(), me(), reason });
        }
        deliverPending();
    }

    private void addMember(String groupId) throws EaseMobException {
        String user = me();
        List<String> members = getGroupFromServer(groupId).getMembers();
        synchronized (members) {
            if (!members.contains(user)) {
                members.add(user);
            }
        }
    }

    public void blockGroupMessage(String groupId) throws EaseMobException {
        getGroupFromServer(groupId).setMsgBlocked(true);
    }

    public void unblockGroupMessage(String groupId) throws EaseMobException {
        getGroupFromServer(groupId).setMsgBlocked(false);
    }
}
