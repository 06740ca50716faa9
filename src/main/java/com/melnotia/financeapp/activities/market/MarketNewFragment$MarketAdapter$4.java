/*
 * Click handler for one business row: it records a "business_detail" action, then opens
 * BusinessNewDetailActivity for that business with request code 9898. The click is skipped when
 * the fragment is detached or CommonUtil.isFastClick reports true.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.market.BusinessEntity;
import com.melnotia.financeapp.utils.CommonUtil;

class BusinessClickListener implements View.OnClickListener {

    final MarketNewFragment.MarketAdapter adapter;
    final BusinessEntity business;

    BusinessClickListener(MarketNewFragment.MarketAdapter adapter, BusinessEntity business){
        this.adapter = adapter;
        this.business = business;
    }

    public void onClick(View view) {
        if (adapter.fragment.getActivity() != null && !CommonUtil.isFastClick()) {
            // The payload joins id and type with '#': id 42 and type 3 give "42#3".
            AddActionOperator.addAction("business_detail", business.getBusinessid() + "#" + business.getType());
            Intent intent = new Intent(adapter.fragment.getActivity(), BusinessNewDetailActivity.class);
            intent.putExtra("marketid", business.getBusinessid());
            intent.putExtra("type", business.getType());
            adapter.fragment.startActivityForResult(intent, 9898);
        }
    }
}
