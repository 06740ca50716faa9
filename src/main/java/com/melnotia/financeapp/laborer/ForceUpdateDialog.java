package com.melnotia.financeapp.laborer;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.utils.AutoInstall;

/**
 * New-version dialog. The update button sends what 1 to the handler, which starts the download and
 * reports progress with setTextViewProgress; after downloadSuccess the button installs the file.
 * A forced update has no "later" button and cannot be dismissed.
 */
public class ForceUpdateDialog extends BaseDialog implements View.OnClickListener {

    private final Handler mHandler;
    private final Button mLaterButton;
    private final Button mUpdateButton;
    private String mTitle = "";
    private String mVersion = "";
    private String mButtonText = "";
    private boolean mDownloaded = false;

    public ForceUpdateDialog(Context context, Handler handler, boolean force) {
        super(context);
        setContentView(R.layout.dialog_cancel_edit);
        mHandler = handler;
        mLaterButton = (Button) findViewById(R.id.btn1);
        mUpdateButton = (Button) findViewById(R.id.btn2);
        mLaterButton.setText("以后再说");
        mLaterButton.setOnClickListener(this);
        mUpdateButton.setOnClickListener(this);
        if (force) {
            mLaterButton.setVisibility(View.GONE);
        }
        setCancelable(!force);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        mTitle = title;
        showTitle();
    }

    public void setVerson(String version) {
        mVersion = version;
        showTitle();
    }

    private void showTitle() {
        ((TextView) findViewById(R.id.title)).setText(mTitle + " " + mVersion);
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.content)).setText(content);
    }

    public ForceUpdateDialog setButtonText(String text) {
        mButtonText = text;
        mUpdateButton.setText(text);
        return this;
    }

    /**
     * Shows the download progress, such as "(45%)", after the button text.
     */
    public void setTextViewProgress(String progress) {
        mUpdateButton.setText(mButtonText + progress);
    }

    public void downloadSuccess() {
        mDownloaded = true;
        mUpdateButton.setText("安装");
        mUpdateButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v == mLaterButton) {
            dismiss();
        } else if (mDownloaded) {
            AutoInstall.install(mContext);
        } else {
            // one download at a time
            mUpdateButton.setEnabled(false);
            mHandler.sendEmptyMessage(1);
        }
    }
}
