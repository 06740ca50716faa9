/*
 * Volley success handler for the collect request that merges fetched MyCollect items into
 * collectLis and then syncs the no-data view and the collect adapter. Unlike the circle and market
 * handlers it has no prepend mode: "load" appends and every other mode, "refresh" included,
 * replaces the list. A null response clears only in "first" mode and shows a loading-done toast in
 * "load" mode. The first delivery (isCollectRefresh 0) creates and attaches a CollectAdapter and
 * sets the flag to 1; later deliveries only notify it.
 */
package com.melnotia.financeapp.activities.mine;

import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.MyCollect;

import java.util.List;

class CollectActivity$9
  implements Response.Listener<List<MyCollect>>
{
  final CollectActivity activity;
  final String target;

  CollectActivity$9(CollectActivity activity, String target)
  {
    this.activity = activity;
    this.target = target;
  }
  
  public void onResponse(List<MyCollect> list)
  {
    this.activity.removeProgressDialog();
    this.activity.mCollectSwipyRefreshLayout.setRefreshing(false);
    if (this.activity.collectLis != null)
    {
      if (list != null)
      {
        // Example: existing [A, B] with fetched [C] gives [A, B, C] for "load" and [C] for any
        // other mode.
        if (this.target.equals("load"))
        {
          this.activity.collectLis.addAll(list);
        }
        else
        {
          this.activity.collectLis.clear();
          this.activity.collectLis.addAll(list);
        }
      }
      else if (this.target.equals("first"))
      {
        this.activity.collectLis.clear();
      }
      else if (this.target.equals("load"))
      {
        Toast.makeText(this.activity, "数据加载完成", 0).show();
      }
    }
    else
    {
      // Before any list exists, the response list becomes collectLis as is, even when null.
      this.activity.collectLis = list;
    }
    if (this.activity.isCollectRefresh == 0)
    {
      if ((this.activity.collectLis != null) && (this.activity.collectLis.size() != 0)) {
        this.activity.nodata.setVisibility(8);
      } else {
        this.activity.nodata.setVisibility(0);
      }
      this.activity.mCollectAdapter = this.activity.new CollectAdapter(this.activity.collectLis, this.activity);
      this.activity.mCollectListView.setAdapter(this.activity.mCollectAdapter);
      this.activity.isCollectRefresh = 1;
      this.activity.mCollectAdapter.notifyDataSetChanged();
    }
    else
    {
      if ((this.activity.collectLis != null) && (this.activity.collectLis.size() != 0)) {
        this.activity.nodata.setVisibility(8);
      } else {
        this.activity.nodata.setVisibility(0);
      }
      if (this.activity.mCollectAdapter != null) {
        this.activity.mCollectAdapter.notifyDataSetChanged();
      }
    }
  }
}
