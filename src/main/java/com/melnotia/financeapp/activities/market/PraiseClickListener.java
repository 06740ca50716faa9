/*
 * Click handler for a row's praise count; like the comment count, it logs a "market" action and
 * opens BusinessNewDetailActivity with the entry's id under "marketid" and its type under "type".
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.market.BusinessEntity;

class PraiseClickListener implements View.OnClickListener {
    final MineBusinessActivity.MarketAdapter adapter;
    final BusinessEntity entity;
    PraiseClickListener(MineBusinessActivity.MarketAdapter adapter, BusinessEntity entity) {
        super();
        this.adapter = adapter;
        this.entity = entity;
    }

    public void onClick(View view) {
        AddActionOperator.addAction("market", this.entity.getBusinessid());
        // The Intent is built from the adapter's owning activity, which also starts it.
        Intent intent = new Intent(this.adapter.activity, BusinessNewDetailActivity.class);
        intent.putExtra("marketid", this.entity.getBusinessid());
        intent.putExtra("type", this.entity.getType());
        this.adapter.activity.startActivity(intent);
    }
}
