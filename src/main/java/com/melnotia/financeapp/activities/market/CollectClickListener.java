/*
 * Toggles whether the shown business is collected. It reads the activity's loaded detailResponse
 * to pick the direction and to supply the catalog ids, shows a progress dialog, and hands the
 * request to marketManager along with the activity's typepos, marketId, page and position.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.commons.AddActionOperator;

class CollectClickListener implements View.OnClickListener {
    final BusinessNewDetailActivity activity;

    CollectClickListener(BusinessNewDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Clicks before the detail response has loaded do nothing, because the collected state and
        // both catalog ids come from it.
        if (activity.detailResponse != null) {
            activity.showProgressDialog("加载中");
            // The collected flag is compared with the string "true"; any other value, null
            // included, takes the collect branch.
            if ("true".equals(activity.detailResponse.getIscollected())) {
                activity.marketManager.unCollectMarkets(activity.typepos,
                        activity.marketId, activity.page,  2,
                        activity.position, activity.detailResponse.getFirstcatalogid(), activity.detailResponse.getSecondcatalogid());
            } else {
                // Only collecting is logged, keyed as marketId#typepos, so marketId 12 with
                // typepos 3 gives "12#3".
                AddActionOperator.addAction("business_collect", activity.marketId + "#" + activity.typepos);
                activity.marketManager.collectMarkets(activity.typepos, activity.marketId,
                        activity.page, 2, activity.position,
                        activity.detailResponse.getFirstcatalogid(), activity.detailResponse.getSecondcatalogid());
            }
        }
    }
}
