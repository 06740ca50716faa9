/*
 * Opens the business detail screen for a circle entry. The entry's business id packs a market id
 * and a type separated by '#', and the tap is logged first.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

class BusinessDetailClickListener implements View.OnClickListener{
    private final CircleAdapter adapter;
    private final CircleMassage entity;

    public BusinessDetailClickListener(CircleAdapter adapter, CircleMassage entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The action is logged before the id is checked, so it is recorded even when no screen
        // opens.
        AddActionOperator.addAction("business_detail", entity.getBusinessid());
        if (!TextUtils.isEmpty(entity.getBusinessid())) {
            // For example, "123#2" gives marketid "123" and type "2". Parts after the second are
            // dropped, and an id with no '#' opens nothing.
            String[] obj = entity.getBusinessid().split("#");
            if (obj != null && obj.length >= 2) {
                Intent intent = new Intent(adapter.activity, BusinessNewDetailActivity.class);
                intent.putExtra("marketid", obj[0]);
                intent.putExtra("type", obj[1]);
                adapter.activity.startActivity(intent);
            }
        }
    }
}
