/*
 * Handler that drives ViewTracker's slide: each message moves tracker.container and queues the
 * next one on tracker.handler, so the loop ends once the container is GONE.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ViewTrackerHandler extends Handler {

    final MarketNewFragment.ViewTracker tracker;

    ViewTrackerHandler(MarketNewFragment.ViewTracker tracker){
        this.tracker = tracker;
    }

    // Moves the container up one more step every 10 ms while it stays visible.
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (tracker.container.getVisibility() != View.GONE) {
            // count rises by one per message, so the shift grows: with mDeltaHeight 5, the third
            // message moves top and bottom up 15 px from their current positions.
            tracker.count++;
            int remainingHeight = tracker.mAllHeight - tracker.mDeltaHeight * tracker.count;
            int top = tracker.container.getTop() - tracker.mDeltaHeight * tracker.count;
            int bottom = tracker.container.getBottom() - tracker.mDeltaHeight * tracker.count;
            // Left is 0 and right is the full screen width, so only the vertical position changes.
            tracker.container.layout(0, top, tracker.fragment.getResources().getDisplayMetrics().widthPixels, bottom);
            tracker.container.postInvalidate();
            tracker.handler.sendEmptyMessageDelayed(100, 10L);
        }
    }
}
