/*
 * Opens the profile of the author of a tapped moments row. The row position comes from the view's
 * tag, and the row's userid and nickname go to UserInfo1Activity after logging and analytics.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

class OpenUserInfoClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;

    OpenUserInfoClickListener(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null Integer row index, since it is unboxed directly and then
        // passed to getItem.
        int position = (int) v.getTag();
        CircleMassage item = (CircleMassage) adapter.getItem(position);
        AddActionOperator.addAction("personalDynamic_index", item.getUserid());
        MobclickAgent.onEvent(adapter.fragment.getActivity(), "CircleSomeOneViewController", "onclick");
        Intent intent = new Intent(adapter.getContext(), UserInfo1Activity.class);
        intent.putExtra("rid", item.getUserid());
        intent.putExtra("nickname", item.getNickname());
        adapter.fragment.startActivity(intent);
    }
}
