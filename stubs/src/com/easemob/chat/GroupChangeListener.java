// Stand-in for the Easemob chat SDK 2.x GroupChangeListener: group events for the logged-in user (here only join applications).
package com.easemob.chat;

public interface GroupChangeListener {
    /** Someone applied to join a group the current user owns. */
    void onApplicationReceived(String groupId, String groupName, String applyer, String reason);
}
