/*
 * Shows a title, content and two-button dialog on the same layout as the cancel-edit dialog.
 * Clicks post message 0 for the first button or 1 for the second to mHandler and then dismiss, so
 * the caller's reaction always runs later on the handler's thread. showMakeSureDialog builds one
 * with a null handler and swaps in a Handler whose callback maps those codes to caller listeners.
 * It then fills the texts through the chained setters, each returning the dialog, and shows it.
 */
package com.melnotia.financeapp.laborer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnotia.financeapp.R;

public class CommonDialog extends BaseDialog implements View.OnClickListener {


    public CommonDialog(Context context, Handler handler) {
        super(context);
        setContentView(R.layout.dialog_cancel_edit);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.mHandler = handler;
    }

    Handler mHandler;

    public CommonDialog setTitle(String s) {
        ((TextView) findViewById(R.id.title)).setText(s);
        return this;
    }

    public CommonDialog setContent(String s) {
        ((TextView) findViewById(R.id.content)).setText(s);
        return this;
    }

    /**
     * Shows a confirm dialog whose second button runs onOk; an empty cancelText hides the first
     * button.
     */
    public static void showMakeSureDialog(Context context, String title, String content, String cancelText,
                                          String okText, View.OnClickListener onOk) {
        showMakeSureDialog(context, title, content, cancelText, okText, null, onOk);
    }

    /**
     * As above, with onCancel run by the first button.
     */
    public static void showMakeSureDialog(Context context, String title, String content, String cancelText,
                                          String okText, final View.OnClickListener onCancel,
                                          final View.OnClickListener onOk) {
        final CommonDialog dialog = new CommonDialog(context, null);
        // The Handler(Callback) constructor binds to the calling thread's Looper, so
        // showMakeSureDialog must be called from a thread that has one, normally the UI thread.
        dialog.mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 comes from the first button and selects onCancel, and any other code,
                // here 1, selects onOk. A null listener makes that button only close the dialog.
                View.OnClickListener listener = msg.what == 0 ? onCancel : onOk;
                if (listener != null) {
                    listener.onClick(dialog.findViewById(msg.what == 0 ? R.id.btn1 : R.id.btn2));
                }
                return true;
            }
        });
        dialog.setTitle(title).setContent(content).setButtonText(cancelText, okText);
        // With cancelText null or "" the first button is GONE, leaving a single button that runs
        // onOk.
        if (TextUtils.isEmpty(cancelText)) {
            dialog.findViewById(R.id.btn1).setVisibility(View.GONE);
        }
        dialog.show();
    }

    public CommonDialog setButtonText(String btn1, String btn2) {
        ((Button) findViewById(R.id.btn1)).setText(btn1);
        ((Button) findViewById(R.id.btn2)).setText(btn2);
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:

                mHandler.sendEmptyMessage(0);
                dismiss();

                break;

            case R.id.btn2:

                mHandler.sendEmptyMessage(1);

                dismiss();
                break;
        }

    }
}
