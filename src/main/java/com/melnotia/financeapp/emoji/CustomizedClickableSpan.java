/*
 * A clickable span that tints its text green and, when tapped, opens WebActivity with the span's
 * text as the "url" extra and a fixed title.
 */
package com.melnotia.financeapp.emoji;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.activities.moments.NMomentsFragment;

public class CustomizedClickableSpan extends ClickableSpan {

    private Context mContext;
    String text;

    public CustomizedClickableSpan(String text, Context context) {
        super();
        mContext = context;
        this.text = text;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.GREEN);
        // Alpha is on the 0 to 255 scale, so 50 leaves the green mostly transparent; it is set
        // after setColor, which would otherwise overwrite it.
        ds.setAlpha(50);
    }

    @Override
    public void onClick(View widget) {
        NMomentsFragment.needCLICK = false;
        // Only a TextView widget gets LinkMovementMethod set; other views skip this step and still
        // start the activity.
        if (widget instanceof TextView) {
            ((TextView) widget).setMovementMethod(LinkMovementMethod.getInstance());
        }

        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("url", text);
        intent.putExtra("title", "链接详情");
        mContext.startActivity(intent);

    }

}
