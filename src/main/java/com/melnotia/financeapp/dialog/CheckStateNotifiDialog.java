/*
 * Notice dialog showing check_state_layout that closes itself 1500 ms after each call to show().
 */
package com.melnotia.financeapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.melnotia.financeapp.R;

public class CheckStateNotifiDialog extends Dialog {

    public CheckStateNotifiDialog(Context context) {
        super(context, R.style.checkstateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.check_state_layout);
    }

    /**
     * Created during construction, so it posts to the looper of the thread that builds the dialog;
     * that thread must have a looper.
     */
    private Handler handler = new Handler();

    @Override
    public void show() {
        super.show();

        handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                dismiss();
              }
        },1500);

    }

}
