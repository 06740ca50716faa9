/*
 * Collects a new user's name, industry, company, position, optional location and optional avatar,
 * then submits them and signs the user in to chat. On creation a location client starts polling.
 * The first usable fix goes to locationCallback, which reverse-geocodes it to a city name, stores
 * it in latLongString and shows it. An avatar runs from a popup through the camera or gallery, a
 * square crop on a worker thread, and CropImageActivity. Submitting validates the fields, PUTs the
 * profile, logs in to chat with stored credentials, loads notifications, contacts and groups, and
 * opens PerfectLabelActivity.
 */
package com.melnotia.financeapp.activities.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatui.db.UserDao;
import com.easemob.chatui.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.mine.CropImageActivity;
import com.melnotia.financeapp.activities.picimage.ImageUtil;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.LocationActiviity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.dialog.ChooseIndustryDialog;
import com.melnotia.financeapp.entities.Label;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.LocationCallback;
import com.melnotia.financeapp.widget.imageview.WebCircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick is the shared listener for the avatar image, the manual-location text and the submit
 * button, and dispatches on view id.
 */
public class PerfectInfoActivity extends XTActionBarActivity implements OnClickListener {
	static final String TAG = PerfectInfoActivity.class.getSimpleName();
	/**
	 * Request codes that onActivityResult switches on; the manual-location screen instead uses
	 * 5000 and is recognised by its result code 999.
	 */
	private static final int REQ_CODE_TAKE_PHOTO = 1;
	private static final int REQ_CODE_PICK_PHOTO = 2;
	private static final int REQ_CODE_CROP_PHOTO = 3;
	private WebCircleImageView mHeadImage;
	private Button mButton;
	EditText nameEdit;
	EditText companyEdit;
	EditText positionEdit;
	ImageView mWaitLocation;
	TextView mShowPosText;
	private TextView mHandChoice;
	private InputMethodManager inputMethodManager;
	/**
	 * Uri of the file the camera writes into. It is saved in onSaveInstanceState and restored in
	 * onCreate, so processTakePhoto can still find it if the activity is recreated while the
	 * camera is in front.
	 */
	Uri tmpFileUri;
	private LocationClient mLocationClient;
	/**
	 * Filled from the launching intent's "rid", "code" and "nickName" extras.
	 */
	String code, rid, name;
	private MyLocationListener mMyLocationListener;
	private List<Label> mAllLabels = new ArrayList<Label>();
	String path;
	
	
	private static final String[] CONTACT_PROJECTION = new String[] { "display_name", "data1", "photo_id", "contact_id" };
    /**
     * Indexes into CONTACT_PROJECTION: 0 is display_name and 1 is data1.
     */
    private static final int DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    
	@Override
	public String setTag() { 
		return TAG;
	}
	/**
	 * Created in processContactsAndGroups; getNotifyList and getContactList's response both
	 * dereference it, so it must be assigned before them.
	 */
	UserDao userDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			tmpFileUri = savedInstanceState.getParcelable("tmpFileUri");
		}
		Bundle data = getIntent().getExtras();
		// The content view must be set before initView and setContent, because both look views up
		// by id.
		setXTContentView(R.layout.perfect_info_activity);
		rid = getIntent().getStringExtra("rid");
		code = getIntent().getStringExtra("code");
		name = getIntent().getStringExtra("nickName");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
		setContent();
		loactionStart();
		// Passed back to locationCallback.getValues as its last argument; the callback shown here
		// does not branch on it.
		locationCallback.myNumType = 1;

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("tmpFileUri", tmpFileUri);
	}

	@Override
	protected void onDestroy() {
		// Stops polling and unregisters the listener so later location callbacks do not touch this
		// activity's views after destruction.
		locationStop();
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mMyLocationListener);
		}
		super.onDestroy();
	}

	/*
	 * 开始定位
	 */
	public void loactionStart() {

		// 定位客户端初始化
		if (mLocationClient == null) {
			// The client is created lazily on first start, so later calls reuse the same client
			// and listener instead of registering another one.
			initLocation();
		}

		// Starts periodic requests at the scan span set in initLocation; they continue until
		// locationStop is called.
		mLocationClient.start();

	}

	/*
	 * 初始化定位客户端
	 */
	public void initLocation() {

		// 定位客户端初始化
		mLocationClient = new LocationClient(getApplicationContext());

		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setPriority(2);

		option.setProdName("demo"); // 设置产品线名称
		// High-accuracy mode with gcj02 coordinates; these are the latitude and longitude later
		// handed to Geocoder.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02"); // 设置坐标类型

		// A request every 1000 ms; MyLocationListener stops the client after the first fix with a
		// positive coordinate, so normally only one fix is processed.
		option.setScanSpan(1000); // 设置定位请求时间间隔

		// Needed so BDLocation carries getCity and getAddrStr, which locationCallback uses as its
		// fallback.
		option.setIsNeedAddress(true);//设置需要地址信息

		mLocationClient.setLocOption(option);

	}

	/*
	 * 停止定位
	 */
	public void locationStop() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	public class MyLocationListener implements BDLocationListener {
		/**
		 * A null result triggers one retry; a second null hides the spinner and shows the failure
		 * text. A non-null fix is forwarded only if latitude or longitude is positive.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {

			// count starts at 0 and is never reset, so over the activity's life only the first
			// null result causes a retry.
			if (location == null) {
				// 第一次没有结果时重新定位一次
				if (count == 0) {
					count++;
					mLocationClient.start();
				} else {
					mWaitLocation.setVisibility(View.GONE);
					mShowPosText.setText("未定位到您的位置");
				}

			} else {

				// A fix reporting 0,0 is neither forwarded nor stops the client, so the next scan
				// a second later delivers another callback.
				if (location.getLatitude() > 0 || location.getLongitude() > 0) {
					if (locationCallback != null) {
						locationCallback.getValues(location, location.getLatitude(), location.getLongitude(), locationCallback.myNumType);
					}
					Log.e("locinfo",
							"latitude is:" + location.getLatitude() + ";longitude is:" + location.getLongitude() + " address "
									+ location.getAddress() + "          " + location.getAddrStr());
					// Stopping here keeps later scans from geocoding again and overwriting the
					// city already shown.
					locationStop();
				}

				// Builds a diagnostic dump logged under tag "ccc". GPS fixes add speed,
				// satellites, direction and address; network fixes add address and operator.
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
					sb.append("\ndirection : ");
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
					sb.append(location.getDirection());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
					// 运营商信息
					sb.append("\noperationers : ");
					sb.append(location.getOperators());
				}
				Log.i("ccc", sb.toString());
			}
		}

	}

	/**
	 * latLongString is the city resolved from the fix and is also passed to the manual-location
	 * screen as "los". selectPos is the place returned by that screen and is sent as ownPosition;
	 * it stays empty if the user never picks one.
	 */
	String latLongString = "";
	String selectPos = "";// 选定位置
	private int count = 0;

	/**
	 * On any message, hides the spinner and shows latLongString, or the failure text when it is
	 * empty.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mWaitLocation.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(latLongString)) {
				setLocationToView(latLongString);
			} else {
				mShowPosText.setText("位置信息获取失败");
			}
		}

	};

	
	private LocationCallback locationCallback = new LocationCallback() {

		// Asks Geocoder for at most one address and takes its locality, stripping the character 市,
		// so "上海市" becomes "上海". With no address or an IOException, it falls back to the SDK's
		// getCity, but only when that contains 市. Otherwise latLongString keeps its previous
		// value. The spinner is then hidden and the city or failure text shown.
		@Override
		public void getValues(BDLocation location, double lat, double longti, int flage) {
			Geocoder geocoder = new Geocoder(PerfectInfoActivity.this);
			try {
				List<Address> addressList = geocoder.getFromLocation(lat, longti, 1);
				if (addressList != null && addressList.size() > 0) {

					for (int n = 0; n < addressList.size(); n++) {
						Address address = addressList.get(n);

						// Locality is null-checked before contains, so an address with no locality
						// leaves latLongString unchanged.
						if (address.getLocality() != null && address.getLocality().contains("市")) {
							latLongString = address.getLocality().replace("市", "");
						} else if (address.getLocality() != null) {
							latLongString = address.getLocality();
						}

					}
				} else {
					if (location.getCity() != null && location.getCity().contains("市")) {
						latLongString = location.getCity().replace("市", "");
					}
				}

			} catch (IOException e) {if (location.getCity() != null && location.getCity().contains("市")) {
				latLongString = location.getCity().replace("市", "");
			}
			}
			mWaitLocation.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(latLongString)) {
				setLocationToView(latLongString);
			} else {
				mShowPosText.setText("位置信息获取失败");
			}
		}

	};

	/**
	 * 获取城市
	 * 
	 * @param location
	 * @param lat
	 * @param longti
	 */
	final void updateWithNewLocation(BDLocation location, double lat, double longti) {

		// Same city resolution as locationCallback.getValues, but it calls contains directly on
		// getLocality() and getCity(). Both must therefore be non-null whenever their branch is
		// reached.
		Geocoder geocoder = new Geocoder(this);
		try {
			List<Address> addressList = geocoder.getFromLocation(lat, longti, 1);
			if (addressList != null && addressList.size() > 0) {

				for (int n = 0; n < addressList.size(); n++) {
					Address address = addressList.get(n);

					if (address.getLocality().contains("市")) {
						latLongString = address.getLocality().replace("市", "");
					} else {
						latLongString = address.getLocality();
					}

				}
			} else {
				if (location.getCity().contains("市")) {
					latLongString = location.getCity().replace("市", "");
				}
			}

		} catch (IOException e) {if (location.getCity().contains("市")) {
			latLongString = location.getCity().replace("市", "");
		}
		}
		mWaitLocation.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(latLongString)) {
			setLocationToView(latLongString);
		} else {
			mShowPosText.setText("位置信息获取失败");
		}
	}

	/**
	 * Sends a blocking HTTP GET to a geocode JSON endpoint and returns
	 * results[0].formatted_address. It returns null on protocol, I/O or JSON errors. It does
	 * network I/O on the calling thread, which Android forbids on the main thread. The connection
	 * manager is shut down in every case.
	 */
	public static String getAddressByGoogle(double lat, double lon) {
		String address = null;
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet("http://maps.google.cn/maps/api/geocode/json?latlng=" + lat + "," + lon + "&sensor=false&region=cn&language=zh-CN");
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			InputStream instream = entity.getContent();
			int b = 0;
			StringBuilder sb = new StringBuilder();
			try {
				// Each byte read is cast to a char on its own and appended, so the body is rebuilt
				// one byte per character.
				while ((b = instream.read()) != -1) {
					sb.append((char) b);
				}
			} finally {
				instream.close();
			}
			JSONObject jsonObject = new JSONObject(sb.toString());
			address = jsonObject.getJSONArray("results").getJSONObject(0).getString("formatted_address");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return address;
	}

	/**
	 * 设置位置信息
	 */
	final void setLocationToView(String location) {
		// Colours fixed offsets of "prefix + city + suffix". Characters 0–8 get the normal colour,
		// 9 up to length−5 the highlight, and the last five the normal colour. For a 20-character
		// string the highlight covers 9–15. setSpan rejects an end before its start, so the string
		// must be at least 14 characters long.
		String back = getResources().getString(R.string.location) + location + getResources().getString(R.string.guess_right);
		SpannableStringBuilder style = new SpannableStringBuilder(back);
		int sr = 0;
		int er = 8;
		int sr1 = 9;
		int er1 = back.length() - 5;
		int sr2 = back.length() - 5;
		int er2 = back.length();
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_color)), sr, er, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_select_text_color)), sr1, er1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_color)), sr2, er2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mShowPosText.setText(style);
	}

	/**
	 * Binds the profile views and starts the waiting spinner. The spinner is hidden only by the
	 * location result paths, through the location callback, the listener's second null or the
	 * handler.
	 */
	private void setContent() {
		mShowPosText = (TextView)findViewById(R.id.text_hiht);
		mHandChoice = (TextView)findViewById(R.id.hands_choice);
		mHeadImage = (WebCircleImageView)findViewById(R.id.perfect_iamge);
		nameEdit = (EditText)findViewById(R.id.perfect_name_text);
		companyEdit = (EditText)findViewById(R.id.perfect_company_text);
		positionEdit = (EditText)findViewById(R.id.perfect_position_text);
		mButton = (Button)findViewById(R.id.perfect_submit_btn);
		mWaitLocation = (ImageView)findViewById(R.id.loading_process_dialog_progressBar);

		AnimationSet animationSet = new AnimationSet(true); //定位等待的旋转动画  
		// One clockwise turn about the view's centre over 1000 ms.
		RotateAnimation mAnimation = new RotateAnimation(0, +360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); //顺时针 转360  
		mAnimation.setDuration(1000);
		animationSet.addAnimation(mAnimation);
		mWaitLocation.startAnimation(animationSet);

		mHeadImage.setOnClickListener(this);
		mButton.setOnClickListener(this);
		mHandChoice.setOnClickListener(this);
	}

	/**
	 * Maps the dialog's list position to the parallel industry_code resource array; the position
	 * must lie inside that array.
	 */
	final String findIndustryByPosition(int postion) {
		final String[] industryCodes = getResources().getStringArray(R.array.industry_code);
		return industryCodes[postion];

	}

	TextView mShowDustry;
	PopupWindow mPopupWindow;
	ChooseIndustryDialog mChooseDialog;

	/**
	 * Shows the chosen industry name and stores its code in mIndustryCode, which submission
	 * requires to be non-empty.
	 */
	ChooseIndustryDialog.onIndustryReturn mDatReturn = new ChooseIndustryDialog.onIndustryReturn() {
		@Override
		public void onIndustry(int position, String industry) {
			mShowDustry.setText(industry);
			mIndustryCode = findIndustryByPosition(position);
		}
	};

	/**
	 * Sets the title and a back action that hides the keyboard before finishing. Also makes the
	 * industry label open a fresh ChooseIndustryDialog on each tap.
	 */
	private void initView() {
		getXTActionBar().setTitleText("完善信息");
		getXTActionBar().setLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftKeyboard();
				PerfectInfoActivity.this.finish();
			}
		});
		@SuppressWarnings("unused")
		View view = getLayoutInflater().inflate(R.layout.industry_list_layout, null);

		mShowDustry = (TextView)findViewById(R.id.industry_label);
		mShowDustry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideSoftKeyboard();
				mChooseDialog = new ChooseIndustryDialog(PerfectInfoActivity.this);
				mChooseDialog.setReturn(mDatReturn);
				mChooseDialog.show();
			}
		});

	}

	/**
	 * The submit branch checks fields in a fixed order and shows the first failure as a toast. The
	 * order is name empty, trimmed name over 12 characters, industry missing, company empty,
	 * trimmed company over 20, position empty.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.perfect_iamge:
			hideSoftKeyboard();
			showPopMenu();
			break;
		case R.id.hands_choice:
			Intent mIntent = new Intent(PerfectInfoActivity.this, LocationActiviity.class);
			mIntent.putExtra("location", 0);
			mIntent.putExtra("los", latLongString);
			// The result comes back with result code 999 and is handled after the request-code
			// switch in onActivityResult.
			startActivityForResult(mIntent, 5000);
			break;

		case R.id.perfect_submit_btn:
			if (TextUtils.isEmpty(nameEdit.getText().toString())) {
				showToast("请填写姓名", Toast.LENGTH_SHORT);

			} else if (nameEdit.getText().toString().trim().length() > 12) {
				showToast("姓名长度不能大于12个字符", Toast.LENGTH_SHORT);

			} else if (TextUtils.isEmpty(mIndustryCode)) {
				showToast("请填写行业", Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(companyEdit.getText().toString())) {
				showToast("请填写公司", Toast.LENGTH_SHORT);
			} else if (companyEdit.getText().toString().trim().length() > 20) {
				showToast("公司长度不能大于20个字符", Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(positionEdit.getText().toString())) {
				showToast("请填写职务", Toast.LENGTH_SHORT);
			} else {
				// The chat nickname is updated before the profile request. A false return is only
				// logged and any exception is swallowed, so submission goes on either way.
				MyApplication.currentUserNick = nameEdit.getText().toString();
				try {
					if (!EMChatManager.getInstance().updateCurrentUserNick(MyApplication.currentUserNick.trim()))
						Log.e("LoginActivity", "update current user nick fail");
				} catch (Exception e) {
				}
				perfectInfo();

			}
			break;

		default:
			break;

		}
	}

	/**
	 * 获取与用户好友关系
	 */
	final void getRelationship() {
		// POSTs the uid and typed name as query parameters. On success it opens
		// ApplyAndNotifyActivity with the returned name, uid, result and param, with reason and
		// phone empty and isSelf "N". Errors are ignored.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
		map.put("name", nameEdit.getText().toString());
		RequestParamsWrapper reqWrapper = new RequestParamsWrapper(map, false);
		String url = BizConstants.GET_RELATIONSHIP + "?" + reqWrapper.getParamsString();
		performRequest(new GsonRequest<NpArameterResponse>(Request.Method.POST, url, NpArameterResponse.class, new Response.Listener<NpArameterResponse>() {

			@Override
			public void onResponse(NpArameterResponse response) {
				if (BizConstants.SUC.equals(response.getResult())) {
					//调入添加好友界面
					Intent intent = new Intent(PerfectInfoActivity.this, ApplyAndNotifyActivity.class);
					intent.putExtra("uname", response.getName());
					intent.putExtra("reason", "");
					intent.putExtra("phone", "");
					intent.putExtra("Uid", response.getUid());
					intent.putExtra("sourceType", response.getResult());
					intent.putExtra("param", response.getParam());
					intent.putExtra("resalut", response.getResult());
					intent.putExtra("isSelf", "N");
					startAnimActivity(intent);

				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		}));
	}

	/**
	 * 完善用户信息
	 */
	private void perfectInfo() {
		// The progress dialog cannot be cancelled and is removed in both listeners. getParams is
		// called by Volley when it builds the body, so the field values are those present when the
		// request is sent.
		showProgressDialog("正在完善信息...", false);
		performRequest(new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.PUT, BizConstants.PERFECT_INFO, BaseResponseWrapper.EmptyEntity.class,
				new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
					@Override
					public void onResponse(BaseResponseWrapper.EmptyEntity response) {
						removeProgressDialog();
						// Only the success result continues to the chat login; any other result
						// shows the server's message and leaves the user on this screen.
						if (BizConstants.SUC.equals(response.getResult())) {
							processLoginEase();
						} else {
							showToast(response.getMessage(), Toast.LENGTH_LONG);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						removeProgressDialog();
						showToast("网络异常", Toast.LENGTH_LONG);
					}
				}) {
			@Override
			public Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
				map.put("position", positionEdit.getText().toString().trim());
				map.put("company", companyEdit.getText().toString().trim());
				map.put("businessNo", mIndustryCode);
				map.put("name", nameEdit.getText().toString().trim());
				map.put("ownPosition", selectPos);

				return map;
			}
		});
	}

	/**
	 * PreferenceUtils.init must run before getInstance. Logs in to chat with the stored UID and
	 * password. On success it loads contacts and groups, stores the current avatar and nickname,
	 * and opens PerfectLabelActivity. onError only dismisses the dialog.
	 */
	final void processLoginEase() {
		PreferenceUtils.init(this);
		long start = System.currentTimeMillis();
		EMChatManager.getInstance().login(PreferenceUtils.getInstance().getUID(), PreferenceUtils.getInstance().getPwd(), new EMCallBack() {

			@Override
			public void onSuccess() {
				MyApplication.getInstance().setUserName(PreferenceUtils.getInstance().getUID());
				MyApplication.getInstance().setPassword(PreferenceUtils.getInstance().getPwd());
				try {
					processContactsAndGroups();
					// 取好友或者群聊失败，不让进入主页面
				} catch (EaseMobException e) {
					removeProgressDialog();
					EMChatManager.getInstance().logout();
					MyApplication.getInstance().setUserName(null);
					MyApplication.getInstance().setPassword(null);
					return;
				}
				PreferenceUtils.getInstance().setCurrentUserAvatar(MyApplication.getInstance().getCurrentUserInfo().getHeadImage());
				PreferenceUtils.getInstance().setCurrentUserNick(MyApplication.getInstance().getCurrentUserInfo().getUsername());

				removeProgressDialog();
				Intent intent = new Intent(PerfectInfoActivity.this, PerfectLabelActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				startAnimActivity(intent);
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(final int code, final String message) {
				removeProgressDialog();
			}
		});
	}

	/*
	 * 登陆成功之后调用, 取好友和群聊
	 */
	final void processContactsAndGroups() throws EaseMobException {
		// userDao must exist before getNotifyList and getContactList use it. getContactList only
		// queues a request, so this method returns before contacts are saved; the throws clause
		// covers getGroupsFromServer.
		userDao = new UserDao(PerfectInfoActivity.this);
		getNotifyList();
		getContactList();
		//从服务器获取群聊列表
		EMGroupManager.getInstance().getGroupsFromServer();
	}

	/**
	 * 获取通知列表
	 */
	private void getNotifyList() {
		// Reuses the stored notification list when it has entries. Otherwise it builds two fixed
		// entries keyed item_new_friends and item_new_notify, publishes them, and saves them so
		// later runs take the stored path.
		Map<String, User> notifyList = userDao.getNotifyList();
		if (notifyList != null && notifyList.size() > 0) {
			MyApplication.getInstance().setNotifyList(notifyList);
		} else {
			Map<String, User> newNotifyList = new HashMap<String, User>();
			User user = new User();
			user.setUsername("item_new_friends");
			user.setNick("群申请与通知");
			User user1 = new User();
			user1.setUsername("item_new_notify");
			user1.setNick("通知");
			newNotifyList.put("item_new_friends", user);
			newNotifyList.put("item_new_notify", user1);

			MyApplication.getInstance().setNotifyList(newNotifyList);
			userDao.saveNotifyList(new ArrayList<User>(newNotifyList.values()));

		}
	}

	/**
	 * 获取关注的用户列表
	 * 
	 */
	private void getContactList() {
		// Requests the followed-user list. Each user gets contact flag 1, nick from name, username
		// from id and an index header, and is keyed by name, so two users with the same name keep
		// only the last. An empty or missing list still saves an empty list.
		Map<String, String> params = new HashMap<String, String>();

		RequestParamsWrapper reqWrapper = new RequestParamsWrapper(params, true);
		performRequest(new GsonRequest<User.Users>(BizConstants.USER_ATTENTION_URL + "?" + reqWrapper.getParamsString(),
				new TypeToken<User.Users>() {
				}.getType(), new Response.Listener<User.Users>() {
					@Override
					public void onResponse(User.Users response) {
						if (BizConstants.SUC.equals(response.getResult())) {
							Map<String, User> users = new HashMap<String, User>();
							if (response.mUsers != null && response.mUsers.size() > 0) {
								for (User user : response.mUsers) {
									user.setContact(1);
									user.setNick(user.getName());
									user.setUsername(user.getId());
									setUserHearder(user.getName(), user);
									users.put(user.getName(), user);
								}
							}
							userDao.saveContactList(new ArrayList<User>(users.values()));
						} else {
							removeProgressDialog();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						removeProgressDialog();
					}
				}));

	}

	/**
	 * Picks the index letter from nick, or from username when nick is empty. item_new_friends gets
	 * an empty header, a leading digit gives "#", and otherwise the first pinyin letter is
	 * uppercased, so "张三" gives "Z". Any lookup failure or result outside a–z gives "#". The
	 * chosen name must be non-empty, because charAt(0) is read.
	 */
	protected void setUserHearder(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			try {
				user.setHeader(((HanziToPinyin.Token) HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0)).target.substring(0, 1).toUpperCase());
			} catch (Exception e) {
				e.printStackTrace();
				user.setHeader("#");
			}
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	/*
	 * 弹出图片上传选择框
	 */
	private void showPopMenu() {

		// The popup is built once and kept in mPopupWindow; each call swaps in a newly inflated
		// content view with fresh listeners. Every button dismisses it.
		View popView = View.inflate(this, R.layout.take_photo_popwindow, null);

		Button bt_take_photo = (Button)popView.findViewById(R.id.take_photo_btn);
		Button bt_pick_photo = (Button)popView.findViewById(R.id.pick_photo_btn);
		Button bt_cancel = (Button)popView.findViewById(R.id.cancel_btn);

		bt_take_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (CommonUtil.isIntentAvailable(PerfectInfoActivity.this, intent)) {
					try {
						String tmpFileName = CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP);
						File outputDir = CommonUtil.getAppTmpDir();
						if (outputDir != null) {
							File outputFile = new File(outputDir, tmpFileName);
							// The Uri is stored before the camera starts, because the capture
							// result returns no data; processTakePhoto reads the file from this
							// field.
							tmpFileUri = Uri.fromFile(outputFile);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpFileUri);
							startActivityForResult(intent, REQ_CODE_TAKE_PHOTO);
						}
					} catch (Exception e) {
						Log.e(TAG, "fail to take picture: " + e.getMessage(), e);
					}
				} else {
					showToast("没有找到照相软件", Toast.LENGTH_SHORT);
				}
				mPopupWindow.dismiss();
			}
		});

		bt_pick_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				if (CommonUtil.isIntentAvailable(PerfectInfoActivity.this, intent)) {
					startActivityForResult(intent, REQ_CODE_PICK_PHOTO);
				} else {
					showToast("你的手机没有图片浏览器", Toast.LENGTH_SHORT);
				}
				mPopupWindow.dismiss();
			}
		});

		bt_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		popView.startAnimation(animation);

		// 设置弹出动画
		LinearLayout layout = (LinearLayout)popView.findViewById(R.id.pop_window_list_lay);
		Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.pop_push_bottom_in);
		layout.startAnimation(animation1);

		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(this);
			mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
			mPopupWindow.setHeight(LayoutParams.MATCH_PARENT);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gl_layout_bg_color_alpha)));
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(false);
		}

		mPopupWindow.setContentView(popView);
		mPopupWindow.showAtLocation((View) findViewById(R.id.perfect_layout), Gravity.BOTTOM, 0, 0);
		mPopupWindow.update();
	}

	/**
	 * Dispatches camera, gallery and crop results by request code; a cancelled result from any of
	 * them does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQ_CODE_TAKE_PHOTO:
			if (resultCode == Activity.RESULT_OK) {
				processTakePhoto();
			}
			break;
		case REQ_CODE_PICK_PHOTO:
			if (resultCode == Activity.RESULT_OK && data != null) {
				processPickPhoto(data);
			}
			break;
		case REQ_CODE_CROP_PHOTO:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The crop screen returns a path under "crop_bitmap"; setWebImageViewAvatar
				// prefixes it with IMG_URL before loading.
				path = data.getStringExtra("crop_bitmap");

				setWebImageViewAvatar(mHeadImage, path);

			}
			break;
		default:
			break;
		}

		// Checked after the switch for every request; a result of 999 with a non-empty "location"
		// extra replaces the shown place and sets selectPos.
		if (resultCode == 999) {

			if (data != null && data.getStringExtra("location") != null && !"".equals(data.getStringExtra("location"))) {

				selectPos = data.getStringExtra("location");

				setNewLocationToView(selectPos);
			}

		}

	}

	/**
	 * 设置位置信息
	 */
	private void setNewLocationToView(String posText) {
		// Colours "prefix + place": characters 0–2 normal and 3 to the end highlighted. For a
		// 10-character string the highlight covers 3–10.
		String back = getResources().getString(R.string.common_location) + posText;
		SpannableStringBuilder style = new SpannableStringBuilder(back);
		int sr = 0;
		int er = 2;
		int sr1 = 3;
		int er1 = back.length();
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_color)), sr, er, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_select_text_color)), sr1, er1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mShowPosText.setText(style);
	}

	/**
	 * Null until an industry is chosen in the dialog; submission is blocked while it is empty.
	 */
	String mIndustryCode;

	private void processTakePhoto() {
		// Throws when the camera result arrives without a recorded output Uri, for example if the
		// launch branch never set it.
		if (tmpFileUri == null) {
			throw new RuntimeException("photo cannot be created.");
		}
		photoProcess(new File(tmpFileUri.getPath()), tmpFileUri);
	}

	/**
	 * Runs on a worker thread. It decodes the Uri at up to 1024×1024, rotates by the orientation
	 * read from tmpFile, takes a centred square of the shorter side, writes it as JPEG at quality
	 * 70 to a new temp file, opens CropImageActivity on it, and calls getRelationship. The dialog
	 * is removed and the stream closed in finally.
	 */
	private void photoProcess(final File tmpFile, final Uri uri) {
		showProgressDialog("正在处理", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileOutputStream fos = null;
				try {
					String tmpFileName = CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP);
					File cropDir = CommonUtil.getAppTmpDir();//获取照片所保存的路径
					File cropFile = null;
					if (cropDir != null) {
						cropFile = new File(cropDir, tmpFileName);
						fos = new FileOutputStream(cropFile);// 创建保存图片的流

						Bitmap originalSizeBitmap = ImageUtil.optimizeBitmap(getContentResolver(), 1024, 1024, uri);

						if (originalSizeBitmap == null) {
							showToast("获取照片失败", Toast.LENGTH_SHORT);
							return;
						}
						int originBitmapHeight = originalSizeBitmap.getHeight();
						int originBitmapWidth = originalSizeBitmap.getWidth();
						// The shorter side is used, so a 1024×768 image gives 768×768; a 90°
						// rotation swaps the sides but leaves the shorter one unchanged.
						int crop = originBitmapHeight > originBitmapWidth ? originBitmapWidth : originBitmapHeight;
						// The orientation is read from tmpFile's path: the camera's file or the
						// picked image's.
						int rotate = ImageUtil.readPhotoDegree(tmpFile.getPath());
						Bitmap rotateBitmap = ImageUtil.rotateBitmap(rotate, originalSizeBitmap);
						Bitmap cropedBitmap = ThumbnailUtils.extractThumbnail(rotateBitmap, crop, crop);
						if (cropedBitmap != null) {
							cropedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
						} else {
							showToast("计算照片失败", Toast.LENGTH_SHORT);
							return;
						}
						startActivityForResult(new Intent(PerfectInfoActivity.this, CropImageActivity.class)
								.putExtras(CropImageActivity.buildParams(Uri.fromFile(cropFile))), REQ_CODE_CROP_PHOTO);

						getRelationship();

					}
				} catch (Exception e) {
					Log.e(TAG, "processTakePhoto" + e.getMessage(), e);
				} finally {
					removeProgressDialog();
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							Log.e(TAG, "processTakePhoto" + e.getMessage(), e);
						}
					}
				}
			}
		}).start();
	}

	Uri lastTmpFileUri;

	/**
	 * Deletes the file behind lastTmpFileUri if it exists; nothing happens while that field is
	 * null.
	 */
	final void deleteLastTmpFile() {
		if (lastTmpFileUri != null) {
			File file = new File(lastTmpFileUri.getPath());
			if (file.exists()) {
				Log.d(TAG, "StatusAuthActivity deleteLastTmpFile :" + file.getPath());
				file.delete();
			}
		}
	}

	/**
	 * Decoding always uses the picked content Uri; only the orientation source differs. Any
	 * exception shows the external-storage toast and no crop starts.
	 */
	private void processPickPhoto(Intent data) {
		Uri srcUri = data.getData();
		String tmpFileName = CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP);
		try {
			// The picked image's own file, where it has one, so that its orientation is read.
			String pickedPath = CommonUtil.getDataColumn(this, srcUri, null, null);
			File tmpFile = pickedPath != null ? new File(pickedPath) : CommonUtil.getAppTmpFile(tmpFileName);
			if (tmpFile != null) {
				photoProcess(tmpFile, srcUri);
			}

		} catch (Exception e) {

			Log.e(TAG, "StatusAuthActivity processPickPhoto" + e.getMessage(), e);
			Toast.makeText(this, "未检测到sdcard，请先插入sdcard", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * An empty path leaves the current image untouched; otherwise the default avatar shows while
	 * the prefixed URL loads.
	 */
	public void setWebImageViewAvatar(WebCircleImageView iamge, String url) {
		if (!TextUtils.isEmpty(url)) {
			url = BizConstants.IMG_URL + url;
			iamge.setDefaultImageResId(R.drawable.default_user_avatar);
			iamge.setImageUrl(url);
		}
	}
}
