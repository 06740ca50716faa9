/*
 * Callbacks the activity registers with MarketNewManager; each one dismisses the progress dialog
 * first and then updates views from the manager's entry list. Full reloads show the empty-state
 * image when that list is empty, and refreshItem updates a single row after a refresh.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;
import android.widget.Toast;

class MineBusinessReturnListener implements MarketNewManager.marketMineReturn {
    final MineBusinessActivity activity;

    MineBusinessReturnListener(MineBusinessActivity activity) {
        super();
        this.activity = activity;
    }

    public void onSubListDatas(String action) {
        activity.removeProgressDialog();
        if(this.activity.mMineCampaignView != null) {
            this.activity.mMineCampaignView.setRefreshing(false);
        }

        // An empty list hides the ListView and shows nodata; the adapter is notified only when
        // there is something to draw.
        if(this.activity.marketManager.getMineMarketLists().size() == 0) {
            this.activity.nodata.setVisibility(View.VISIBLE);
            this.activity.mMineListView.setVisibility(View.GONE);
        } else {
            this.activity.nodata.setVisibility(View.GONE);
            this.activity.mMineListView.setVisibility(View.VISIBLE);
            this.activity.mMineMarketAdapter.notifyDataSetChanged();
        }
        // Only the "load" action gets a completion toast; refresh runs the rest of this path
        // without one.
        if(action.equals("load")){
            Toast.makeText(this.activity,"数据加载完成",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A failure stops the spinner and leaves the current list and visibility as they were.
     */
    public void onFailed(int code) {
        activity.removeProgressDialog();
        if(this.activity.mMineCampaignView != null) {
            this.activity.mMineCampaignView.setRefreshing(false);
        }
        if(this.activity.mMineCampaignView != null) {
            this.activity.mMineCampaignView.setRefreshing(false);
        }
    }

    public void refresh(String action) {
        activity.removeProgressDialog();
        if(this.activity.mMineCampaignView != null) {
            this.activity.mMineCampaignView.setRefreshing(false);
        }

        if(this.activity.marketManager.getMineMarketLists().size() == 0) {
            this.activity.nodata.setVisibility(View.VISIBLE);
            this.activity.mMineListView.setVisibility(View.GONE);
        } else {
            this.activity.nodata.setVisibility(View.GONE);
            this.activity.mMineListView.setVisibility(View.VISIBLE);
            this.activity.mMineMarketAdapter.notifyDataSetChanged();
        }
    }

    public void refreshItem(int position) {
        activity.removeProgressDialog();
        // Positions at or past the list size are ignored, with no toast.
        if(position < activity.marketManager.getMineMarketLists().size()) {
            Toast.makeText(this.activity, "刷新成功", Toast.LENGTH_LONG).show();
            // Marking "false" makes getView draw the disabled icon and sends the next tap to
            // RefreshClickListener's toast.
            this.activity.marketManager.getMineMarketLists().get(position).setIsrefresh("false");
            this.activity.mMineMarketAdapter.notifyDataSetChanged();
        }
    }
}
