/*
 * Click handler for one removable hot-filter chip in the fragment's grid. It drops that filter
 * from the current tab's selection and from mHotTypes, then refreshes the grid and resets the
 * filter entry label and arrow. Last, it clears the tab's cached list and reloads it from the
 * server behind a progress dialog. It changes fragment fields directly, in a fixed order.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.R;

class HotTypeRemoveListener implements View.OnClickListener {

    final int position;
    final MarketNewFragment.GridAdapter adapter;

    HotTypeRemoveListener(MarketNewFragment.GridAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // position is fixed when the listener is built, so it must still index the same chip in
        // mHotTypes at click time.
        adapter.fragment.remove(adapter.fragment.marketNewManager.mSelectIndex.get(adapter.fragment.currIndex), ((ChooseSecondLabelActivity.SubLabelItem) adapter.fragment.mHotTypes.get(position)).type.getValue());
        adapter.fragment.mHotTypes.remove(position);
        adapter.notifyDataSetChanged();
        adapter.fragment.choose_sub_enter.setText("更多筛选条件");
        adapter.fragment.arr_contains_sub.setVisibility(View.GONE);
        if (adapter.fragment.mHotTypes.isEmpty()) {
            adapter.fragment.choose_sub_enter.setText("高级筛选");
            adapter.fragment.mArrowIcon.setVisibility(View.GONE);
            adapter.fragment.arr_contains_sub.setVisibility(View.VISIBLE);
            adapter.fragment.mArrowIcon.setImageResource(R.drawable.arrow_down_black_bg);
            // 0 is View.VISIBLE, so the sub-catalog panel is hidden only if it is showing.
            if (adapter.fragment.mHotTypes.isEmpty() && adapter.fragment.sub_second_catelog.getVisibility() == 0) {
                adapter.fragment.hideSubAnimation(false);
            }
        }
        // The list is cleared before the reload so rows for the old filter do not stay on screen.
        adapter.fragment.marketNewManager.getListsByPos(adapter.fragment.currIndex).clear();
        adapter.fragment.mMarketAdapter.notifyDataSetChanged();
        adapter.fragment.showProgressDialog("", false);
        adapter.fragment.loadDataFromServer(15, true);
    }
}
