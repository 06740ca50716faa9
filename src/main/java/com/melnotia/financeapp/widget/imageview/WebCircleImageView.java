package com.melnotia.financeapp.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * WebImageView drawn inside the largest circle that fits the view, for avatars.
 */
public class WebCircleImageView extends WebImageView {

    private final Path mClip = new Path();

    public WebCircleImageView(Context context) {
        super(context);
    }

    public WebCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
