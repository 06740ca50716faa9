/*
 * Handles the contact-details click. Once detail data is loaded and the click passes the
 * fast-click guard, login state "0" shows a verification prompt and "1" runs checkAuthOfCalling.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.laborer.CancelEditDialog;
import com.melnotia.financeapp.utils.CommonUtil;

class BusinessNewDetailActivity$13 implements View.OnClickListener {
    final BusinessNewDetailActivity activity;

    BusinessNewDetailActivity$13(BusinessNewDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!CommonUtil.isFastClick() && this.activity.detailResponse != null) {
            // Any loginuserstate other than "0" or "1" does nothing.
            if ("0".equals(this.activity.detailResponse.getLoginuserstate())) {
                CancelEditDialog dialog = new CancelEditDialog(this.activity, new BusinessNewDetailActivity$13$1(this));
                dialog.setMessage("认证后才能查看联系方式~");
                dialog.show();
            } else if ("1".equals(this.activity.detailResponse.getLoginuserstate())) {
                this.activity.checkAuthOfCalling();
            }
        }
    }
}
