/*
 * Grid view that measures itself to the full height of its rows, so a scrolling parent can show
 * every row.
 */
package com.melnotia.financeapp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // let the grid take its full height so it never scrolls itself
        int expandsSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The AT_MOST height uses Integer.MAX_VALUE >> 2 because a measure spec keeps its mode in
        // the top two bits.
        super.onMeasure(widthMeasureSpec, expandsSpec);

    }
}
