/*
 * Opens a promoted post in DiscoverWebview after logging a "dynamic_spread" action with the post's
 * rid. The intent carries the rid, the post's feed HTML under "url", its detail text and a fixed
 * title, with "isShow" set to "1".
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melnotia.financeapp.activities.DiscoverWebview;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

class SpreadClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;
    final CircleMassage entity;

    SpreadClickListener(NMomentsFragment.CircleAdapter adapter, CircleMassage entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // 圈广告数据统计
        AddActionOperator.addAction(
                "dynamic_spread", entity.getRid());
        Intent i3 = new Intent(this.adapter.fragment.getActivity(),
                DiscoverWebview.class);
        i3.putExtra("isShow", "1");// 是否显示分享转藏 1:显示
        i3.putExtra("rid", entity.getRid());
        // Falls back to a fixed label when sharetitle is null or empty, since TextUtils.isEmpty
        // treats both cases alike.
        i3.putExtra("nick",
                !TextUtils.isEmpty(entity.getSharetitle()) ? entity.getSharetitle() : "大牛圈推广");
        i3.putExtra("url", entity.getFeedhtml());
        i3.putExtra("detail", entity.getDetail());
        i3.putExtra("title", "详情");
        this.adapter.fragment.getActivity().startActivity(i3);
    }
}
