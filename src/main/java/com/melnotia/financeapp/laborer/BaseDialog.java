package com.melnotia.financeapp.laborer;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the app's small dialogs: no title bar, and the context kept for subclasses.
 */
public class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
