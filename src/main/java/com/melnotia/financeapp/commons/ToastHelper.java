package com.melnotia.financeapp.commons;

import android.widget.Toast;

import com.melnotia.financeapp.MyApplication;

/**
 * Short toasts shown with the application context.
 */
public class ToastHelper {

    public static void showToast(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
