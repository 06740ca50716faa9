package com.easemob.chatui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that reports taps, with their position, to an OnViewTapListener.
 */
public class PhotoView extends ImageView {
	private PhotoViewAttacher.OnViewTapListener tapListener;
	private float lastX, lastY;

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		tapListener = listener;
		setClickable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		lastX = event.getX();
		lastY = event.getY();
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (tapListener != null) {
			tapListener.onViewTap(this, lastX, lastY);
			return true;
		}
		return handled;
	}
}
