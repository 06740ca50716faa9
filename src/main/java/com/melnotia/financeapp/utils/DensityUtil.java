package com.melnotia.financeapp.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtil {

    /**
     * Converts dp to pixels for the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
