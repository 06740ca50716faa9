package com.melnotia.financeapp.base;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Default handler for uncaught exceptions: writes the stack trace to crash.log in the app's cache
 * directory, then hands the exception on to the handler that was installed before.
 */
public class UnCatchException implements Thread.UncaughtExceptionHandler {

    private static final String TAG = UnCatchException.class.getSimpleName();

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    public UnCatchException(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        saveCrashInfo(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        File file = new File(mContext.getCacheDir(), "crash.log");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            ex.printStackTrace(writer);
        } catch (Exception e) {
            Log.e(TAG, "cannot write crash log", e);
        }
    }
}
