/*
 * Volley success handler for the product request that merges the fetched page into listList by the
 * target mode: "refresh" prepends, "load" appends, any other mode replaces, and a null response
 * clears only in "first" mode. It dismisses the progress dialog and stops the product spinner but
 * touches no adapter or no-data view.
 */
package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.ProductListEntity;

import java.util.ArrayList;
import java.util.List;

class CollectActivity$6
  implements Response.Listener<List<ProductListEntity>>
{
  final CollectActivity activity;
  final String target;

  CollectActivity$6(CollectActivity activity, String target)
  {
    this.activity = activity;
    this.target = target;
  }
  
  public void onResponse(List<ProductListEntity> list)
  {
    this.activity.removeProgressDialog();
    this.activity.mProductSwipyRefreshLayout.setRefreshing(false);
    if (this.activity.listList != null)
    {
      if (list != null)
      {
        // Example: existing [A, B] with fetched [C] gives [C, A, B] for "refresh", [A, B, C] for
        // "load" and [C] otherwise.
        if (this.target.equals("refresh"))
        {
          // newly fetched items go in front of the ones already shown
          ArrayList previous = new ArrayList();
          previous.addAll(this.activity.listList);
          this.activity.listList.clear();
          this.activity.listList.addAll(list);
          this.activity.listList.addAll(previous);
        }
        else if (this.target.equals("load"))
        {
          this.activity.listList.addAll(list);
        }
        else
        {
          this.activity.listList.clear();
          this.activity.listList.addAll(list);
        }
      }
      else if (this.target.equals("first"))
      {
        this.activity.listList.clear();
      }
    }
    else
    {
      // If listList is still null, the fetched list, possibly null itself, becomes it directly.
      this.activity.listList = list;
    }
  }
}
