// Stand-in for the Easemob chat SDK 2.x MessageBody: base of message contents.
package com.easemob.chat;

public abstract class MessageBody {
}
