package com.easemob.chatui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * Message helpers of the chat UI.
 */
public class CommonUtils {

	/** A short text for a message: the text itself, or a label for images, voice and video. */
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case VIDEO:
			return "[视频]";
		default:
			return message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
		}
	}
}
