/*
 * Toggles the praise on the listing. isPraised picks unPraisesend or praisesend on marketManager,
 * each preceded by a progress dialog and a matching analytics event, with the current page and
 * praise count passed along.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BusinessNewDetailActivity$17 implements View.OnClickListener {
    final BusinessNewDetailActivity activity;

    BusinessNewDetailActivity$17(BusinessNewDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // This listener only reads isPraised and never changes it.
        if (this.activity.isPraised) {
            this.activity.showProgressDialog("请稍等", false);
            MobclickAgent.onEvent(this.activity, "ActionPraiseClicked_On", "onclick");
            this.activity.marketManager.unPraisesend(this.activity.marketId, -1, 0, this.activity.page, this.activity.detailResponse.getPraisenum());
            return;
        }
        this.activity.showProgressDialog("请稍等", false);
        MobclickAgent.onEvent(this.activity, "ActionPraiseClicked_Off", "onclick");
        this.activity.marketManager.praisesend(this.activity.marketId, -1, 0, this.activity.page, this.activity.detailResponse.getPraisenum());
    }
}
