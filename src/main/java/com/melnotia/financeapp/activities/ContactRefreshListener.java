package com.melnotia.financeapp.activities;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * A pull from the top reloads page 1, a pull from the bottom appends the next page.
 */
class ContactRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final FriendActivity activity;

    ContactRefreshListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            activity.refreshContacts();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            activity.loadNextPage();
        }
    }
}
