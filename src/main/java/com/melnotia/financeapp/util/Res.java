package com.melnotia.financeapp.util;

import android.content.Context;

import com.melnotia.financeapp.MyApplication;

/**
 * Looks up the app's resources by name, for the photo picker screens.
 */
public class Res {

    private static int getId(String name, String type) {
        Context context = MyApplication.getInstance();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutID(String name) {
        return getId(name, "layout");
    }

    public static int getWidgetID(String name) {
        return getId(name, "id");
    }

    public static int getDrawableID(String name) {
        return getId(name, "drawable");
    }

    public static String getString(String name) {
        return MyApplication.getInstance().getString(getId(name, "string"));
    }
}
