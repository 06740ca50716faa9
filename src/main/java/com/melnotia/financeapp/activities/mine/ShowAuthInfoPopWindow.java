/*
 * Wraps a PopupWindow that shows the auth info layout. The constructor inflates the layout and
 * makes the window focusable and dismissable by outside touches. showDropView places the window
 * relative to a reference view, moves the indicator image inside it to match, and then fixes the
 * window size at 300×180dp.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.utils.DensityUtil;

public class ShowAuthInfoPopWindow {

    private PopupWindow mPopWindow;

    private ImageView mIndicatorImg;

    /**
     * Pixel size set in the constructor and applied on each showDropView through update.
     */
    private int width  = 0;

    private int height = 0;

    public ShowAuthInfoPopWindow(final Context context) {
        View popView = LayoutInflater.from(context).inflate(R.layout.auth_info_pop_layout,null);
        height = DensityUtil.dip2px(context,180);
        width  = DensityUtil.dip2px(context,300);
        mIndicatorImg = (ImageView)popView.findViewById(R.id.position_indicator);
        mPopWindow = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        // A non-null, fully transparent background is what lets outside touches dismiss the window
        // on older Android versions.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setContentView(popView);
        mPopWindow.update();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        mPopWindow.setOnDismissListener(onDismissListener);
    }

    public void showDropView(View refView,int yOffset){

        int[] location = new int[2];
        refView.getLocationInWindow(location);
        // Offsets come from the reference view's own size. Example: a view at (400, 1000) that is
        // 100×40 gives px = 400 − 90 = 310 and py = 1000 − 62 = 938.
        int px = (int) (location[0] - refView.getWidth() * 0.9);
        int py = (int)(location[1] - refView.getHeight() * 1.55);

        LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams)mIndicatorImg.getLayoutParams();
        // The indicator's top margin follows the window's y position plus the caller's yOffset.
        // For the example above with yOffset 20, the margin becomes 958.
        lparams.topMargin = py + yOffset;
        mIndicatorImg.setLayoutParams(lparams);

        mPopWindow.showAtLocation(refView, Gravity.NO_GRAVITY, px, py);
        mPopWindow.update(px, py, width, height, true);
    }
}
