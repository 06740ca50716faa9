/*
 * Opens the same province picker, with the "city" extra and request code 1000, and also skips the
 * click when the fragment has no Activity to build the Intent from.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.utils.CommonUtil;

class GuardedProvinceClickListener implements View.OnClickListener {

    final MarketNewFragment.MarketAdapter adapter;

    GuardedProvinceClickListener(MarketNewFragment.MarketAdapter adapter){
        this.adapter = adapter;
    }

    public void onClick(View view) {
        // getActivity is tested first, so isDoubleClick is not called for a detached fragment.
        if (adapter.fragment.getActivity() != null && !CommonUtil.isDoubleClick()) {
            Intent intent = new Intent(adapter.fragment.getActivity(), MarketChooseProvinceActivity.class);
            intent.putExtra("city", adapter.fragment.marketNewManager.mSelectCity);
            adapter.fragment.startActivityForResult(intent, 1000);
        }
    }
}
