/*
 * Opens the profile screen of the listing's author, passing createby as "rid" and realname as
 * "nickname".
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.activities.moments.UserInfo1Activity;

/**
 * Reads detailResponse at click time rather than when the listener was built, so it uses the
 * latest loaded detail.
 */
class BusinessNewDetailActivity$18$1 implements View.OnClickListener {
    final BusinessNewDetailActivity$18 parent;

    BusinessNewDetailActivity$18$1(BusinessNewDetailActivity$18 parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.parent.activity, UserInfo1Activity.class);
        intent.putExtra("rid", this.parent.activity.detailResponse.getCreateby());
        intent.putExtra("nickname", this.parent.activity.detailResponse.getRealname());
        this.parent.activity.startActivity(intent);
    }
}
