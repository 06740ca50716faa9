/*
 * Click handler that opens MarketChooseProvinceActivity with the manager's mSelectCity as the
 * "city" extra. Request code 1000 routes the choice back through the fragment's onActivityResult.
 * Clicks for which CommonUtil.isDoubleClick reports true are dropped.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.utils.CommonUtil;

class ProvinceClickListener implements View.OnClickListener {

    final MarketNewFragment.MarketAdapter adapter;

    ProvinceClickListener(MarketNewFragment.MarketAdapter adapter){
        this.adapter = adapter;
    }

    public void onClick(View view) {
        if (!CommonUtil.isDoubleClick()) {
            Intent intent = new Intent(adapter.fragment.getActivity(), MarketChooseProvinceActivity.class);
            intent.putExtra("city", adapter.fragment.marketNewManager.mSelectCity);
            adapter.fragment.startActivityForResult(intent, 1000);
        }
    }
}
