package com.melnotia.financeapp.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's faces. In an input box and on screen a face is its code, such as "[微笑]", drawn as an
 * image; in a sent message it is the standard emoji character (see ParseEmojiMsgUtil and
 * EmojiParser). addSmileySpans draws the codes in a text as faces and makes its web links open in
 * WebActivity.
 */
public class SmileyParser {

    static final String[] CODES = {"[微笑]", "[大笑]", "[笑哭]", "[呲牙]", "[眨眼]", "[调皮]", "[色]",
            "[亲亲]", "[害羞]", "[得意]", "[思考]", "[流汗]", "[大哭]", "[难过]", "[生气]", "[惊讶]",
            "[睡觉]", "[赞]", "[握手]", "[鼓掌]", "[OK]", "[胜利]", "[强]", "[玫瑰]", "[爱心]", "[礼物]",
            "[咖啡]"};

    static final String[] EMOJIS = {"\uD83D\uDE0A", "\uD83D\uDE03", "\uD83D\uDE02", "\uD83D\uDE01",
            "\uD83D\uDE09", "\uD83D\uDE1C", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE33", "\uD83D\uDE0E",
            "\uD83E\uDD14", "\uD83D\uDE05", "\uD83D\uDE2D", "\uD83D\uDE1E", "\uD83D\uDE20", "\uD83D\uDE32",
            "\uD83D\uDE34", "\uD83D\uDC4D", "\uD83E\uDD1D", "\uD83D\uDC4F", "\uD83D\uDC4C", "\u270C",
            "\uD83D\uDCAA", "\uD83C\uDF39", "\u2764", "\uD83C\uDF81", "\u2615"};

    /**
     * Size of a drawn face, in dp.
     */
    private static final int FACE_SIZE_DP = 20;

    private static final Pattern URL_PATTERN = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    private static SmileyParser sInstance;

    private final Context mContext;
    private final Pattern mCodePattern;
    private final int mFaceSize;

    public static void init(Context context) {
        sInstance = new SmileyParser(context);
    }

    public static SmileyParser getInstance() {
        return sInstance;
    }

    private SmileyParser(Context context) {
        mContext = context;
        mFaceSize = (int) (FACE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        StringBuilder regex = new StringBuilder();
        for (String code : CODES) {
            regex.append(regex.length() > 0 ? "|" : "").append(Pattern.quote(code));
        }
        mCodePattern = Pattern.compile(regex.toString());
    }

    /**
     * Faces drawn as images, and http(s) links made clickable.
     */
    public SpannableStringBuilder addSmileySpans(CharSequence text) {
        SpannableStringBuilder builder = addSmileySpansWithOutHttp(text);
        Matcher matcher = URL_PATTERN.matcher(builder);
        while (matcher.find()) {
            builder.setSpan(new CustomizedClickableSpan(matcher.group(), mContext), matcher.start(),
                    matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Faces drawn as images; links stay plain text. Spans already on text are kept.
     */
    public SpannableStringBuilder addSmileySpansWithOutHttp(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher matcher = mCodePattern.matcher(builder);
        while (matcher.find()) {
            builder.setSpan(newFaceSpan(indexOf(matcher.group())), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The code of face index, drawn as the face, for inserting into an input box.
     */
    SpannableString getFaceText(int index) {
        SpannableString face = new SpannableString(CODES[index]);
        face.setSpan(newFaceSpan(index), 0, face.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return face;
    }

    Drawable getFaceDrawable(int index) {
        Drawable drawable = new FaceDrawable(EMOJIS[index]);
        drawable.setBounds(0, 0, mFaceSize, mFaceSize);
        return drawable;
    }

    private ImageSpan newFaceSpan(int index) {
        return new ImageSpan(getFaceDrawable(index), CODES[index], ImageSpan.ALIGN_BOTTOM);
    }

    private static int indexOf(String code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Draws an emoji character centred in its bounds.
     */
    private static class FaceDrawable extends Drawable {

        private final String mEmoji;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FaceDrawable(String emoji) {
            mEmoji = emoji;
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            mPaint.setTextSize(bounds.height() * 0.8f);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mEmoji, bounds.exactCenterX(), baseline, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
