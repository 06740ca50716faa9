/*
 * Stores two boolean app settings, auto login and message receipt, in the SharedPreferences file
 * "config", which the constructor opens in private mode (0).
 */
package com.melnotia.financeapp.commons;

import android.content.Context;
import android.content.SharedPreferences;

public class Config {

    private static final String PREFERENCE_NAME = "config";
    private static final String AUTO_LOGIN = "auto_login";
    private static final String RECEIVE_MESSAGE = "receive_message";
    private Context mContext;
    private static Config instance;

    /**
     * The first caller's Context is kept for the life of the instance; later calls ignore their
     * context argument.
     */
    public static Config getInstance(Context context) {
        if (instance == null) {
            instance = new Config(context);
        }
        return instance;
    }

    public Config(Context context) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, 0);
    }

    /**
     * is this is auto login?
     *
     * @return
     */
    public boolean isAutoLogin() {
        return mSharedPreferences.getBoolean(AUTO_LOGIN, false);
    }

    /**
     * set auto Login
     *
     * @param autoLogin
     */
    public void setAutoLogin(boolean autoLogin) {
        // apply makes the new value visible to reads at once but writes it to disk asynchronously.
        mSharedPreferences.edit().putBoolean(AUTO_LOGIN, autoLogin).apply();
    }

    public void setReceiveMessage(boolean receive) {
        mSharedPreferences.edit().putBoolean(RECEIVE_MESSAGE, receive).apply();
    }

    public boolean isReceiveMessage() {
        // Defaults to true when never set, unlike auto login, which defaults to false.
        return mSharedPreferences.getBoolean(RECEIVE_MESSAGE, true);
    }

    /**
     * Static, so building another Config with new replaces the preferences that every instance
     * reads.
     */
    private static SharedPreferences mSharedPreferences;

}
