package com.melnotia.financeapp.activities.moments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.loopj.android.http.RequestParams;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.adapter.PassMassageImageAdapter;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.emoji.ParseEmojiMsgUtil;
import com.melnotia.financeapp.emoji.SelectFaceHelper;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.UploadImageEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.laborer.CommonDialog;
import com.melnotia.financeapp.network.FileUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 发动态: title, text with emoji, up to six photos (camera or album), posted with the city.
 * The listeners live in the PassMassageActivity$N files and the named helpers of this package.
 */
public class PassMassageActivity extends XTActionBarActivity {

	static final String TAG = PassMassageActivity.class.getSimpleName();
	static final int REQ_CODE_TAKE_PHOTO = 1;
	static final int REQ_CODE_ALBUM = 2;

	TextView mPostBtn;
	EditText mInputTitle, mMsgTxt;
	View addFaceToolView;
	SelectFaceHelper mFaceHelper;
	SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new PassMassageActivity$20(this);
	SelectFaceHelper.OnFaceOprateListener mOnFaceTitleOprateListener = new PassMassageActivity$21(this);
	boolean isVisbilityFace = false;
	boolean isAuth = false;
	List<UploadImageEntity> mPhotoList = new ArrayList<UploadImageEntity>();
	List<UploadImageEntity> mCameraPhotoList = new ArrayList<UploadImageEntity>();
	Handler notifyImageHandler = new Handler(new PassMassageActivity$30(this));
	Uri tmpFileUri;
	PopupWindow mPopupWindow;
	Dialog dialog;
	String latLongString = "", details, title;
	GridView mImageGrid;
	PassMassageImageAdapter mImageAdapter;
	LocationClient mLocationClient;

	@Override
	public String setTag() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.activity_pass_massage);
		getXTActionBar().setTitleText(getTitleText());
		mPostBtn = new TextView(this);
		mPostBtn.setGravity(Gravity.CENTER);
		mPostBtn.setText("发布");
		mPostBtn.setTextColor(getResources().getColor(R.color.gl_title_color));
		getXTActionBar().addRightView(mPostBtn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAuthAndPublish();
			}
		});
		mInputTitle = (EditText) findViewById(R.id.pass_title);
		mMsgTxt = (EditText) findViewById(R.id.pass_content);
		addFaceToolView = findViewById(R.id.pass_face_tool);
		findViewById(R.id.pass_face).setOnClickListener(new PassMassageActivity$17(this));
		findViewById(R.id.pass_link).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInsertDialog();
			}
		});
		mImageGrid = (GridView) findViewById(R.id.pass_image_grid);
		mImageAdapter = new PassMassageImageAdapter(mPhotoList, this);
		mImageGrid.setAdapter(mImageAdapter);
		mImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the slot after the last photo is the "add" cell
				if (position == mPhotoList.size()) {
					showPhotoMenu();
				} else {
					new CommonDialog(PassMassageActivity.this, new PassMassageActivity$22(PassMassageActivity.this, position))
							.setTitle("提示").setContent("确定删除这张图片吗？").setButtonText("取消", "删除").show();
				}
			}
		});
		String city = PreferenceUtils.getInstance().getUserGpsLocation();
		latLongString = city != null ? city : "";
		startLocation();
		notifyImageHandler.postDelayed(new PassMassageActivity$18(this), 300);
	}

	/**
	 * Title of the screen; the advertisement screen shows its own.
	 */
	String getTitleText() {
		return "发动态";
	}

	final void startLocation() {
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					mLocationClient.stop();
					new LocationUpdateCallback(PassMassageActivity.this).getValues(location,
							location.getLatitude(), location.getLongitude(), 1);
				}
			}
		});
		mLocationClient.start();
	}

	/**
	 * The city of the fix, without "市"; the last known city stays when none is found.
	 */
	final void updateWithNewLocation(double latitude, double longitude) {
		try {
			List<Address> places = new Geocoder(this).getFromLocation(latitude, longitude, 1);
			if (places != null && places.size() > 0 && places.get(0).getLocality() != null) {
				latLongString = places.get(0).getLocality().replace("市", "");
			}
		} catch (Exception e) {
			Log.e(TAG, "updateWithNewLocation", e);
		}
	}

	final void checkAuthAndPublish() {
		if (isAuth) {
			publish();
			return;
		}
		String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
		performRequest(new PassMassageActivity$26(this, Request.Method.POST, BizConstants.ISAUTH, IsAuth.class,
				new PassMassageActivity$24(this), new PassMassageActivity$25(this), uid));
	}

	final void publish() {
		title = ParseEmojiMsgUtil.convertToMsg(mInputTitle.getText(), this);
		details = ParseEmojiMsgUtil.convertToMsg(mMsgTxt.getText(), this);
		if (TextUtils.isEmpty(details) && mPhotoList.isEmpty()) {
			showToast("请输入内容或添加图片");
			return;
		}
		showProgressDialog("正在发布...", false);
		runOnUiThread(new SendPostRunnable(this));
	}

	/**
	 * Uploads all photos in one request; ImageUploadResponseHandler then posts the moment.
	 */
	final void upload() {
		RequestParams params = new RequestParams();
		params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
		try {
			for (int i = 0; i < mPhotoList.size(); i++) {
				params.put("file" + i, new File(mPhotoList.get(i).getImageBitmap()));
			}
		} catch (Exception e) {
			new ImageUploadResponseHandler(this).onFailure(0, null, (String) null, e);
			return;
		}
		FileUploader.post(BizConstants.UPLOAD_MARKET_IMG_URL, params, new ImageUploadResponseHandler(this));
	}

	void sendCircle(List<String> photoUrls, String sizes) {
		performRequest(new PassMassageActivity$4(this, Request.Method.POST, BizConstants.CIRCLE_LIST_URL,
				BaseResponseWrapper.EmptyEntity.class, new PassMassageActivity$2(this),
				new PassMassageActivity$3(this), photoUrls, sizes));
	}

	/**
	 * Deletes the temp copies of the chosen photos and a camera file not yet processed.
	 */
	final void deleteLastTmpFile() {
		for (UploadImageEntity entity : mPhotoList) {
			File file = new File(entity.getImageBitmap());
			if (file.exists()) {
				Log.d(TAG, "PassMassageActivity deleteLastTmpFile :" + file.getPath());
				file.delete();
			}
		}
		if (tmpFileUri != null) {
			new File(tmpFileUri.getPath()).delete();
			tmpFileUri = null;
		}
	}

	final void calcImageGridLayoutParam() {
		// PassMassageImageAdapter sizes the cells; the grid grows by a row for every three.
		mImageAdapter.notifyDataSetChanged();
	}

	final void showPhotoMenu() {
		hideInputManager(this);
		View view = View.inflate(this, R.layout.take_photo_popwindow, null);
		((Button) view.findViewById(R.id.take_photo_btn)).setOnClickListener(new PassMassageActivity$27(this));
		((Button) view.findViewById(R.id.pick_photo_btn)).setOnClickListener(new PassMassageActivity$28(this));
		((Button) view.findViewById(R.id.cancel_btn)).setOnClickListener(new PassMassageActivity$29(this));
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(this);
			mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gl_layout_bg_color_alpha)));
			mPopupWindow.setFocusable(true);
		}
		mPopupWindow.setContentView(view);
		mPopupWindow.showAtLocation(mImageGrid, Gravity.BOTTOM, 0, 0);
	}

	final void showInsertDialog() {
		View popView = View.inflate(this, R.layout.pass_url, null);
		EditText comment = (EditText) popView.findViewById(R.id.comment);
		popView.findViewById(R.id.cancel_btn).setOnClickListener(new DismissDialogListener(this));
		Button send = (Button) popView.findViewById(R.id.send_btn);
		send.setText("确定");
		send.setOnClickListener(new InsertCommentClickListener(this, comment));
		dialog = new Dialog(this);
		dialog.setContentView(popView);
		dialog.show();
	}

	final void hideInputManager(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	final void ShowKeyboard(EditText editText) {
		editText.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_TAKE_PHOTO && resultCode == RESULT_OK && tmpFileUri != null) {
			showProgressDialog("正在处理", false);
			new Thread(new PassMassageActivity$31(this, new File(tmpFileUri.getPath()), tmpFileUri)).start();
		} else if (requestCode == REQ_CODE_ALBUM && resultCode == 2) {
			// the album returns the whole selection; camera shots are added back after it
			mPhotoList.clear();
			showProgressDialog("正在处理", false);
			new Thread(new PassMassageActivity$32(this)).start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		new Timer().schedule(new PassMassageActivity$19(this, mMsgTxt), 100);
	}

	@Override
	public void onBackPressed() {
		if (mInputTitle.length() > 0 || mMsgTxt.length() > 0 || !mPhotoList.isEmpty()) {
			new CommonDialog(this, new PassMassageActivity$23(this)).setTitle("提示")
					.setContent("确定放弃本次编辑吗？").setButtonText("取消", "放弃").show();
		} else {
			new PassMassageActivity$33(this).sendEmptyMessage(1);
		}
	}

	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}
}
