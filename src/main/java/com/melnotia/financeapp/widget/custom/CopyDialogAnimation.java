package com.melnotia.financeapp.widget.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Input dialog that slides up: showDialog places the view at the bottom of the screen,
 * showDialogUrl in the middle. With showKeyboard "1" the soft keyboard opens with it.
 */
public class CopyDialogAnimation extends Dialog {

    private final boolean mShowKeyboard;

    public CopyDialogAnimation(Context context, int theme, String showKeyboard) {
        super(context, theme);
        mShowKeyboard = "1".equals(showKeyboard);
    }

    /**
     * Shows view at the bottom, moved by x and y; text, if any, fills the view's first text box.
     */
    public void showDialog(View view, int x, int y, String text) {
        show(view, Gravity.BOTTOM, x, y, text);
    }

    /**
     * As showDialog, in the middle of the screen.
     */
    public void showDialogUrl(View view, int x, int y, String text) {
        show(view, Gravity.CENTER, x, y, text);
    }

    private void show(View view, int gravity, int x, int y, String text) {
        setContentView(view);
        if (!TextUtils.isEmpty(text)) {
            EditText editText = findEditText(view);
            if (editText != null) {
                editText.setText(text);
                editText.setSelection(text.length());
            }
        }
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.x = x;
        lp.y = y;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        if (mShowKeyboard) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        show();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Hides the keyboard and cancels the dialog (its cancel listener runs).
     */
    public void cancelDialog() {
        hideKeyboard();
        cancel();
    }

    /**
     * Hides the keyboard and dismisses the dialog.
     */
    public void closeDialog() {
        hideKeyboard();
        dismiss();
    }
}
