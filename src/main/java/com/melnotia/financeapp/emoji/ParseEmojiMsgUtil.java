package com.melnotia.financeapp.emoji;

import android.content.Context;

/**
 * Turns the text of an input box into the message that is sent: every face code, such as "[赞]",
 * becomes its emoji character. Running it on its own result changes nothing.
 */
public class ParseEmojiMsgUtil {

    public static String convertToMsg(CharSequence text, Context context) {
        String msg = text.toString();
        for (int i = 0; i < SmileyParser.CODES.length; i++) {
            msg = msg.replace(SmileyParser.CODES[i], SmileyParser.EMOJIS[i]);
        }
        return msg;
    }
}
