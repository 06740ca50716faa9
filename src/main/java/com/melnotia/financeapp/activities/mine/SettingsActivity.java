/*
 * Runs the settings screen: it loads and toggles a server-side push flag, shows and clears the
 * local cache size, checks for a newer app version and follows an update download, and logs the
 * user out. Cache work runs on plain threads and returns results through mHandler, which updates
 * the views on the thread that created the activity. The push-flag and version calls are GET
 * requests whose query strings come from RequestParamsWrapper, sent through performRequest. The
 * isOpen flag blocks a second child screen until onResume or onActivityResult clears it. The
 * update handler re-posts message 2 every second to report download progress.
 */
package com.melnotia.financeapp.activities.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.ContactUtil;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.login.LoginOrRegisterActivity;
import com.melnotia.financeapp.activities.market.MarketManager;
import com.melnotia.financeapp.activities.moments.PersonalActivity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.campaignmanager.CircleManager;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.commons.Config;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.commons.UploadContact;
import com.melnotia.financeapp.entities.PushFlag;
import com.melnotia.financeapp.entities.VersionEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.laborer.CommonDialog;
import com.melnotia.financeapp.laborer.ForceUpdateDialog;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.DownloadHideUtils;
import com.melnotia.financeapp.utils.DownloadUtil;
import com.melnotia.financeapp.utils.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsActivity extends XTActionBarActivity implements
		View.OnClickListener {
	/**
	 * 0 lets a child screen be opened. A guarded click sets it to 1, so further guarded taps do
	 * nothing until onResume or onActivityResult puts it back to 0.
	 */
	private int isOpen = 0;
	CheckBox mCheckBox;
	private CheckBox mDownloadBox;
	TextView mCacheSizeTextView;
	/**
	 * Message codes shared by the two worker runnables and mHandler; the runnables never touch
	 * views themselves.
	 */
	public static final int MSG_CALC_CACHE = 101;
	public static final int MSG_CLEAR_CACHE = 102;

	/**
	 * Created on the activity's thread, so results posted from worker threads are applied to views
	 * there. Returning false lets the Handler's own handleMessage run too; that method has no
	 * behaviour here.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CALC_CACHE:
				long size = ((Long) msg.obj);
				// Integer division truncates at each step: 3,500,000 bytes gives 3,417 KB and then
				// 3 MB, and anything under 1,048,576 bytes shows as "0 MB".
				long mb = size / 1024 / 1024;
				mCacheSizeTextView.setText(mb + " MB");
				break;

			case MSG_CLEAR_CACHE:
				removeProgressDialog();
				mCacheSizeTextView.setText("0 MB");
				showToast("清除成功！", 0);
			}
			return false;
		}
	});

	/**
	 * Started on a new thread from setContent. It measures the cache off the UI thread and boxes
	 * the size into msg.obj for MSG_CALC_CACHE.
	 */
	private Runnable calcCacheSizeRunnable = new Runnable() {

		@Override
		public void run() {
			long size = CommonUtil.calcCacheSize(SettingsActivity.this);
			Message msg = mHandler.obtainMessage(MSG_CALC_CACHE);
			msg.obj = Long.valueOf(size);
			mHandler.sendMessage(msg);
		}
	};
	/**
	 * Started only after the clear-cache dialog posts message 1. The progress dialog shown before
	 * it starts is dismissed by MSG_CLEAR_CACHE.
	 */
	Runnable clearCacheRunnable = new Runnable() {

		@Override
		public void run() {
			CommonUtil.clearCache(SettingsActivity.this);
			mHandler.sendEmptyMessage(MSG_CLEAR_CACHE);
		}
	};
	/**
	 * Holds the launch intent's extras, which are forwarded to PersonalActivity. A
	 * request-code-200 result may replace them.
	 */
	Bundle bundle;
	/**
	 * Last successful version response. Handler case 1 reads its URL, so the dialog can only
	 * trigger a download after checkUpdate has stored it.
	 */
	VersionEntity checkUpdateResponse;

	@Override
	public String setTag() {
		return TAG;
	}

	static final String TAG = SettingsActivity.class.getSimpleName();

	/**
	 * The order of calls matters: initView finds the cache label before the cache thread's result
	 * reaches mHandler. setContent assigns mCheckBox before checkReciverMessage's response writes
	 * to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.setting_activity);
		PreferenceUtils.init(this);
		initView();
		setContent();
		checkReciverMessage();
	}

	private void setContent() {
		bundle = this.getIntent().getExtras();
		findViewById(R.id.setting_gywm).setOnClickListener(this);
		findViewById(R.id.setting_out_loging).setOnClickListener(this);
		findViewById(R.id.setting_pass).setOnClickListener(this);
		findViewById(R.id.setting_jcgx).setOnClickListener(this);
		findViewById(R.id.setting_qchc).setOnClickListener(this);
		findViewById(R.id.setting_yjfk).setOnClickListener(this);
		findViewById(R.id.personm_message).setOnClickListener(this);
		mCheckBox = (CheckBox) findViewById(R.id.setting_xxts);
		mCheckBox.setOnClickListener(this);
		mDownloadBox = (CheckBox) findViewById(R.id.settings_download);
		mDownloadBox.setOnClickListener(this);
		// The download box is restored from the stored preference straight away. The push box
		// waits for the server's answer.
		mDownloadBox.setChecked(PreferenceUtils.getInstance()
				.getUserDownload());
		new Thread(calcCacheSizeRunnable).start();
	}

	/**
	 * Fetches the user's push flag. The uid is taken from the stored token when one exists,
	 * otherwise from the stored UID. A first element with pushflag "0" turns the box and Config
	 * off, and any other value turns both on. On error only the box is unchecked and Config is
	 * left as it was.
	 */
	private void checkReciverMessage() {
		showProgressDialog("稍等", true);
		Map<String, String> params = new HashMap<String, String>();
		PreferenceUtils.init(this);
		params.put(
				"uid",
				PreferenceUtils.getInstance().getUserToken() == null ? PreferenceUtils
						.getInstance().getUID() : PreferenceUtils
						.getInstance().getUserToken().getUid());
		RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(params,
				true);
		GsonRequest<List<PushFlag>> request = new GsonRequest<List<PushFlag>>(
				Request.Method.GET, BizConstants.USER_RECIVER_MESSAGE
						+ "?" + paramsWrapper.getParamsString(),
				new TypeToken<List<PushFlag>>() {
				}.getType(), new Response.Listener<List<PushFlag>>() {

					@Override
					public void onResponse(List<PushFlag> response) {
						removeProgressDialog();
						if (response != null) {
							if ("0".equals(response.get(0).getPushflag())) {
								mCheckBox.setChecked(false);
								Config.getInstance(SettingsActivity.this)
										.setReceiveMessage(false);
							} else {
								Config.getInstance(SettingsActivity.this)
										.setReceiveMessage(true);
								mCheckBox.setChecked(true);
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, error.toString());
						removeProgressDialog();
						mCheckBox.setChecked(false);
					}
				});
		performRequest(request);
	}

	/**
	 * Sends the requested flag as "1" or "0". On success the box and Config are both set to
	 * receiveMessage. On error only the box is reset, to the opposite value. Example: the user
	 * unchecks, so "0" is sent; if the request fails the box shows checked again.
	 */
	private void modifyReciverMessages(final boolean receiveMessage) {
		showProgressDialog(("稍等"), true);
		Map<String, String> params = new HashMap<String, String>();
		String flag;
		if (receiveMessage) {
			flag = "1";
		} else {
			flag = "0";
		}
		params.put(
				"uid",
				PreferenceUtils.getInstance().getUserToken() == null ? PreferenceUtils
						.getInstance().getUID() : PreferenceUtils
						.getInstance().getUserToken().getUid());
		params.put("pushFlag", flag);
		RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(params,
				true);
		GsonRequest<BaseResponseWrapper> request = new GsonRequest<BaseResponseWrapper>(
				Request.Method.GET, BizConstants.TURN_ON_OR_OFF_MESSAGE
						+ "?" + paramsWrapper.getParamsString(),
				new TypeToken<BaseResponseWrapper>() {
				}.getType(), new Response.Listener<BaseResponseWrapper>() {

					@Override
					public void onResponse(BaseResponseWrapper response) {
						removeProgressDialog();
						// Any non-null wrapper counts as success; its fields are not examined.
						if (response != null) {
							if (receiveMessage) {
								mCheckBox.setChecked(true);
								Config.getInstance(SettingsActivity.this)
										.setReceiveMessage(true);
							} else {
								mCheckBox.setChecked(false);
								Config.getInstance(SettingsActivity.this)
										.setReceiveMessage(false);
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, error.toString());
						removeProgressDialog();
						mCheckBox.setChecked(!receiveMessage);
					}
				});
		performRequest(request);
	}

	private void initView() {
		getXTActionBar().setTitleText("设置");
		mCacheSizeTextView = (TextView) findViewById(R.id.cache_size);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personm_message:
			Intent messageIntent = new Intent(this, PersonalActivity.class);
			// The forwarded extras are the ones captured in setContent. onActivityResult closes
			// this screen when any child returns result code 4444.
			messageIntent.putExtras(bundle);
			startActivityForResult(messageIntent, 4444);
			break;
		case R.id.setting_pass:
			if (isOpen == 0) {
				isOpen = 1;
				startActivityForResult(UpdatePassActivity.class, null, 0);
			}
			break;
		case R.id.setting_jcgx:
			 checkUpdate(this);
			break;
		case R.id.setting_qchc:
			AddActionOperator.addAction("user_setting_clearCache", "");
			// The dialog reports through this handler. Only what == 1 starts the clear, showing a
			// non-cancelable progress dialog first.
			CommonDialog clearCacheDialog = new CommonDialog(this,
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case 1:
								SettingsActivity.this
										.showProgressDialog("正在清除...", false);
								new Thread(clearCacheRunnable).start();
								break;
							}
						}
					});
			clearCacheDialog.setTitle("提示").setContent("是否清除本地缓存?")
					.setButtonText("否", "是").show();
			break;
		case R.id.setting_xxts:
			// A CheckBox has already toggled when its click listener runs, so isChecked is the
			// state the user just asked for.
			CheckBox box = (CheckBox) v;
			if (box.isChecked()) {
				modifyReciverMessages(true);
			} else {
				modifyReciverMessages(false);
			}
			break;
		case R.id.settings_download:
			CheckBox download = (CheckBox) v;
			// Only the stored preference changes here. checkUpdate reads it to choose a silent
			// download over a dialog on network type 1.
			if (download.isChecked()) {	
				PreferenceUtils.getInstance().setUserDownload(true);
				download.setChecked(true);

			} else {
				PreferenceUtils.getInstance().setUserDownload(false);
				download.setChecked(false);
			}
			break;
		case R.id.setting_yjfk:
			if (isOpen == 0) {
				isOpen = 1;
				startActivityForResult(FeedBackActivity.class, null, 0);
			}
			break;
		case R.id.setting_gywm:
			if (isOpen == 0) {
				isOpen = 1;
				MobclickAgent.onEvent(SettingsActivity.this,
						"SettingAboutUsViewController", "onclick");
				startActivityForResult(AboutUsActivity.class, null, 0);
			}
			break;
		case R.id.setting_out_loging:
			AddActionOperator.addAction("user_setting_exit", "");
			// On what == 1 the logout callback runs. On success it resets stored tag time, ids and
			// location, clears the market and circle managers and unbinds the push alias for the
			// current user name. It then opens the login screen, sets needRefreash and finishes
			// both MainActivity and this screen. onError only dismisses the progress dialog, so
			// the user stays signed in on this screen.
			CommonDialog logout = new CommonDialog(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						MobclickAgent.onEvent(SettingsActivity.this,
								"ActionLoginOut", "onclick");
						SettingsActivity.this.showProgressDialog("正在退出", false);
						MyApplication.getInstance().logout(new EMCallBack() {

							@Override
							public void onSuccess() {
								removeProgressDialog();
								PreferenceUtils.getInstance().saveTagTime(
										System.currentTimeMillis());
								PreferenceUtils.getInstance().saveNewIds("");
								PreferenceUtils.getInstance()
										.saveUserLocation("");
								MarketManager.getInstance().clear();
								CircleManager.getInatance().release();
								PushManager.getInstance()
										.unBindAlias(SettingsActivity.this,
												MyApplication.getInstance()
														.getUserName(), true);
								Intent mainIntent = new Intent(
										SettingsActivity.this,
										LoginOrRegisterActivity.class);
								startActivity(mainIntent);
								MyApplication.getInstance().needRefreash=true;
								// Finishes the MainActivity instance returned by the application's
								// activity stack, so the login screen is not left with the main
								// screen beneath it.
								MyApplication.getInstance()
										.getActivityStackManager()
										.contains(MainActivity.class).finish();
								finish();
							}

							@Override
							public void onProgress(int progress, String status) {
							}

							@Override
							public void onError(int code, String message) {
								removeProgressDialog();
							}
						});
					}
				}
			});
			logout.setTitle("提示").setContent("你确定要退出吗？").setButtonText("取消", "退出")
					.show();
			break;
		case R.id.setting_zxing:
			if (isOpen == 0) {
				isOpen = 1;
				startActivityForResult(ShowQrCodeActivity.class, null, 0);
			}
			break;

		/** 通讯录更新 */
		case R.id.setting_update_friend:

			AddActionOperator.addAction("user_setting_updateFriend", "");
			final UploadContact contacts = PreferenceUtils.getInstance()
					.getLoadContactsFlag();
			// The upload is refused only when a stored flag exists, belongs to the current user's
			// uid and is marked uploaded. A missing flag or another user's flag lets the
			// confirmation dialog appear.
			boolean alreadyUpdateToday = contacts != null
					&& contacts
							.getUid()
							.equals(MyApplication.getInstance()
									.getCurrentUserInfo().getUid())
					&& contacts.isUploaded();
			if (alreadyUpdateToday) {
				Toast.makeText(this, "您刚刚才更新过好友，过段时间再试哦", Toast.LENGTH_SHORT)
						.show();
			} else {
				final CommonDialog Dialog = new CommonDialog(this,
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								switch (msg.what) {
								case 1:
									MobclickAgent.onEvent(SettingsActivity.this,
											"ActionUpdatedContacts", "onclick");
									ContactUtil
											.getInstance(SettingsActivity.this)
											.startUploadContact();

									Toast.makeText(SettingsActivity.this,
											"更新好友操作申请已提交", Toast.LENGTH_SHORT)
											.show();

									break;
								}
							}
						});
				Dialog.setTitle("提示")
						.setContent(getString(R.string.upload_address_book_str))
						.setButtonText("取消", "更新").show();
			}
			break;

		}
	}

	/**
	 * Reopens the guarded entries once a child screen has closed and this one is visible again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isOpen = 0;
	}

	/**
	 * Sends os=android and compares the server version, parsed as an int, with the installed
	 * version code. For example, "25" against 24 takes the update path, while "24" shows the
	 * up-to-date toast. In the update path, network type 1 with the download preference on starts
	 * a hidden download with no dialog. Otherwise type 1, and type 2, show a dialog that is
	 * non-forced for force "N" and forced for any other value. Other network types show nothing.
	 * The context must be an XTActionBarActivity because of the final cast.
	 */
	public void checkUpdate(final Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("os", "android");
		RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(params,
				true);
		GsonRequest<VersionEntity> request = new GsonRequest<VersionEntity>(
				BizConstants.SETTING_CHECK_UPDATE_URL + "?"
						+ paramsWrapper.getParamsString(), VersionEntity.class,
				new Response.Listener<VersionEntity>() {

					@Override
					public void onResponse(VersionEntity response) {
						if (response != null) {
							checkUpdateResponse = response;
							int verCode = CommonUtil.getVersionCode(context);
							if (Integer.parseInt(response.getVersion()) > verCode) {
								if (NetworkUtil.getNetWorkType(SettingsActivity.this) == 1) {
									if(PreferenceUtils.getInstance().getUserDownload()){
										DownloadHideUtils.startDownLoad(context, response.getUrl());
									}else{
										if ("N".equals(response.getForce())) {
											dialogFalse = new ForceUpdateDialog(
													SettingsActivity.this,
													handler, false);
											dialogFalse.setTitle("版本更新");
											dialogFalse.setContent(response
													.getDetail());
											dialogFalse.setVerson("V"
													+ response.getVersioncode());
											dialogFalse.setButtonText("立即更新").show();
										} else {
											dialogTrue = new ForceUpdateDialog(
													SettingsActivity.this,
													handler, true);
											dialogTrue.setTitle("版本更新");
											dialogTrue.setVerson("V"
													+ response.getVersioncode());
											dialogTrue.setContent(response
													.getDetail());
											dialogTrue.setButtonText("立即更新").show();
										}
									}
									
								} else if (NetworkUtil.getNetWorkType(SettingsActivity.this) == 2) {
									if ("N".equals(response.getForce())) {
										dialogFalse = new ForceUpdateDialog(
												SettingsActivity.this, handler,
												false);
										dialogFalse.setTitle("版本更新");
										dialogFalse.setContent(response
												.getDetail());
										dialogFalse.setVerson("V"
												+ response.getVersioncode());
										dialogFalse.setButtonText("立即更新").show();
									} else {
										dialogTrue = new ForceUpdateDialog(
												SettingsActivity.this, handler,
												true);
										dialogTrue.setTitle("版本更新");
										dialogTrue.setVerson("V"
												+ response.getVersioncode());
										dialogTrue.setContent(response
												.getDetail());
										dialogTrue.setButtonText("立即更新").show();
									}
								}
							} else {
								Toast.makeText(context, "您当前已是最新版本",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, "连接服务器失败!",
								Toast.LENGTH_SHORT).show();
					}
				});
		((XTActionBarActivity) context).performRequest(request);
	}

	/**
	 * Each check assigns only one of these, but both keep earlier values. Once both are set, the
	 * progress handler updates dialogFalse.
	 */
	ForceUpdateDialog dialogFalse;
	ForceUpdateDialog dialogTrue;
	/**
	 * Message 1 starts the download and passes this handler along. Message 2 reads progress for
	 * the id stored under "download_id" in the default shared preferences, using 0 when it is
	 * absent.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 下载最新的apk
				DownloadUtil.startDownLoad(SettingsActivity.this,
						checkUpdateResponse.getUrl(), handler);
				Log.i("----starttime----", System.currentTimeMillis() + "");
				break;
			case 2:
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(PreferenceManager
						.getDefaultSharedPreferences(SettingsActivity.this)
						.getLong("download_id", 0));
				DownloadManager dManager = (DownloadManager) SettingsActivity.this
						.getSystemService(Context.DOWNLOAD_SERVICE);
				Cursor cursor = dManager.query(query);
				// 下载文件大小
				int fileSize_index = cursor
						.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
				int bytesDownload_index = cursor
						.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
				if (cursor.moveToFirst()) {
					// 下载文件大小
					int fileSize = cursor.getInt(fileSize_index);
					// 已下载字节数
					int bytesDL = cursor.getInt(bytesDownload_index);
					Log.v("fileSize------?>", String.valueOf(fileSize));
					Log.v("bytesDL------?>", String.valueOf(bytesDL));
					Log.i("time", System.currentTimeMillis() + "");
					// Multiplying by 100l keeps the product in long, so 30,000,000 bytes times 100
					// does not overflow. Example: 2,621,440 of 5,242,880 bytes gives 50%. A zero
					// or unknown total shows 0%.
					int percentage = fileSize > 0 ? (int) (bytesDL * 100l / fileSize) : 0;
					String til = percentage + "%";
					if (dialogFalse != null) {
						dialogFalse.setTextViewProgress("(" + til + ")");
					} else if (dialogTrue != null) {
						dialogTrue.setTextViewProgress("(" + til + ")");

					}
					// Polling stops only when the downloaded count equals the total. A mismatch,
					// or an id with no row yet, re-posts message 2 after 1000 ms.
					if (fileSize == bytesDL) {
						if (dialogFalse != null) {
							dialogFalse.downloadSuccess();
						} else if (dialogTrue != null) {
							dialogTrue.downloadSuccess();
						}
					} else {
						handler.sendMessageDelayed(this.obtainMessage(2), 1000);
					}
				} else {
					handler.sendMessageDelayed(this.obtainMessage(2), 1000);
				}
				// The cursor is closed on every pass, because each poll opens a new query.
				cursor.close();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Every result re-enables the guarded entries. Request code 200 with RESULT_OK adopts any
	 * returned extras and sets result 10013 for this screen's caller. Result code 4444 from any
	 * child closes this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isOpen = 0;
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				isOpen = 0;
			}
			break;
		case 200:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					bundle = data.getExtras();
				}
				setResult(10013);
			}
			break;
		}
		if (resultCode == 4444) {
			finish();
		}

	}
}
