package com.melnotia.financeapp.activities;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for a decimal number with at most two digits after the point. Before each edit
 * filterRegix sees the current text; typing a third decimal calls lastDotRegix. Either hook can
 * refuse the edit with setCanInput(false).
 */
public abstract class NumberInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    private final Context mContext;
    private boolean canInput = true;

    public NumberInputFilter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setCanInput(boolean canInput) {
        this.canInput = canInput;
    }

    /**
     * Called for every edit with the text already in the field.
     */
    public abstract void filterRegix(Spanned dest);

    /**
     * Called when the edit would add a digit beyond the allowed decimals.
     */
    public abstract void lastDotRegix(CharSequence source, Spanned dest);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        canInput = true;
        filterRegix(dest);
        String text = dest.toString();
        int dot = text.indexOf('.');
        if (end > start && dot >= 0 && dstart > dot && text.length() - dot - 1 >= DECIMAL_DIGITS) {
            lastDotRegix(source, dest);
        }
        // null keeps the edit, "" drops it
        return canInput ? null : "";
    }
}
