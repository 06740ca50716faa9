/*
 * Shows a non-cancellable two-button dialog: the first button only closes it, while the second
 * posts message 1 to the Handler supplied at construction and then closes it. setMessage fills the
 * content text and relabels the second button with a fixed label.
 */
package com.melnotia.financeapp.laborer;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnotia.financeapp.R;

public class CancelEditDialog extends BaseDialog implements View.OnClickListener {


    public CancelEditDialog(Context context, Handler handler) {
        super(context);
        setContentView(R.layout.dialog_cancel_edit);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.mHandler = handler;
    }

    Handler mHandler;

    public void setMessage(String s) {
        ((TextView) findViewById(R.id.content)).setText(s);
        ((Button) findViewById(R.id.btn2)).setText("去认证");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:

                dismiss();

                break;

            case R.id.btn2:

                // sendEmptyMessage only queues the message, so the handler runs after this click
                // returns and the dialog has been dismissed.
                mHandler.sendEmptyMessage(1);

                dismiss();
                break;
        }

    }
}
