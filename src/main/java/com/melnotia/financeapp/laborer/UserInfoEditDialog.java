/*
 * Edits three profile fields prefilled from the constructor's strings. The first button just
 * closes the dialog. The second trims the fields, checks them, and posts message 0 to the caller's
 * Handler with a map keyed "name", "title" and "company", then closes. A failed check shows a
 * toast and keeps the dialog open.
 */
package com.melnotia.financeapp.laborer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melnotia.financeapp.R;

import java.util.HashMap;
import java.util.Map;

public class UserInfoEditDialog extends BaseDialog implements View.OnClickListener {


    public UserInfoEditDialog(Context context, String s1, String s2, String s3, Handler handler) {
        super(context);
        setContentView(R.layout.dialog_userinfo_edit);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);

        ((EditText) findViewById(R.id.edit1)).setText(s1);
        ((EditText) findViewById(R.id.edit2)).setText(s2);
        ((EditText) findViewById(R.id.edit3)).setText(s3);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.mHandler = handler;
    }

    Handler mHandler;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:

                dismiss();

                break;

            case R.id.btn2:

                String name = ((EditText) findViewById(R.id.edit1)).getText().toString().trim();
                String title = ((EditText) findViewById(R.id.edit2)).getText().toString().trim();
                String company = ((EditText) findViewById(R.id.edit3)).getText().toString().trim();
                // The checks run only when mContext is non-null; otherwise the trimmed values are
                // sent unchecked, empty ones included.
                if (mContext != null) {
                    // Checks stop at the first failure, in this order: empty name, empty title,
                    // empty company, then a name over 12 characters after trimming. For example, a
                    // 13-character name is rejected, while "  Ann  " passes as "Ann".
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(mContext, "请输入您的姓名", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(title)) {
                        Toast.makeText(mContext, "请填写您的职位", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(company)) {
                        Toast.makeText(mContext, "请填写您所在的公司", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (name.length() > 12) {
                        Toast.makeText(mContext, "姓名最长为12个字符", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                Map<String, String> map = new HashMap<String, String>();
                map.put("name", name);
                map.put("title", title);
                map.put("company", company);

                // Message.obtain takes a pooled Message with what 0 and the map as obj, and
                // sendToTarget queues it on mHandler.
                Message.obtain(mHandler, 0, map).sendToTarget();

                dismiss();
                break;
        }

    }
}
