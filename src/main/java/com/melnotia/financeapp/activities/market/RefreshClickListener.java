/*
 * Click handler for a row's refresh icon: entries flagged "false" only get a toast, and any other
 * entry is logged and passed to MarketNewManager.refreshBusiness with its row position.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;
import android.widget.Toast;

import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.market.BusinessEntity;

class RefreshClickListener implements View.OnClickListener {
    final MineBusinessActivity.MarketAdapter adapter;
    final BusinessEntity entity;
    final int pos;

    RefreshClickListener(MineBusinessActivity.MarketAdapter adapter, BusinessEntity entity, int pos) {
        super();
        this.adapter = adapter;
        this.entity = entity;
        this.pos = pos;
    }

    public void onClick(View view) {
        if(MineBusinessActivity.CONSTANT_NO.equals(this.entity.getIsrefresh())) {
            Toast.makeText(this.adapter.activity, "莫心急，24小时内只能刷新一次哦～", Toast.LENGTH_LONG).show();
        } else {
            // The payload joins id and type with '#', so id 12 and type 3 give "12#3".
            AddActionOperator.addAction("business_refresh", this.entity.getBusinessid()+"#"+this.entity.getType());
            // refreshItem in MineBusinessReturnListener takes a row position and sets that entry's
            // flag to "false", which routes later taps to the toast branch.
            this.adapter.activity.marketManager.refreshBusiness(this.entity.getBusinessid(), this.pos, this.entity.getType());
        }
    }
}
