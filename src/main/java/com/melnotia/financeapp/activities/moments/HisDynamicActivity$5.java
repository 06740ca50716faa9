/*
 * Success listener for the moments-list request, used by both the first load and paging;
 * val$target chooses the mode. "load" appends the page to mListmasg and recomputes refreshRid.
 * "first" replaces the list contents and rebinds them through initAllCircle.
 */
package com.melnotia.financeapp.activities.moments;

import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.CircleMassageResponse;

import java.util.ArrayList;

class HisDynamicActivity$5 implements Response.Listener<CircleMassageResponse>
{
    final HisDynamicActivity this$0;
    final String val$target;

    HisDynamicActivity$5(HisDynamicActivity this$0, String target)
    {
        this.this$0 = this$0;
        this.val$target = target;
    }

    public void onResponse(CircleMassageResponse response)
    {
        // Both loading indicators are cleared before any branch, so they stop even when the
        // response is null or the target matches neither mode.
        this$0.removeProgressDialog();
        this$0.mSwipyRefreshLayout.setRefreshing(false);
        if(response != null)
        {
            if("load".equals(val$target))
            {
                if(response.getList() != null && response.getList().size() > 0)
                {
                    if(this$0.mListmasg == null)
                    {
                        this$0.mListmasg = new ArrayList();
                    }
                    this$0.mListmasg.addAll(response.getList());
                    if(this$0.circleAdapter != null)
                    {
                        this$0.circleAdapter.notifyDataSetChanged();
                    }
                    // refreshRid is recomputed from the whole accumulated list, not just the new
                    // page, each time a non-empty page arrives.
                    this$0.refreshRid = this$0.getRefreshRid(this$0.mListmasg, "load");
                }
                else
                {
                    // An empty or null page in load mode shows the has_no_more_str toast and
                    // leaves both the list and refreshRid unchanged.
                    Toast.makeText(this$0.mContext, this$0.mContext.getString(R.string.has_no_more_str),Toast.LENGTH_SHORT).show();
                }
            }
            else if("first".equals(val$target))
            {
                if(this$0.mListmasg != null && !this$0.mListmasg.isEmpty())
                {
                    this$0.mListmasg.clear();
                }
                if(response.getList() != null)
                {
                    this$0.mListmasg.addAll(response.getList());
                }
                this$0.initAllCircle(this$0.mListmasg);
                if(this$0.circleAdapter != null)
                {
                    this$0.circleAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
