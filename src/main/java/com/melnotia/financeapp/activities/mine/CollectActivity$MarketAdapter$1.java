/*
 * Click handler for one BusinessEntity row in the collection list. It first records a "market"
 * action for the business id through AddActionOperator. It then opens BusinessNewDetailActivity
 * with that id and type, and expects a result back.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.market.BusinessEntity;

class CollectActivity$MarketAdapter$1 implements View.OnClickListener {
    final CollectActivity.MarketAdapter this$1;
    final BusinessEntity val$response;
    final int val$position;

    CollectActivity$MarketAdapter$1(CollectActivity.MarketAdapter marketadapter, BusinessEntity businessentity, int i) {
        this.this$1 = marketadapter;
        this.val$response = businessentity;
        this.val$position = i;
    }

    @Override
    public void onClick(View view) {
        AddActionOperator.addAction("market", this.val$response.getBusinessid());
        Intent intent = new Intent(this.this$1.this$0, BusinessNewDetailActivity.class);
        // Stores the clicked row's position on the activity before launching, so that when the
        // result for request code 1200 returns, currIndex still names the clicked row.
        this.this$1.this$0.currIndex = this.val$position;
        intent.putExtra("marketid", this.val$response.getBusinessid());
        intent.putExtra("type", this.val$response.getType());
        this.this$1.this$0.startActivityForResult(intent, 1200);
    }
}
