package com.easemob.chatui.domain;

/**
 * A stored group application or invitation: who sent it, for which group, why, and when.
 */
public class InviteMessage {
	public String from;
	public String groupId;
	public String groupName;
	public String reason;
	public long time;
}
