/*
 * Handles the share click. After the fast-click guard, and once detail data is loaded, it records
 * an analytics event and a "business_share" action, builds a ShareCircleEntity from the listing
 * and opens one of two share boards. The listing's owner gets openMyMarketShareBoard and anyone
 * else gets openMarketShareBoard, both called with the same arguments, including the refresh key
 * "BusinessDetailActivity.refresh". The screen behind is then dimmed to half opacity.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.ShareCircleEntity;
import com.melnotia.financeapp.share.ShareUtil;
import com.melnotia.financeapp.utils.CommonUtil;

class BusinessNewDetailActivity$15 implements View.OnClickListener {
    final BusinessNewDetailActivity activity;

    BusinessNewDetailActivity$15(BusinessNewDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!CommonUtil.isFastClick() && this.activity.detailResponse != null) {
            MobclickAgent.onEvent(this.activity, "ActionShareClicked", "onclick");
            ShareCircleEntity shareCircleEntity = new ShareCircleEntity();
            shareCircleEntity.setRid(this.activity.marketId);
            shareCircleEntity.setBusinseType(this.activity.typepos);
            shareCircleEntity.setMessage(this.activity.detailResponse.getDetail());
            shareCircleEntity.setTitle(this.activity.detailResponse.getBusinesstitle());
            // The entity's uid comes from getCurrentUserInfo, while the owner check and the board
            // calls use the uid from getUserToken.
            shareCircleEntity.setUid(MyApplication.getInstance().getCurrentUserInfo().getUid());
            AddActionOperator.addAction("business_share", this.activity.marketId + "#" + this.activity.typepos);
            // Ownership is decided by matching the signed-in token's uid against the listing's
            // createby.
            if (MyApplication.getInstance().getUserToken().getUid().equals(this.activity.detailResponse.getCreateby())) {
                ShareUtil.openMyMarketShareBoard(shareCircleEntity, this.activity, MyApplication.getInstance().getUserToken().getUid(), "BusinessDetailActivity.refresh", this.activity.detailResponse.getBusinesstitle(), this.activity.marketId, this.activity.typepos);
            } else {
                ShareUtil.openMarketShareBoard(shareCircleEntity, this.activity, MyApplication.getInstance().getUserToken().getUid(), "BusinessDetailActivity.refresh", this.activity.detailResponse.getBusinesstitle(), this.activity.marketId, this.activity.typepos);
            }
            this.activity.backgroundAlpha(0.5f);
        }
    }
}
