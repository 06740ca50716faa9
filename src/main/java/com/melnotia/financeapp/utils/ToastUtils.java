package com.melnotia.financeapp.utils;

import android.widget.Toast;

import com.melnotia.financeapp.MyApplication;

/**
 * Toasts shown with the application context.
 */
public class ToastUtils {

    public static void showShortToast(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }
}
