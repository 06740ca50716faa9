package com.melnotia.financeapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.melnotia.financeapp.activities.adapter.HorizontalScrollViewAdapter;

/**
 * Sideways strip of tabs built from a HorizontalScrollViewAdapter. The first tab starts selected;
 * tapping a tab selects it, scrolls it into view and tells both listeners.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onClick(View view, int pos);
    }

    public interface CurrentImageChangeListener {
        void onCurrentImgChanged(int position, View viewIndicator, int count);
    }

    private final LinearLayout mContainer;
    private OnItemClickListener mOnItemClickListener;
    private CurrentImageChangeListener mListener;

    public MyHorizontalScrollView(Context context) {
        this(context, null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
        mListener = listener;
    }

    public void initDatas(HorizontalScrollViewAdapter adapter) {
        mContainer.removeAllViews();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            final View view = adapter.getView(i, null, mContainer);
            view.setSelected(i == 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < mContainer.getChildCount(); j++) {
                        mContainer.getChildAt(j).setSelected(j == position);
                    }
                    smoothScrollTo(Math.max(0, view.getLeft() - (getWidth() - view.getWidth()) / 2), 0);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(view, position);
                    }
                    if (mListener != null) {
                        mListener.onCurrentImgChanged(position, view, count);
                    }
                }
            });
            mContainer.addView(view);
        }
    }
}
