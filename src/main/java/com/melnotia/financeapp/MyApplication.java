/*
 * Application subclass that sets up shared services once at process start and hands them out
 * through static references. onCreate stores the instance, builds the Volley request queue,
 * configures the image loader, initializes smileys and the chat helper, installs the crash handler
 * and loads province data. getInstance and applicationContext are null until onCreate runs. Login
 * state lives in mUserToken and isLogined and is saved to PreferenceUtils on set and cleared on
 * logout. Chat account data and the contact and notify lists are delegated to the static
 * hxSDKHelper.
 */
package com.melnotia.financeapp;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.easemob.EMCallBack;
import com.easemob.chatui.DemoHXSDKHelper;
import com.easemob.chatui.domain.User;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.melnotia.financeapp.base.UnCatchException;
import com.melnotia.financeapp.commons.Config;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.commons.UserToken;
import com.melnotia.financeapp.emoji.SmileyParser;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.util.ProvinceConstants;
import com.melnotia.financeapp.utils.CommonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

	private static final String TAG = MyApplication.class.getSimpleName();

	/**
	 * 是否调试模式
	 */
	public static final boolean DEBUG = BuildConfig.DEBUG;

	/**
	 * Counter behind getActionId, starting at 1.
	 */
	private int mActionId = 1;

	/**
	 * 返回自增的动作ID
	 */
	public int getActionId() {

		// Post-increment returns the current value and then advances it, so successive calls yield
		// 1, 2, 3 and so on.
		return mActionId++;
	}

	/**
	 * Assigned only in onCreate, so it is null before the framework creates the application.
	 */
	private static MyApplication instance;

	/**
	 * 设置全局静态变量
	 */
	public static MyApplication applicationContext;

	private ActivityStackManager mActivityStackManager = null;

	private RequestQueue mRequestQueue = null;
	private UserToken mUserToken = null;
	private UserInfoEntity currentUserInfo;

	/**
	 * 是否已登录: true while a user token with a uid is set, false after logout.
	 */
	public boolean isLogined = false;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Both static references are assigned before the remaining setup, so any static lookup
		// made during that setup sees this instance.
		applicationContext = this;
		instance = this;
		mActivityStackManager = ActivityStackManager.getInstance();
		mRequestQueue = Volley.newRequestQueue(this);
		initImageLoader(this);
		SmileyParser.init(this);
		initEMChat(this);

		// Installed after the libraries are initialized, so an exception thrown earlier in
		// onCreate still goes to the previous default handler.
		Thread.setDefaultUncaughtExceptionHandler(new UnCatchException(this));

		ProvinceConstants.loadProvinces();
		ProvinceConstants.loadAllKeyAndValues(this);

	}

	public ActivityStackManager getActivityStackManager() {
		return mActivityStackManager;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public UserToken getUserToken() {
		// Falls back to the persisted token when the in-memory one is null or has an empty uid.
		// For example, after logout sets mUserToken to null, the value is read from preferences
		// instead.
		if (mUserToken == null || TextUtils.isEmpty(mUserToken.getUid())) {
			return PreferenceUtils.getInstance().getUserToken();
		} else {
			return mUserToken;
		}
	}

	public void setUserToken(UserToken token) {
		mUserToken = token;
		// A null token, or one whose uid is empty, marks the user as logged out.
		isLogined = token != null && !TextUtils.isEmpty(token.getUid());
		// PreferenceUtils is initialized with this context before the token, which may be null, is
		// saved.
		PreferenceUtils.init(this);
		PreferenceUtils.getInstance().saveUserToken(token);
	}

	public void setCurrentUserInfo(UserInfoEntity currentUserInfo) {
		this.currentUserInfo = currentUserInfo;

	}

	public UserInfoEntity getCurrentUserInfo() {

		return currentUserInfo;
	}

	public void initImageLoader(Context context) {

		// Uses the app cache directory when CommonUtil returns one, otherwise the context's own
		// cache directory.
		File cacheDir = CommonUtil.getAppCacheDir(context);
		// By default images are cached on disk but not in memory. They are decoded as RGB_565 with
		// integer subsampling to keep bitmaps small.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
		// Four worker threads run at one below normal priority. Disk file names come from MD5
		// hashes, and LIFO order loads the most recently requested image first. The memory cache
		// size is 2 * 1024 * 1024 = 2,097,152 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 1).denyCacheImageMultipleSizesInMemory()
				.threadPoolSize(4)
				.diskCache(new UnlimitedDiscCache(cacheDir != null ? cacheDir : context.getCacheDir()))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
				.memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024)
				.defaultDisplayImageOptions(defaultOptions)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/***************************************** 环信 **********************************************/
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	/**
	 * 当前用户nickname
	 */
	public static String currentUserNick = "";

	/**
	 * Static, so these flags are shared by every caller for the life of the process.
	 */
	public static boolean needRefreash = true;
	public static boolean needToShowGuide = false;

	public void initEMChat(Context context) {
		hxSDKHelper.onInit(context);
	}

	public Map<String, User> getContactList() {

		// Never returns null: a missing helper map becomes a new empty map, and entries put into
		// that map are not kept by the helper.
		return hxSDKHelper.getContactList() == null ? new HashMap<String, User>()
				: hxSDKHelper.getContactList();
	}

	public void setContactList(Map<String, User> contactList) {
		// contactList must be non-null, since values() is called on it for this log line.
		Log.d(TAG, "MyApplication setContactList" + contactList.values());

		hxSDKHelper.setContactList(contactList);

	}

	public Map<String, User> getNotifyList() {
		// Follows the same null-to-new-empty-map rule as getContactList.
		return hxSDKHelper.getNotifyList() == null ? new HashMap<String, User>()
				: hxSDKHelper.getNotifyList();
	}

	public void setNotifyList(Map<String, User> notifyList) {

		hxSDKHelper.setNotifyList(notifyList);

	}

	/**
	 * 获取当前登陆用户名
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 * 
	 * @param username
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 * 
	 * @param pwd
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 退出登录,清空数据
	 */
	public void logout(EMCallBack callback) {
		// 先调用sdk logout，在清理app中自己的数据
		hxSDKHelper.logout(callback);
		// Runs right after the SDK logout call is made. It turns off auto login and clears both
		// the saved token and the in-memory one.
		Config.getInstance(this).setAutoLogin(false);
		PreferenceUtils.getInstance().clearUserToken();
		mUserToken = null;
		isLogined = false;
	}

	public void release() {
		// Closes activities through the stack manager, then resets needRefreash to its initial
		// true value.
		mActivityStackManager.exitActivity();
		needRefreash = true;
	}

}
