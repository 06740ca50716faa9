package com.melnotia.financeapp.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * Downloads the new app version with the system DownloadManager.
 */
public class DownloadUtil {

    static final String APK_NAME = "financeapp.apk";

    /**
     * Starts the download of url into the app's download folder, stores its id under
     * "download_id" in the default preferences, and sends message 2 to handler, which polls the
     * progress. The file is registered with AutoInstall for installing when done.
     */
    public static void startDownLoad(Context context, String url, Handler handler) {
        enqueue(context, url, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        handler.sendEmptyMessage(2);
    }

    static long enqueue(Context context, String url, int visibility) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File apk = new File(dir, APK_NAME);
        // DownloadManager will not overwrite a file; a left-over copy would get a new name
        apk.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(apk));
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(visibility);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("download_id", id).apply();
        AutoInstall.setUrl(apk.getPath());
        return id;
    }
}
