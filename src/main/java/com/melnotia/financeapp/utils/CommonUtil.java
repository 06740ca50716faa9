/*
 * Gathers static helpers for an Android app: click debouncing over one shared timestamp, process
 * and foreground checks, external-storage directories for cache, tmp, thumbnail and log files,
 * camera capture and copying of its result, screen-scaled sizes derived from getElementSize, byte
 * conversions, version queries, a once-per-day reload check stored through PreferenceUtils, SQLite
 * table lookup and phone-number validation. The storage helpers share one pattern: check the mount
 * state, build a path under the external storage root, create missing directories, then return
 * null (or throw) when that fails. Apart from mSelected, isFastClick and isDoubleClick are the
 * only methods that keep state, and they share mLastStamp.
 */
package com.melnotia.financeapp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.entities.Label;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class CommonUtil {
	public static final int ADD_ATTENTION = 4000;

	public static final int CANCEL_ATTENTION = 3000;

	public static final int DELETE = 2000;

	public static final int MODIFY = 1000;

	private static final String TAG = CommonUtil.class.getSimpleName();

	public static List<Label> mSelected = new ArrayList<>();

	/**
	 * Shared by isFastClick and isDoubleClick, so a call to one shortens the window the other
	 * sees. It starts at -1, so the first call of either returns false.
	 */
	private static long mLastStamp = -1;

	private static final String DOT = ".";

	/**
	 * Returns true when the previous call to either checker came less than 500 ms ago. Every call
	 * records the current time, so clicks 300 ms apart keep returning true.
	 */
	public static boolean isFastClick() {
		boolean r = false;
		long currentStamp = System.currentTimeMillis();
		if (currentStamp - mLastStamp < 500) {
			r = true;
			mLastStamp = currentStamp;
		} else {
			mLastStamp = currentStamp;
		}
		return r;
	}

	/**
	 * Works the same way as isFastClick, with a 1200 ms window: calls at t=0 and t=1000 give
	 * false, then true.
	 */
	public static boolean isDoubleClick() {
		boolean r = false;
		long currentStamp = System.currentTimeMillis();
		if (currentStamp - mLastStamp < 1200) {
			r = true;
			mLastStamp = currentStamp;
		} else {
			mLastStamp = currentStamp;
		}
		return r;
	}

	@SuppressLint("NewApi")
	public static boolean isBackground(Context context) {
		boolean isBackground = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
			if (processInfo.processName.equals(context.getPackageName())) {
				if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					Log.i("后台", processInfo.processName);
					isBackground = true;
				} else {
					Log.i("前台", processInfo.processName);
					isBackground = false;
				}
				break;
			}
		}
		return isBackground;
	}

    @SuppressLint("NewApi")
	public static boolean isRunning(Context context, String name) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (null != processInfo.pkgList && processInfo.pkgList.length > 0) {
                if (processInfo.pkgList[0].equals(name) && (MyApplication.getInstance() != null)) {
                    return true;
                }
            } else {
                if (processInfo.processName.equals(name) && (MyApplication.getInstance() != null)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断activity是否在前台
     */
    public static boolean isTopActivy(Context context, String cmdName) {
        ComponentName topActivity = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks is queried twice, once to check that the list is non-empty and again to
        // read its first task. The comparison is with the fully qualified class name.
        if (manager.getRunningTasks(1).size() > 0) {
            topActivity = manager.getRunningTasks(1).get(0).topActivity;
        }
        if (topActivity != null) {
            if (topActivity.getClassName().equals(cmdName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkSDCard() {
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

    /**
     * Returns an empty string when storage is not mounted. Otherwise it returns the DCIM path with
     * a trailing "/Camera/", creating the directory if needed.
     */
    public static String getDCMIPath() {
        String filePath = "";
        if (checkSDCard()) {
            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            filePath += "/Camera/";
            File dir = new File(filePath);
            if (!dir.exists())
                dir.mkdirs();
        }
        return filePath;
    }

	/**
	 * Deletes only the direct children of the cache directory. File.delete leaves non-empty
	 * subdirectories in place.
	 */
	public static void clearCache(Context context) {
		File cacheFile = getAppCacheDir(context);
		if (cacheFile != null && cacheFile.exists() && cacheFile.isDirectory()) {
			File[] childFiles = cacheFile.listFiles();
			for (File file : childFiles) {
				file.delete();
			}
		}
	}

	/**
	 * Returns 0 when there is no cache directory or the size walk is interrupted.
	 */
	public static long calcCacheSize(Context context) {
		File cacheFile = getAppCacheDir(context);
		long totalSize = 0;
		if (cacheFile != null) {
			try {
				ConcurrentTotalFileSizeWLatch concurrentTotalFileSizeByLatch = new ConcurrentTotalFileSizeWLatch();
				totalSize = concurrentTotalFileSizeByLatch.getTotalSizeOfFile(cacheFile.getAbsolutePath());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return totalSize;
	}

	/**
	 * Builds the path without creating the file. Because getAppCacheDir falls back to internal
	 * storage, this can point into context.getCacheDir() when the SD card is unmounted.
	 */
	public static File getAppCacheFile(String name) throws Exception {
		File cacheFile = getAppCacheDir(MyApplication.getInstance());
		if (cacheFile != null && cacheFile.exists()) {
			return new File(cacheFile, name);
		}
		return null;
	}

	/**
	 * Uses Constants.APP_CACHE_CATALOG under external storage when it is mounted, and the app's
	 * internal cache directory otherwise. It returns null only when the external directory is
	 * missing and mkdirs fails.
	 */
	public static File getAppCacheDir(Context context) {
        boolean checkSD = false;
        File dir = null;
        if (!checkSDCard()) {
            Log.e(TAG, "SD card did not mounted");
        } else {
            checkSD = true;
        }
        if (!checkSD) {
            dir = context.getCacheDir();
        } else {
            File sdCard = Environment.getExternalStorageDirectory();
            dir = new File(sdCard.getAbsolutePath().concat(File.separator).concat(Constants.APP_CACHE_CATALOG));
            if (!dir.exists() && !dir.mkdirs()) {
                dir = null;
            }
        }
        return dir;
	}

	/**
	 * Unlike getAppFile, this throws when storage is unmounted. It returns null only when the tmp
	 * directory can't be created.
	 */
	public static File getAppTmpFile(String name) throws Exception {
		if (!checkSDCard()) {
			Log.e(TAG, "SD card did not mounted");
			throw new Exception("SD card did not mounted");
		} else {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard.getAbsolutePath().concat(File.separator).concat(Constants.APP_TMP_CATALOG));
			if (!dir.exists()) {
				if (dir.mkdirs()) {
					return new File(dir, name);
				}
			} else {
				return new File(dir, name);
			}
		}
		return null;
	}

	/**
	 * Follows the same rules as getAppTmpFile, applied to the thumbnail directory.
	 */
	public static File getAppThumbnailCacheFile(String name) throws Exception {
		if (!checkSDCard()) {
			Log.e(TAG, "SD card did not mounted");
			throw new Exception("SD card did not mounted");
		}
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard.getAbsolutePath().concat(File.separator).concat(Constants.APP_THUMBNAIL_CATALOG));
		if (!dir.exists()) {
			if (dir.mkdirs()) {
				return new File(dir, name);
			}
		} else {
			return new File(dir, name);
		}
		return null;
	}

	/**
	 * Never throws: it returns null both when storage is unmounted and when the log directory
	 * can't be created.
	 */
	public static File getLogFile(String name) {
		File dir;
		if (!checkSDCard()) {
			Log.e(TAG, "SD card did not mounted");
		} else {
			File sdCard = Environment.getExternalStorageDirectory();
			dir = new File(sdCard.getAbsolutePath().concat(File.separator).concat(Constants.APP_LOG));
			if (!dir.exists()) {
				if (dir.mkdirs()) {
					return new File(dir, name);
				}
			} else {
				return new File(dir, name);
			}
		}
		return null;
	}

	/**
	 * The name is the current epoch millis plus an extension chosen by type, for example
	 * "<millis>.png" for images. Two calls within the same millisecond give the same name, and
	 * types without a case get no extension.
	 */
	public static String generateFileName(Constants.FileType type) {
		String name = String.valueOf(System.currentTimeMillis());
		switch (type) {
		case FILE_TYPE_IMAGE:
			name = name.concat(DOT).concat("png");
			break;
		case FILE_TYPE_AUDIO:
			name = name.concat(DOT).concat("sound");
			break;
		case FILE_TYPE_VIDEO:
			name = name.concat(DOT).concat("video");
			break;
		case FILE_TYPE_TMP:
			name = name.concat(DOT).concat("tmp");
			break;
		case FILE_TYPE_THUMBNAIL:
			name = name.concat(DOT).concat("thumbnail");
			break;
		default:
			break;
		}
		return name;
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The tmp directory on external storage (created when missing), or null when storage is
	 * unmounted or the directory can't be created.
	 */
	public static File getAppTmpDir() {
		if (!checkSDCard()) {
			Log.e(TAG, "SD card did not mounted");
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				.concat(File.separator).concat(Constants.APP_TMP_CATALOG));
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir;
	}

	/**
	 * A file with the given name in the tmp directory, or null when there is no tmp directory.
	 */
	public static File getAppFile(String name) {
		File dir = getAppTmpDir();
		return dir == null ? null : new File(dir, name);
	}

	/**
	 * Uri of a new file in the tmp directory for the camera to write to, or null when there is no
	 * tmp directory.
	 */
	public static Uri getTakePhotoFileUri(Constants.FileType type) {
		File file = getAppFile(generateFileName(type));
		return file == null ? null : Uri.fromFile(file);
	}

	/**
	 * Opens the camera app to take a photo into photoUri. The result comes back to the activity
	 * under request code 1 (the callers' REQ_CODE_TAKE_PHOTO).
	 */
	public static void jumpToSystemTakePhoto(Activity activity, Uri photoUri) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Whether some installed app can handle the intent.
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		return !context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	/**
	 * Copies the content behind uri (a file or a content uri) into destFile. Returns false when
	 * it can't be read or written.
	 */
	public static boolean copyImageFile(Context context, File destFile, Uri uri) {
		if (destFile.getAbsolutePath().equals(uri.getPath())) {
			// the camera wrote the photo into destFile itself
			return destFile.length() > 0;
		}
		// Both streams start as null so the finally block can pass them to closeStream, which
		// ignores null, whichever step failed.
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return false;
			}
			out = new FileOutputStream(destFile);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
			return false;
		} finally {
			closeStream(in);
			closeStream(out);
		}
	}

	/**
	 * Dialog texts for a user who is not verified, by the status of the verification
	 * (UserInfoEntity.auditstate codes): [0] an action or state, [1] the explanation. [0] is
	 * "点击认证" when the user can (re)submit.
	 */
	public static String[] getAuthStatusForHandle(String status) {
		if ("0".equals(status) || "1".equals(status)) {
			return new String[]{"认证审核中", "您的认证资料正在审核中，审核通过后即可操作"};
		}
		if ("3".equals(status)) {
			return new String[]{"点击认证", "您的认证未通过审核，请重新认证"};
		}
		// Any other code, including null, is treated as not yet submitted.
		return new String[]{"点击认证", "您还没有进行身份认证，认证后即可操作"};
	}

	/**
	 * Result in MiB: available blocks × block size / 1024 / 1024, truncated. For example,
	 * 2,000,000 blocks of 4096 bytes give 7812.
	 */
	public static long getSDFreeSize() {
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		return availCount * blockSize / 1024 / 1024;
	}

	private static long getSDAllSize() {
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		return blockCount * blockSize / 1024 / 1024;
	}

	/**
	 * Big-endian: shift binds more loosely than subtraction, so each step shifts by 24 - i*8. For
	 * example, 0x01020304 becomes {1, 2, 3, 4}.
	 */
	public static byte[] intToBytes(int value) {
		byte[] src = new byte[4];
		for (int i = 0; i < 4; i++) {
			src[i] = (byte) (value >> 24 - i * 8);
		}
		return src;
	}

	/**
	 * Takes the IEEE-754 bits big-endian like intToBytes, then reverses the copy, so the result is
	 * little-endian. For 1.0f (bits 0x3F800000) it gives {0, 0, 0x80, 0x3F}.
	 */
	public static byte[] float2byte(float f) {
		int intBits = Float.floatToIntBits(f);
		byte[] src = new byte[4];
		for (int i = 0; i < 4; i++) {
			src[i] = (byte) (intBits >> 24 - i * 8);
		}
		int len = src.length;
		byte[] dest = new byte[len];
		System.arraycopy(src, 0, dest, 0, len);
		byte temp;
		for (int i = 0; i < len / 2; ++i) {
			temp = dest[i];
			dest[i] = dest[len - i - 1];
			dest[len - i - 1] = temp;
		}
		return dest;
	}

	/**
	 * Reads the first four bytes big-endian, matching intToBytes; the mask on each byte stops sign
	 * extension. It needs at least four elements, and float2byte output is in the opposite byte
	 * order.
	 */
	public static int byteArray2int(byte[] res) {
		return ((res[0] & 0xFF) << 24) | ((res[1] & 0xFF) << 16) | ((res[2] & 0xFF) << 8) | (res[3] & 0xFF);
	}

	private static String matchUrl(String context) {
		String retUrl = null;
		// Each bracket is a character class, so this matches a run of the letters h, t and p, then
		// a run of ':' and '/' characters, then URL characters. find returns only the first such
		// run.
		String pattern = "[http]+[://]+[0-9A-Za-z:/[-]_#[?][=][.][&]]*";
		if (!TextUtils.isEmpty(context)) {
			Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(context);
			if (m.find()) {
				retUrl = m.group();
			}
		}
		return retUrl;
	}

	/**
	 * Returns the first match only when it contains baseUrl, and null otherwise.
	 */
	private static String getMatchUrl(String context, String baseUrl) {
		String url = matchUrl(context);
		if (url != null) {
			if (url.contains(baseUrl)) {
				return url;
			}
		}
		return null;
	}

	/**
	 * Gives null for an empty id. Otherwise it makes sure the MGJ-IM/images directory exists under
	 * external storage and appends the id as the file name.
	 */
	public static String getImageSavePath(String icon_id) {
		String path;
		if (TextUtils.isEmpty(icon_id)) {
			path = null;
		} else {
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MGJ-IM" + File.separator + "images");
			if (!file.exists()) {
				file.mkdirs();
			}
			path = file.getAbsolutePath() + File.separator + icon_id;
		}
		return path;
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}
	
	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}
	
	public static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}
	
	/**
	 * Reads the "_data" column of the first row only, and returns null when the query yields no
	 * cursor or no rows. The cursor is closed in every case.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor == null)
				return null;
			if (!cursor.moveToFirst())
				return null;
			final int column_index = cursor.getColumnIndexOrThrow(column);
			return cursor.getString(column_index);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Equals 5.5 element sizes, truncated: an element of 35 gives 192. A null context gives 300.
	 */
	public static int getDefaultPanelHeight(Context paramContext) {
		if (paramContext != null) {
			return (int) (5.5D * getElementSize(paramContext));
		}
		return 300;
	}

	/**
	 * Scales from one to two factors, where factor = 3 × getElementSize. 1–2 gives factor, 3–8
	 * rises linearly to 2·factor, 9–60 adds up to one more factor, and anything outside 1–60 gives
	 * -1. With factor 105, input 5 gives 105 + 52.5, truncated to 157.
	 */
	public static int getAudioBkSize(int paramInt, Context paramContext) {
		int result = -1;
		int factor = 3 * CommonUtil.getElementSize(paramContext);
		if (paramInt > 0) {
			if (paramInt <= 2) {
				result = factor;
			} else if (paramInt <= 8) {
				result = (int) (factor + factor * (float) ((paramInt - 2) / 6.0));
			} else if (paramInt <= 60) {
				result = (int) (factor * 2 + factor * (float) ((paramInt - 8) / 52.0));
			}
		}
		return result;
	}

	/**
	 * Checks width in dp first (≥800 → 60, ≥650 → 55, ≥600 → 50), then height in dp (≤400 → 20,
	 * ≤480 → 25, ≤520 → 30, ≤570 → 35). Heights up to 640 give 35 or 45 when heightPixels is at
	 * most 960 or 1000. Every other case returns widthDp / 6: for example, 360×720 dp gives 60. A
	 * null context gives 40.
	 */
	public static int getElementSize(Context paramContext) {
		int i = 35;
		if (paramContext != null) {
			DisplayMetrics metrics = paramContext.getResources().getDisplayMetrics();
			int heightDp = px2dip(metrics.heightPixels,paramContext);
			int widthDp = px2dip(metrics.widthPixels,paramContext);
			int minHeightDp = widthDp / 6;
			if (widthDp >= 800) {
				i = 60;
				return i;
			} else if (widthDp >= 650) {
				i = 55;
				return i;
			} else if (widthDp >= 600) {
				i = 50;
				return i;
			}
			if (heightDp <= 400) {
				i = 20;
				return i;
			} else if (heightDp <= 480) {
				i = 25;
				return i;
			} else if (heightDp <= 520) {
				i = 30;
				return i;
			} else if (heightDp <= 570) {
				return i;
			} else if (heightDp <= 640) {
				if (metrics.heightPixels <= 960) {
					return i;
				} else if (metrics.heightPixels <= 1000) {
					i = 45;
					return i;
				}
			}
			return minHeightDp;
		}
		i = 40;
		return i;
	}
	
	/**
	 * Rounds to the nearest dp: 1080 px at density 3.0 gives 360.
	 */
	private static int px2dip(float pxValue, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * The four message-item sizes below are fixed multiples of getElementSize, so they change
	 * along with its screen buckets.
	 */
	public static int getImageMessageItemDefaultWidth(Context paramContext) {
		return 5 * getElementSize(paramContext);
	}

	public static int getImageMessageItemDefaultHeight(Context paramContext) {
		return 7 * getElementSize(paramContext);
	}

	public static int getImageMessageItemMinWidth(Context paramContext) {
		return 3 * getElementSize(paramContext);
	}

	public static int getImageMessageItemMinHeight(Context paramContext) {
		return 3 * getElementSize(paramContext);
	}

	public static void hideInput(Activity paramActivity) {
		View view = paramActivity.getWindow().peekDecorView();
		// peekDecorView does not create the decor view, so nothing is done when the window has
		// none yet.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) paramActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// This fallback string is returned only when the package lookup fails.
		return context.getString(R.string.version_unknown_msg);
	}

	public static int getVersionCode(Context context) {
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return 0;
	}

	public static String getAndroidSDK() {
		return android.os.Build.VERSION.SDK;
	}

	public static boolean hasFroyo() {
		return android.os.Build.VERSION.SDK_INT >= 8;
	}

	public static boolean hasGingerbread() {
		return android.os.Build.VERSION.SDK_INT >= 9;
	}

	public static boolean hasHoneycomb() {
		return android.os.Build.VERSION.SDK_INT >= 11;
	}

	public static boolean hasHoneycombMR1() {
		return android.os.Build.VERSION.SDK_INT >= 12;
	}

	public static boolean hasJellyBean() {
		return android.os.Build.VERSION.SDK_INT >= 16;
	}

	public static boolean hasKitKat() {
		return android.os.Build.VERSION.SDK_INT >= 19;
	}

	/**
	 * Keeps the aspect ratio, and the target height is truncated to int first. For example,
	 * 1000×750 with maxWidth 500 gives 500×375. The input bitmap is recycled unless it is itself
	 * returned, so callers must not use it afterwards.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float sw = (float) maxWidth / w;
		float sh = (float) ((int) (maxWidth * (h / (float) w))) / h;
		matrix.postScale(sw, sh);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		if (result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}

	public static Bitmap createVideoThumbnail(String path) {
		return ThumbnailUtils.createVideoThumbnail(path, 1);
	}

	public static Bitmap createImageThumbnail(String path) {
		return null;
	}

	public static List<Camera.Size> getResolutionList(Camera camera) {
		return camera.getParameters().getSupportedPreviewSizes();
	}

	public static void closeStream(Closeable stream) {
		// closed stays false when close throws, which makes the finally block try once more.
		boolean closed = false;
		try {
			if (stream != null) {
				stream.close();
				closed = true;
			}
		} catch (IOException e) {
			Log.e("FileHelper", e.getMessage());
		} finally {
			// 关闭失败时再尝试关闭一次
			if (stream != null && !closed) {
				try {
					stream.close();
				} catch (IOException e) {
					Log.e("FileHelper", e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Sorts ascending by height, breaking ties by width. For example, 640×480 comes before
	 * 1280×720, which comes before 1920×720.
	 */
	public static class ResolutionComparator implements Comparator<Camera.Size> {
		@Override
		public int compare(Camera.Size size1, Camera.Size size2) {
			if (size1.height != size2.height)
				return size1.height - size2.height;
			else
				return size1.width - size2.width;
		}
	}

	/**
	 * Returns true only when lastTimeStamp is non-zero and falls on the same local calendar day as
	 * now. Otherwise it saves the current time through saveTagTime and returns false. For example,
	 * a stamp from 09:00 today gives true at 18:00 today, while one from yesterday is overwritten
	 * and gives false.
	 */
	public final static boolean isNeedToLoadDatas(long lastTimeStamp) {
		if (0 == lastTimeStamp) {
			PreferenceUtils.getInstance().saveTagTime(System.currentTimeMillis());
		} else {
			long curTime = System.currentTimeMillis();
			@SuppressWarnings("deprecation")
			Date lastDate = new Date(lastTimeStamp);
			@SuppressWarnings("deprecation")
			Date dateNow = new Date(curTime);
			if (dateNow.getMonth() != lastDate.getMonth()) {
				PreferenceUtils.getInstance().saveTagTime(System.currentTimeMillis());
			} else {
				if (dateNow.getYear() != lastDate.getYear()) {
					PreferenceUtils.getInstance().saveTagTime(System.currentTimeMillis());
				} else {
					if (dateNow.getDate() != lastDate.getDate()) {
						PreferenceUtils.getInstance().saveTagTime(System.currentTimeMillis());
					} else {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判断表是否存在
	 */
	public static boolean tabIsExist(String tableName, SQLiteOpenHelper sqLiteOpenHelper) {
		// A null name, a failed open or a failed query all give false, because exceptions are
		// swallowed. The name is trimmed before the lookup.
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
			String sql = "select count(*) from sqlite_master where type = 'table' and name = ?";
			cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 日期字符串转成毫秒时间戳
	 */
	public static long getStringToDate_status(String strTime) {
		// Parses as local midnight of that day. When parsing fails, date keeps the new Date()
		// value, so the current time is returned.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		try {
			date = formatter.parse(strTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	/**
	 * 根据服务器返回的行业获取对应的名字
	 */
	public static String getIndustryByKey(String[] allIndusties, String SerIndustry) {
		if (TextUtils.isEmpty(SerIndustry) || allIndusties == null) {
			return "";
		}

		int index = -1;
		for(int i = 0;i < allIndusties.length;i++){
			if(SerIndustry.equals(allIndusties[i])){
				index = i;
				break;
			}
		}

		if (index < 0) {
			return SerIndustry;
		}
		return allIndusties[index];
	}

	/**
	 * 获取行业名称
	 */
	public static String getIndustryByKeys(String[] allindustries,String[] indsutries) {

		if (allindustries == null || indsutries == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < allindustries.length; i++) {
			for (int j = 0; j < indsutries.length; j++) {
				if (allindustries[i].equals(indsutries[j])) {
					if (builder.length() > 0) {
						builder.append("，");
					}
					builder.append(indsutries[j]);
				}
			}
		}
		return builder.toString();
	}

	public static boolean isPhoneNumberValid(String phoneNumber){
		// 不支持固话带括号
		phoneNumber = phoneNumber + " ";
		// The trailing space appended above lets the \s at the end of each branch match. Mobile
		// numbers need an optional 86, +86 or (+86) prefix, then 1 and ten digits, so
		// "13812345678" matches. Landlines need 0, two or three digits, an optional hyphen and
		// seven or eight digits, so "010-12345678" matches. A null input becomes "null " and
		// fails.
		String reg = "(((\\+?86)|(\\(\\+86\\)))?1\\d{10}\\s)|(0\\d{2,3}-?\\d{7,8}\\s)";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(phoneNumber);
		return matcher.matches();
	}

}
