package com.melnotia.financeapp.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Downloads the new app version in the background, without a notification, and offers to
 * install it once the download completes.
 */
public class DownloadHideUtils {

    public static void startDownLoad(final Context context, String url) {
        final long id = DownloadUtil.enqueue(context, url, DownloadManager.Request.VISIBILITY_HIDDEN);
        final Context appContext = context.getApplicationContext();
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                appContext.unregisterReceiver(this);
                AutoInstall.install(context);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
