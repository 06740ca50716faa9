// Stand-in for the Easemob chat SDK 2.x EMChatManager: login state and the in-memory conversations of the current user.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {
    /** Error code reported by login for an empty user name or password. */
    public static final int INVALID_PASSWORD_USERNAME = -1005;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final EMChatOptions chatOptions = new EMChatOptions();
    private volatile String currentUser;
    private volatile String currentUserNick;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Logs in any non-empty user and password; the callback runs on the caller's thread. */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError(INVALID_PASSWORD_USERNAME, "invalid user name or password");
            return;
        }
        if (!username.equals(currentUser)) {
            conversations.clear();
        }
        currentUser = username;
        callback.onSuccess();
        EMGroupManager.getInstance().deliverPending();
    }

    /** Ends the session and drops the user's conversations. */
    public void logout() {
        currentUser = null;
        currentUserNick = null;
        conversations.clear();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Fails when nobody is logged in. */
    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    /** The conversation with a user or group, created empty on first use. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** The live map of conversations keyed by user name or group id. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public boolean deleteConversation(String username, boolean isGroup) {
        return conversations.remove(username) != null;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Stores the message in the receiver's conversation unless a conversation already holds it. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (message.getFrom() == null) {
            message.setFrom(currentUser);
        }
        if (getMessage(message.getMsgId()) == null) {
            getConversation(message.getTo()).addMessage(message);
        }
        message.setDelivered(true);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The action of the ordered broadcast sent for each message received. */
    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }

    /**
     * Takes a message another user sent, as the chat server hands it to this device: stores it in the
     * conversation with the sender (or the group) and sends the ordered new-message broadcast with
     * "msgid" and "from". Messages of a group whose messages are blocked are dropped.
     */
    public void receiveMessage(Context context, EMMessage message) {
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        String key = group ? message.getTo() : message.getFrom();
        EMGroup g = group ? EMGroupManager.getInstance().getGroup(key) : null;
        if (g != null && g.isMsgBlocked()) {
            return;
        }
        getConversation(key).addMessage(message);
        context.sendOrderedBroadcast(new Intent(getNewMessageBroadcastAction()).putExtra("msgid", message.getMsgId())
                .putExtra("from", message.getFrom()), null);
    }

    /** Conversations live in memory only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** No notifications are held back while the app is away, so there is nothing to resume. */
    public void activityResumed() {
    }
}
