/*
 * Click handler for a row's comment count: it logs a "market" action for the entry, then opens
 * BusinessNewDetailActivity through the adapter's owning activity.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.market.BusinessEntity;

class CommentsClickListener implements View.OnClickListener {
    final BusinessEntity entity;
    final MineBusinessActivity.MarketAdapter adapter;

    CommentsClickListener(MineBusinessActivity.MarketAdapter adapter, BusinessEntity entity) {
        super();
        this.adapter = adapter;
        this.entity = entity;
    }

    public void onClick(View view) {
        AddActionOperator.addAction("market", this.entity.getBusinessid());
        Intent intent = new Intent(this.adapter.activity, BusinessNewDetailActivity.class);
        // The detail screen gets the entry by the "type" and "marketid" extras;
        // PraiseClickListener and MineBusinessItemClickListener use the same two keys, so a change
        // to them must be made in all three.
        intent.putExtra("type", this.entity.getType());
        intent.putExtra("marketid", this.entity.getBusinessid());
        this.adapter.activity.startActivity(intent);
    }
}
