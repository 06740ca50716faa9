package com.melnotia.financeapp;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the activities that are alive, in the order they were created. XTBaseActivity pushes
 * itself in onCreate and pops itself in onDestroy.
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;

    private final Stack<Activity> mActivityStack = new Stack<Activity>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        mActivityStack.push(activity);
    }

    public void popActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * Returns the most recently pushed activity of the given class, or null when none is alive.
     */
    public Activity contains(Class<? extends Activity> cls) {
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity still on the stack, newest first, and empties it.
     */
    public void exitActivity() {
        while (!mActivityStack.isEmpty()) {
            Activity activity = mActivityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
