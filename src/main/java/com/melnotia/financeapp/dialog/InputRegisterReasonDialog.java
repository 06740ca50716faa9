/*
 * Shows a themed dialog where the user types a reason, with a counter of how many of 30 characters
 * remain, and reports the result through the public mback callback. onCreate loads the layout,
 * looks up the views, attaches the counter watcher, then wires the two buttons. Cancel reports
 * (false, "") and confirm reports (true, typed text), and both then dismiss the dialog. Callers
 * assign mback before a button is pressed; when it is null the result is dropped.
 */
package com.melnotia.financeapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melnotia.financeapp.R;

/**
 * 输入理由的dialog
 */
public class InputRegisterReasonDialog extends Dialog {
    private Context mContext;
    private Button mConfirmButton;
    private Button mCancelBtn;
    EditText mShowReason;
    TextView mCountView;    //显示剩余字数

    public InputRegisterReasonDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * Uses the inputreason style and lets a touch outside or the back key close the dialog; that
     * path dismisses without calling mback, so only the two buttons report a result.
     */
    public InputRegisterReasonDialog(Context context) {
        this(context, R.style.inputreason);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because findViewById searches it, and init
        // needs the views that initViews fills in.
        setContentView(R.layout.dialog_input_register_reason_layout);
        initViews();
        init();
        mCancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (mback != null) {//完成输入后回调
                    mback.ondata(false, "");
                }
                dismiss();
            }
        });
        mConfirmButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                String s = mShowReason.getText().toString();
                if (mback != null) {//完成输入后回调
                    if (s == null) {
                        s = "";
                    }
                    mback.ondata(true, s);
                }
                dismiss();
            }
        });

    }

    private void initViews() {
        mConfirmButton = (Button) findViewById(R.id.confirm);    //发送按钮
        mShowReason = (EditText) findViewById(R.id.showreason);    //理由输入框
        mCountView = (TextView) findViewById(R.id.count);
        mCancelBtn = (Button) findViewById(R.id.cancel);
    }

    public void init() {
        mShowReason.addTextChangedListener(new TextWatcher() {

            // Reads the whole field rather than the changed slice, so the counter shows 30 minus
            // the total length: 12 characters give "18", and an empty field gives "30".
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = mShowReason.getText().toString();
                if (TextUtils.isEmpty(s1)) {
                    mCountView.setText("30");
                } else {
                    s1 = 30 - s1.length() + "";
                    mCountView.setText(s1);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 完成输入后回调接口
     */
    public interface onReturn {

        void ondata(boolean ok, String s);

    }

    //完成输入后回调接口实例
    public onReturn mback;

}
