// Stand-in for the Easemob chat SDK 2.x HanziToPinyin: splits text into tokens, Chinese characters to pinyin (pinyin4j).
package com.easemob.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        /** The original text of the token. */
        public String source;
        /** Pinyin (upper case, no tone) for a Chinese character, else the source itself. */
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    /** One token per Chinese character; runs of other characters form one token each. */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        boolean latin = true;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            if (pinyin != null && pinyin.length > 0) {
                flush(tokens, run, latin);
                latin = true;
                tokens.add(new Token(Token.PINYIN, String.valueOf(c), pinyin[0]));
            } else if (c != ' ') {
                latin &= c < 128;
                run.append(c);
            } else {
                flush(tokens, run, latin);
                latin = true;
            }
        }
        flush(tokens, run, latin);
        return tokens;
    }

    private static void flush(ArrayList<Token> tokens, StringBuilder run, boolean latin) {
        if (run.length() > 0) {
            tokens.add(new Token(latin ? Token.LATIN : Token.UNKNOWN, run.toString(), run.toString()));
            run.setLength(0);
        }
    }
}
