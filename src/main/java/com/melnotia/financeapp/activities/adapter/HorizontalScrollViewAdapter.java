package com.melnotia.financeapp.activities.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.utils.DensityUtil;

import java.util.List;

/**
 * Tab labels for MyHorizontalScrollView. The selected tab's text is red.
 */
public class HorizontalScrollViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mLabels;

    public HorizontalScrollViewAdapter(Context context, List<String> labels) {
        mContext = context;
        mLabels = labels;
    }

    @Override
    public int getCount() {
        return mLabels.size();
    }

    @Override
    public String getItem(int position) {
        return mLabels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) convertView;
        if (label == null) {
            label = new TextView(mContext);
            int h = DensityUtil.dip2px(mContext, 15);
            int v = DensityUtil.dip2px(mContext, 10);
            label.setPadding(h, v, h, v);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(15);
            label.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{mContext.getResources().getColor(R.color.red_top_bg),
                            mContext.getResources().getColor(R.color.gl_label_color)}));
        }
        label.setText(getItem(position));
        return label;
    }
}
