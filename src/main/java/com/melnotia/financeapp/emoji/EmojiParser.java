package com.melnotia.financeapp.emoji;

import android.content.Context;

/**
 * Turns the emoji characters of a received message into the app's face codes, so that
 * SmileyParser can draw them. Emoji the app has no face for stay as they are.
 */
public class EmojiParser {

    private static EmojiParser sInstance;

    public static synchronized EmojiParser getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiParser();
        }
        return sInstance;
    }

    /**
     * "好\uD83D\uDC4D" gives "好[赞]"; null gives "".
     */
    public String parseEmoji(String text) {
        if (text == null) {
            return "";
        }
        String result = text;
        for (int i = 0; i < SmileyParser.EMOJIS.length; i++) {
            // an emoji may carry the emoji-style selector U+FE0F after it
            result = result.replace(SmileyParser.EMOJIS[i] + "\uFE0F", SmileyParser.CODES[i])
                    .replace(SmileyParser.EMOJIS[i], SmileyParser.CODES[i]);
        }
        return result;
    }
}
