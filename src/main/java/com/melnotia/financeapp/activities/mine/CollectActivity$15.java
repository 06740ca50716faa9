/*
 * Volley success handler for the market request: it unwraps the business list from the Business
 * response and merges it into marketList by the target mode, then updates the no-data view and
 * adapter. Mode "refresh" prepends, "load" appends and any other mode replaces. A null response
 * clears only in "first" mode and toasts that loading is done only in "load" mode. The first
 * delivery (isMarketRefresh 0) creates and attaches a MarketAdapter and sets the flag to 1; later
 * deliveries just notify it.
 */
package com.melnotia.financeapp.activities.mine;

import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.market.Business;

import java.util.ArrayList;
import java.util.List;

class CollectActivity$15
  implements Response.Listener<Business>
{
  final CollectActivity activity;
  final String target;

  CollectActivity$15(CollectActivity activity, String target)
  {
    this.activity = activity;
    this.target = target;
  }
  
  public void onResponse(Business business)
  {
    this.activity.removeProgressDialog();
    this.activity.marketSwipyRefreshLayout.setRefreshing(false);
    if (this.activity.marketList != null)
    {
      if (business != null)
      {
        if (this.target.equals("refresh"))
        {
          // newly fetched items go in front of the ones already shown
          ArrayList previous = new ArrayList();
          previous.addAll(this.activity.marketList);
          this.activity.marketList.clear();
          // Each mode guards getBusinesslist() against null, so a response without a list leaves
          // refresh and load results unchanged, while replace mode still ends with an empty list.
          if (business.getBusinesslist() != null) {
            this.activity.marketList.addAll(business.getBusinesslist());
          }
          this.activity.marketList.addAll(previous);
        }
        else if (this.target.equals("load"))
        {
          if (business.getBusinesslist() != null) {
            this.activity.marketList.addAll(business.getBusinesslist());
          }
        }
        else
        {
          this.activity.marketList.clear();
          if (business.getBusinesslist() != null) {
            this.activity.marketList.addAll(business.getBusinesslist());
          }
        }
      }
      else if (this.target.equals("first"))
      {
        this.activity.marketList.clear();
      }
      else if (this.target.equals("load"))
      {
        Toast.makeText(this.activity, "数据加载完成", 0).show();
      }
    }
    else
    {
      // When marketList does not exist yet it takes the unwrapped list directly, or null if the
      // whole response is null.
      this.activity.marketList = business != null ? business.getBusinesslist() : null;
    }
    if (this.activity.isMarketRefresh == 0)
    {
      if ((this.activity.marketList != null) && (this.activity.marketList.size() != 0)) {
        this.activity.nodata.setVisibility(8);
      } else {
        this.activity.nodata.setVisibility(0);
      }
      // On the first delivery no notifyDataSetChanged call follows, since setAdapter makes the
      // list view draw from the new adapter.
      this.activity.marketAdapter = this.activity.new MarketAdapter(this.activity.marketList, this.activity);
      this.activity.mMarketListView.setAdapter(this.activity.marketAdapter);
      this.activity.isMarketRefresh = 1;
    }
    else
    {
      if ((this.activity.marketList != null) && (this.activity.marketList.size() != 0)) {
        this.activity.nodata.setVisibility(8);
      } else {
        this.activity.nodata.setVisibility(0);
      }
      if (this.activity.marketAdapter != null) {
        this.activity.marketAdapter.notifyDataSetChanged();
      }
    }
  }
}
