/*
 * Opens the business detail screen for a moments entry whose business id packs a market id and a
 * type, separated by '#'.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

class OpenBusinessDetailClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final CircleMassage entity;

    OpenBusinessDetailClickListener(NMomentsFragment.CircleAdapter adapter, CircleMassage entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The action is recorded before the id is checked, so empty or malformed ids are still
        // logged.
        AddActionOperator.addAction("business_detail", entity.getBusinessid());
        if (!TextUtils.isEmpty(entity.getBusinessid())) {
            String[] ids = entity.getBusinessid().split("#");
            // With fewer than two parts nothing opens. For example, "123#2" gives marketid "123"
            // and type "2"; any further parts are ignored.
            if (ids != null && ids.length >= 2) {
                Intent intent = new Intent(adapter.fragment.getActivity(),
                        BusinessNewDetailActivity.class);
                intent.putExtra("marketid", ids[0]);
                intent.putExtra("type", ids[1]);
                adapter.fragment.startActivity(intent);
            }
        }
    }
}
