/*
 * Dialog with a confirm button that reports a tap to the caller's Handler as an empty message with
 * what 200 and then closes. show() also posts a dismiss to that same Handler 2000 ms later, so the
 * dialog closes by itself if it is not tapped. The Handler must be non-null, since both paths use
 * it.
 */
package com.melnotia.financeapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.melnotia.financeapp.R;

public class AuthDialog extends Dialog {

    public AuthDialog(Context context, int theme,Handler handler) {
        super(context, theme);
        this.mContext = context;
        this.mHandler = handler;
    }

    public AuthDialog(Context context,Handler handler) {
        // This constructor also lets a back press or an outside touch close the dialog.
        this(context, R.style.showreasondialog,handler);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.mContext = context;
    }

    private Context mContext;
    Handler mHandler;

    private Button mConfirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_dialog_layout);

        initViews();

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(200);
                dismiss();
            }
        });
    }

    private void initViews(){
        mConfirmButton = (Button)findViewById(R.id.confirm);
    }

    @Override
    public void show() {
        super.show();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },2000);

    }

}
