/*
 * Scroll listener that fades in the "业务详情" ("business details") title and switches the top bar
 * colour as the page scrolls. If the content cannot scroll, the title is blanked and the bar keeps
 * the market colour. Otherwise the title's alpha follows y divided by a 150dp threshold.
 * activity.alphaA stores the last alpha and is used as the start of each 1ms fill-after animation.
 * Past the threshold the bar turns red. Returning to y ≤ 0 hides the title and restores the market
 * colour.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.views.ObservableScrollView;

class BusinessNewDetailActivity$38 implements ObservableScrollView.ScrollViewListener
{
	  BusinessNewDetailActivity$38(BusinessNewDetailActivity paramBusinessNewDetailActivity){
	    this.activity = paramBusinessNewDetailActivity;
	}
  
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx,
			int oldy) {
      // Measures the first child of mScrollViewLayout, and isScrollAble decides from that height
      // whether fading applies at all.
      int viewHeight = activity.mScrollViewLayout.getChildAt(0).getMeasuredHeight();
      if (!activity.isScrollAble(viewHeight)) {
        activity.alphaText.setText("");
        activity.showMarketTopBar(R.color.market_top_bg);
        View topperLayout = activity.findViewById(R.id.topper_container);
        topperLayout.setBackgroundColor(activity.getResources().getColor(R.color.market_top_bg));
        return;
      }
      activity.alphaText.setText("业务详情");
      activity.yHeight = activity.getScrollY(y);
      // The threshold is 150dp in pixels. For example, if dip2px gives 450px, then y = 225 yields
      // alpha 0.5.
      activity.yViewHeight = DensityUtil.dip2px(activity, 150.0f);
      // Equal y and oldy means no movement, so nothing changes.
      if (oldy != y) {
        if (y > oldy)
        {
          float alpha = y;
          // Scrolling down within 0 to yViewHeight fades the title in proportion. Beyond that
          // range the title is set fully opaque and the bar turns red.
          if ((alpha >= 0.0f) && (alpha <= activity.yViewHeight)) {
            alpha /= activity.yViewHeight;
            AlphaAnimation alphaAnimation = new AlphaAnimation(activity.alphaA, alpha);
            alphaAnimation.setDuration(1L);
            alphaAnimation.setFillAfter(true);
            activity.alphaText.setClickable(true);
            activity.alphaText.startAnimation(alphaAnimation);
            activity.alphaA = alpha;
          } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(activity.alphaA, 1.0F);
            alphaAnimation.setDuration(1L);
            alphaAnimation.setFillAfter(true);
            activity.alphaText.startAnimation(alphaAnimation);
            activity.alphaA = 1.0F;
            activity.showMarketTopBar(R.color.red_top_bg);
            View topperLayout = activity.findViewById(R.id.topper_container);
            topperLayout.setBackgroundColor(activity.getResources().getColor(R.color.red_top_bg));
            // When both positions are under 5px, the bar goes back to the market colour,
            // overriding the red set just above.
            if ((y < 5) && (oldy < 5)) {
              activity.showMarketTopBar(R.color.market_top_bg);
              topperLayout = activity.findViewById(R.id.topper_container);
              topperLayout.setBackgroundColor(activity.getResources().getColor(R.color.market_top_bg));
            }
          }
        } else if (y > 0) {
          float alpha = y;
          alpha /= activity.yViewHeight;
          AlphaAnimation alphaAnimation = new AlphaAnimation(activity.alphaA, alpha);
          alphaAnimation.setDuration(1L);
          alphaAnimation.setFillAfter(true);
          activity.alphaText.setClickable(true);
          activity.alphaText.startAnimation(alphaAnimation);
          activity.alphaA = alpha;
        } else {
          activity.alphaA = 0.0F;
          AlphaAnimation alphaAnimation = new AlphaAnimation(activity.alphaA, 0.0F);
          alphaAnimation.setDuration(1L);
          alphaAnimation.setFillAfter(true);
          activity.alphaText.startAnimation(alphaAnimation);
          activity.showMarketTopBar(R.color.market_top_bg);
          View topperLayout = activity.findViewById(R.id.topper_container);
          topperLayout.setBackgroundColor(activity.getResources().getColor(R.color.market_top_bg));
        }
      }
    }

    final BusinessNewDetailActivity activity;
}
