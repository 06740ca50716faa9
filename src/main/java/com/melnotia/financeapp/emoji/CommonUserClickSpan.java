/*
 * A clickable text span drawn in the app's common color without an underline, which forwards taps
 * to an optional onClickEvent listener and does nothing when none is set.
 */
package com.melnotia.financeapp.emoji;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melnotia.financeapp.R;

public class CommonUserClickSpan extends ClickableSpan {
    private Context mContext;

    public onClickEvent onClickEvent;

    public void setOnClickEvent(CommonUserClickSpan.onClickEvent onClickEvent) {
        this.onClickEvent = onClickEvent;
    }

    public CommonUserClickSpan(Context context) {
        mContext = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        ds.setColor(mContext.getResources().getColor(R.color.common_color));
        ds.setUnderlineText(false); // 去掉下划线
        // Comes after setColor because setColor also sets the alpha, which would otherwise replace
        // this value of 250.
        ds.setAlpha(250);
    }

    @Override
    public void onClick(View widget) {
        if (onClickEvent != null) {
            onClickEvent.onClick();
        }
    }

    public interface onClickEvent {
        void onClick();
    }

}
