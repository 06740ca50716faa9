/*
 * Keeps an APK path set by setUrl and, on install, opens it with an ACTION_VIEW intent typed as an
 * Android package archive; setUrl must run first, because a null path makes new File throw.
 */
package com.melnotia.financeapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AutoInstall {

	private static String mUrl;

	private static Context mContext;

	public static void setUrl(String url) {
		mUrl = url;
	}

	public static void install(Context context) {
		mContext = context;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(mUrl)),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
