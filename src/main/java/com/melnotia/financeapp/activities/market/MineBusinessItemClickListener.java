/*
 * Row click handler: it finds the clicked entry in the adapter's data by position, logs a "market"
 * action for it and opens BusinessNewDetailActivity with its id and type.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melnotia.financeapp.commons.AddActionOperator;

class MineBusinessItemClickListener implements AdapterView.OnItemClickListener {
    final MineBusinessActivity activity;

    MineBusinessItemClickListener(MineBusinessActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's list directly; this screen adds no header views to the
        // ListView, so the two line up.
        AddActionOperator.addAction("market", this.activity.mMineMarketAdapter.getDataList().get(position).getBusinessid());
        Intent intent = new Intent(this.activity, BusinessNewDetailActivity.class);
        intent.putExtra("marketid", this.activity.mMineMarketAdapter.getDataList().get(position).getBusinessid());
        intent.putExtra("type", this.activity.mMineMarketAdapter.getDataList().get(position).getType());
        this.activity.startActivity(intent);
    }
}
