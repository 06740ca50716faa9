/*
 * Shows a loading dialog with a spinning image: onCreate inflates the layout and starts the
 * animation, and show() restarts it on every display. Dialog.show() runs onCreate on the first
 * display, so mLoading is set before show() restarts the animation; show does nothing when there
 * is no context.
 */
package com.melnotia.financeapp.laborer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.melnotia.financeapp.R;

public class CommonProgressDialog extends Dialog {

    private ImageView mLoading;
    private Animation animation;

    public CommonProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_progress_layout);

        mLoading = (ImageView) findViewById(R.id.loading_img);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_large);
        mLoading.startAnimation(animation);
    }

    @Override
    public void show() {
        if (getContext() != null) {
            super.show();
            mLoading.startAnimation(animation);
        }
    }

}
