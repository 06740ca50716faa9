/*
 * Provides one lazily created UserManager that opens a user's profile screen. getUserCardInfo
 * passes the uid as the "rid" extra and starts UserInfo1Activity from the application context.
 * FLAG_ACTIVITY_NEW_TASK is needed because an activity started from a non-Activity context must
 * begin in a new task. The public static url and isShow fields are mutable state shared by every
 * caller.
 */
package com.melnotia.financeapp.commons;

import android.content.Intent;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;

public class UserManager {
    public static String url = "";
    public static boolean isShow = true;

    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Opens the name card (profile page) of the user uid.
     */
    public void getUserCardInfo(String uid) {
        Intent intent = new Intent(MyApplication.getInstance(), UserInfo1Activity.class);
        intent.putExtra("rid", uid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }
}
