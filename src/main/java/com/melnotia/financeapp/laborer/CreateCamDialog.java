/*
 * Shows a non-cancellable one-button notice whose title, content and button label are set through
 * chained setters that return the dialog. Pressing the button posts message 0 to the Handler given
 * at construction and then closes the dialog, so the caller reacts from its handler.
 */
package com.melnotia.financeapp.laborer;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnotia.financeapp.R;

public class CreateCamDialog extends BaseDialog implements View.OnClickListener {

    public CreateCamDialog(Context context, Handler handler) {
        super(context);
        setContentView(R.layout.createcam);
        findViewById(R.id.btnsure).setOnClickListener(this);
        // Back presses and outside taps are disabled, leaving the button as the only way to close
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.mHandler = handler;
    }

    Handler mHandler;

    public CreateCamDialog setTitle(String s) {
        ((TextView) findViewById(R.id.title)).setText(s);
        return this;
    }

    public CreateCamDialog setContent(String s) {
        ((TextView) findViewById(R.id.content)).setText(s);
        return this;
    }

    public CreateCamDialog setButtonText(String btn1) {
        ((Button) findViewById(R.id.btnsure)).setText(btn1);
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnsure:
                mHandler.sendEmptyMessage(0);
                dismiss();
                break;
        }

    }
}
