package com.easemob.chatui.widget.photoview;

import android.view.View;

/**
 * Holds the tap listener type of PhotoView.
 */
public class PhotoViewAttacher {

	/** Told where a PhotoView was tapped, in view coordinates. */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
