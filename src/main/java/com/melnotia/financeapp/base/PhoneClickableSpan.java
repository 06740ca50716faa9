package com.melnotia.financeapp.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melnotia.financeapp.model.IsAuthToCallImpl;
import com.melnotia.financeapp.model.SaveBusinessListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clickable contact line of a business. A tap records the contact with the server (which keeps
 * the contact quota) and, when it is allowed, opens the dialer with the first number in the text.
 */
public class PhoneClickableSpan extends ClickableSpan {

    private static final Pattern PHONE = Pattern.compile("\\d[\\d-]{5,}\\d");

    private final String mText;
    private final Activity mActivity;
    private final String mBusinessId;
    private final String mType;

    public PhoneClickableSpan(String text, Activity activity, String businessId, String type) {
        mText = text;
        mActivity = activity;
        mBusinessId = businessId;
        mType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Matcher matcher = PHONE.matcher(mText);
        if (!matcher.find()) {
            return;
        }
        final String number = matcher.group();
        new IsAuthToCallImpl().saveBusinessContact(mBusinessId, mType, new SaveBusinessListener() {
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onsuccessed() {
                mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            }

            @Override
            public void onfailed() {
                Toast.makeText(mActivity, "今日联系次数已用完", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
