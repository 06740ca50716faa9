package com.melnotia.financeapp.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text, from the largest size down to the smallest (in sp), until it
 * fits the width on one line.
 */
public class FontFitTextView extends TextView {

    private int mMaxTextSize = 20;
    private int mMinTextSize = 10;
    private final Paint mTestPaint = new Paint();

    public FontFitTextView(Context context) {
        super(context);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxTextSize(int maxTextSize) {
        mMaxTextSize = maxTextSize;
        refitText(getText().toString(), getWidth());
    }

    public void setMinTextSize(int minTextSize) {
        mMinTextSize = minTextSize;
        refitText(getText().toString(), getWidth());
    }

    private void refitText(String text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        mTestPaint.set(getPaint());
        int size = mMaxTextSize;
        while (size > mMinTextSize) {
            mTestPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
            if (mTestPaint.measureText(text) <= available) {
                break;
            }
            size--;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
