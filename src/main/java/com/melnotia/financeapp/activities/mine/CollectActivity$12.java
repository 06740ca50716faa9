/*
 * Volley success handler for the circle-message request that merges the fetched page into the
 * activity's circleList according to the target mode given at construction, then syncs the no-data
 * view and the adapter. Mode "refresh" prepends, "load" appends and any other mode replaces; a
 * null response clears the list only in "first" mode and only shows a loading-done toast in "load"
 * mode. On the first delivery (isCircleRefresh 0) it builds and attaches a new CircleAdapter and
 * sets the flag to 1, so later deliveries only notify that adapter.
 */
package com.melnotia.financeapp.activities.mine;

import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.CircleMassage;

import java.util.ArrayList;
import java.util.List;

class CollectActivity$12
  implements Response.Listener<List<CircleMassage>>
{
  final CollectActivity activity;
  final String target;

  CollectActivity$12(CollectActivity activity, String target)
  {
    this.activity = activity;
    this.target = target;
  }
  
  public void onResponse(List<CircleMassage> list)
  {
    this.activity.removeProgressDialog();
    this.activity.mCircleSwipyRefreshLayout.setRefreshing(false);
    if (this.activity.circleList != null)
    {
      if (list != null)
      {
        // Example: existing [A, B] with fetched [C] gives [C, A, B]; the copy in previous is
        // needed because circleList is cleared before the items are re-added.
        if (this.target.equals("refresh"))
        {
          // newly fetched items go in front of the ones already shown
          ArrayList previous = new ArrayList();
          previous.addAll(this.activity.circleList);
          this.activity.circleList.clear();
          this.activity.circleList.addAll(list);
          this.activity.circleList.addAll(previous);
        }
        else if (this.target.equals("load"))
        {
          this.activity.circleList.addAll(list);
        }
        else
        {
          // Example for "first" or any unlisted mode: existing [A, B] with fetched [C] becomes
          // just [C].
          this.activity.circleList.clear();
          this.activity.circleList.addAll(list);
        }
      }
      else if (this.target.equals("first"))
      {
        this.activity.circleList.clear();
      }
      else if (this.target.equals("load"))
      {
        Toast.makeText(this.activity, "数据加载完成", 0).show();
      }
    }
    else
    {
      // With no list yet, the fetched list itself becomes circleList whatever the mode, and it may
      // be null, which the size checks below treat as empty.
      this.activity.circleList = list;
    }
    if (this.activity.isCircleRefresh == 0)
    {
      if ((this.activity.circleList != null) && (this.activity.circleList.size() != 0)) {
        // 8 is View.GONE and 0 is View.VISIBLE, so the no-data view shows only for a null or empty
        // list.
        this.activity.nodata.setVisibility(8);
      } else {
        this.activity.nodata.setVisibility(0);
      }
      this.activity.mCricleAdapter = this.activity.new CircleAdapter(this.activity.circleList, this.activity);
      this.activity.mCircleListView.setAdapter(this.activity.mCricleAdapter);
      this.activity.isCircleRefresh = 1;
      this.activity.mCricleAdapter.notifyDataSetChanged();
    }
    else
    {
      if ((this.activity.circleList != null) && (this.activity.circleList.size() != 0)) {
        this.activity.nodata.setVisibility(8);
      } else {
        this.activity.nodata.setVisibility(0);
      }
      if (this.activity.mCricleAdapter != null) {
        this.activity.mCricleAdapter.notifyDataSetChanged();
      }
    }
  }
}
