/*
 * Shows one business listing that MarketManager loads by id and type, and lets the user praise,
 * collect, share, view its photo, open the author's profile, comment, reply, copy or delete
 * comments, and call or text the listed contact numbers. onCreate reads the intent extras,
 * registers the mDetail callback, builds the views in initView and then requests the detail.
 * detailReturn fills the screen: formatContent sets the phone field, and gotoShowChooseNumber
 * turns it into the mAllNumbers and mOnlyNumbers lists that gotoCall and the popup sheets read.
 * Most handlers return early while detailResponse is null. The praise, collect and comment results
 * arrive later through callbacks or Volley listeners that update detailResponse and the views.
 */
package com.melnotia.financeapp.activities.market;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.adapter.HeadPraiseAdapter;
import com.melnotia.financeapp.activities.common.ListMenuPopWindow;
import com.melnotia.financeapp.activities.mine.CollectActivity;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.activities.moments.ViewPagerActivity;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.PhoneClickableSpan;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.emoji.CommonUserClickSpan;
import com.melnotia.financeapp.emoji.EmojiParser;
import com.melnotia.financeapp.emoji.SelectFaceHelper;
import com.melnotia.financeapp.emoji.SmileyParser;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.ImageBean;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.MarketDetailResponse;
import com.melnotia.financeapp.entities.PraiseUserHeads;
import com.melnotia.financeapp.entities.base.BaseResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.entities.market.BusinessEntity;
import com.melnotia.financeapp.share.BusinessShareActivity;
import com.melnotia.financeapp.util.ProvinceConstants;
import com.melnotia.financeapp.widget.custom.CopyDialogAnimation;
import com.melnotia.financeapp.widget.custom.PullToHorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 优店详情页面
 */
public class BusinessDetailActivity extends XTActionBarActivity{

	/**
	 * Reply dialog created by reply() and closed by the authorised reply callback once the reply
	 * has been sent.
	 */
	CopyDialogAnimation dialog;
	/**
	 * List page index from the intent extra "page" (default -1), passed through to the
	 * MarketManager praise and collect calls.
	 */
	int page;

	public static final String TAG = "AddMarketActivity";

	/**
	 * Comment list; its adapter is mAdapter, backed by mCircleCommentList.
	 */
	private ListView mListView;
	ScrollView mScrollViewLayout;
	TextView title, positional_titles, name, positional_company,
			marketdesc,market_desc,contacts, mCommentsNumTextView;
	ImageView photo, mCollect, market_edit,
			user_avatar_v;
	private ImageView mBackImage;
	TextView mPraiseNumTextView;
	ImageView mUserAvatar;

	private ImageView mShareNumTextView;
	LinearLayout deletedLayout;

	EditText mComment;
	Button mSendButton;
	LinearLayout mCommentLayout, market_common_up, market_common_down;
	MarketManager marketManager;
	/**
	 * Latest detail from the server, or null before the first load and when the listing no longer
	 * exists. Praise, collect and share-count updates change it in place.
	 */
	MarketDetailResponse detailResponse;
	LinearLayout commonlist_layout;
	LinearLayout topInputLayout;
	/**
	 * Whether the current user has praised the listing. Set from praisestatus in detailReturn,
	 * flipped in praiseReturn, and used to pick praise or unpraise.
	 */
	boolean isPraised;

	ListMenuPopWindow mListMenuPopWindow;
	ListMenuPopWindow mListMenuPopWindowCopy;
	PopupWindow mPopupWindow;

	String marketId;
	String typepos;
	/**
	 * Position of the listing in the caller's list (default -1), forwarded to collectMarkets and
	 * unCollectMarkets.
	 */
	int position = -1;
	String createdBy = "";
	CommentsMarketAdapter mAdapter;
	/**
	 * A single PraiseUserHeads instance. praiseReturn reuses it each time it adds the current user
	 * to the praise head list.
	 */
	PraiseUserHeads puh=new PraiseUserHeads();
	/**
	 * Server flags such as iscollected, praisestatus and havesharewx come as the strings "true"
	 * and "false". They are compared through these constants rather than parsed.
	 */
	public static final String CONSTANT_YES = "true";
	public static final String CONSTANT_NO = "false";
	private RefreshShareCountReciver mReFreashRecever;
	/**
	 * One of the two broadcast actions that RefreshShareCountReciver listens for.
	 */
	private final String NEED_FREASH_ACTION = "BusinessDetailActivity.refresh";

	List<PraiseUserHeads> mPraiseUserHeadList;
	List<CircleComments> mCircleCommentList;
	private  BusinessEntity market;
	/**
	 * Rebuilt on each formatContent call: one value per "#"-separated entry, the same order as the
	 * source string.
	 */
	ArrayList<String> businessresponse;
	HeadPraiseAdapter hpAdapter;
	private PullToHorizontalListView mHeadPhotoListView;
	View addFaceToolView;
	private ImageView smail;
	SelectFaceHelper mFaceHelper;
	/**
	 * Raw contacts value from the last detail, "" when the server sends null.
	 */
	private String result = "";
	/**
	 * Not reassigned in this class, so the photo viewer always opens at index 0 of the one-item
	 * list.
	 */
	private int pagepos = 0;
	/**
	 * Contact-number text taken from the "联系方式" entry by formatContent. It always ends with a
	 * space, which the number patterns need.
	 */
	String phone = "";

	/**
	 * Every extracted number: mobile matches first, then landline matches. Cleared by detailReturn
	 * before each refill.
	 */
	List<ItemNumber> mAllNumbers = new ArrayList<ItemNumber>();
	/**
	 * Mobile matches only. These share their ItemNumber objects with mAllNumbers.
	 */
	List<ItemNumber> mOnlyNumbers = new ArrayList<ItemNumber>();

	// 从联系方式中提取手机号和固定电话
	final void gotoShowChooseNumber(){
		// ToDBC replaces characters one for one, so the normalized string has the same length as
		// phone. The match offsets can therefore cut the original text. Mobile pattern: an
		// optional "+86", "86" or "(+86)" prefix, then "1" and ten more digits, then whitespace.
		String _alreadyCall = ToDBC(phone);
		String reg = "((\\+?86)|(\\(\\+86\\)))?" +
				"1\\d{10}\\s";
		Pattern PHONE_PATTERN = Pattern.compile(reg);

		Matcher m = PHONE_PATTERN.matcher(_alreadyCall);
		while (m.find()){
			// The captured text includes the trailing whitespace character.
			String getString = (String) phone.subSequence(m.start(), m.end());
			ItemNumber itemNumber = new ItemNumber();
			itemNumber.number = getString;
			itemNumber.telephone = false;
			mAllNumbers.add(itemNumber);
			mOnlyNumbers.add(itemNumber);
		}


		// Landline pattern: "0" plus 2 or 3 area digits, an optional hyphen, 7 or 8 digits, then
		// whitespace. These entries go only into mAllNumbers and are marked telephone = true.
		String reg2 = "0\\d{2,3}-?\\d{7,8}\\s";
		Pattern PHONE_PATTERN1= Pattern.compile(reg2);
		Matcher m2 = PHONE_PATTERN1.matcher(_alreadyCall);
		while (m2.find()){
			String getString = (String) phone.subSequence(m2.start(), m2.end());
			ItemNumber itemNumber = new ItemNumber();
			itemNumber.number = getString;
			itemNumber.telephone = true;
			mAllNumbers.add(itemNumber);
		}

	}


	/**
	 * Does nothing when no number was extracted. When no mobile number was found, as with a single
	 * landline, the SMS sheet is shown. Otherwise a sheet offers texting a mobile or picking any
	 * number to call.
	 */
	final void gotoCall(){
		if(!mAllNumbers.isEmpty()) {
			if (mAllNumbers.size() == 1 && mAllNumbers.get(0).telephone) {
					chooseSMS();
			} else if(mOnlyNumbers.isEmpty()){
				chooseSMS();
			}   else {
				chooseDailog();
			}
		}
	}

	public void doSendSMSTo(String phoneNumber,String message){
		// Opens the messaging app on an smsto: URI with a prefilled body, without sending anything
		// itself.
		Intent intent=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
		intent.putExtra("sms_body", message);
		startActivity(intent);
	}
	final void doCallPhone(String _phoneNumber){
		// Records a "business_call" action keyed by "marketId#typepos" before starting the dial.
		AddActionOperator.addAction("business_call", marketId+"#"+typepos);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:"+_phoneNumber));
		startActivity(intent);
	}
	PopupWindow mPhoneOnlyWindow;
	/**
	 * Each popup window is created once and then reused: its content view and dismiss listener are
	 * replaced on every show. backgroundAlpha(0.5f) dims the window, and poponDismissListener
	 * restores it on dismiss.
	 */
	private void chooseSMS() {
		View localView = View.inflate(this, R.layout.sms_number_layout, null);
		TextView cancel = (TextView) localView.findViewById(R.id.cancel);
		TextView smsText = (TextView) localView.findViewById(R.id.phone);
		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				mPhoneOnlyWindow.dismiss();
			}
		});
		smsText.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Entries in mOnlyNumbers always have telephone == false, so a non-empty list
				// always yields its first mobile number. With no mobiles, the whole contact string
				// is used.
				List<ItemNumber> only= mOnlyNumbers;
				String itemnumber = phone;
				if(!only.isEmpty()){
				 itemnumber = only.get(0).telephone? itemnumber: only.get(0).number;
				}
				doSendSMSTo(itemnumber,"");
				mPhoneOnlyWindow.dismiss();
			}
		});
		localView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
		LinearLayout ll_popup = (LinearLayout) localView.findViewById(R.id.pop_window_list_lay);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_push_bottom_in));
		if (mPhoneOnlyWindow == null) {
			mPhoneOnlyWindow = new PopupWindow(this);
			mPhoneOnlyWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mPhoneOnlyWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			mPhoneOnlyWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gl_layout_bg_color_alpha)));
			mPhoneOnlyWindow.setFocusable(true);
			mPhoneOnlyWindow.setOutsideTouchable(true);

		}
		mPhoneOnlyWindow.setOnDismissListener(new poponDismissListener());
		mPhoneOnlyWindow.setContentView(localView);
		backgroundAlpha(0.5f);
		mPhoneOnlyWindow.showAtLocation((View) findViewById(R.id.user_root_layout),Gravity.BOTTOM, 0, 0);
		mPhoneOnlyWindow.update();

	}
	PopupWindow mNumberWindow;
	/**
	 * Two-choice sheet. The R.id.text row lists mobiles only and sends SMS. The R.id.phone row
	 * lists all numbers and calls.
	 */
	private void chooseDailog() {
		View localView = View.inflate(this, R.layout.phone_number_layout, null);
		TextView cancel = (TextView) localView.findViewById(R.id.cancel);
		TextView smsText = (TextView) localView.findViewById(R.id.phone);
		TextView text = (TextView) localView.findViewById(R.id.text);
		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				mNumberWindow.dismiss();
			}
		});
		text.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				showPopMenu(true);
				mNumberWindow.dismiss();
			}
		});
		smsText.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				showPopMenu(false);
				mNumberWindow.dismiss();
			}
		});
		localView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
		LinearLayout ll_popup = (LinearLayout) localView.findViewById(R.id.pop_window_list_lay);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_push_bottom_in));
		if (mNumberWindow == null) {
			mNumberWindow = new PopupWindow(this);
			mNumberWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mNumberWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			mNumberWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gl_layout_bg_color_alpha)));
			mNumberWindow.setFocusable(true);
			mNumberWindow.setOutsideTouchable(true);

		}
		mNumberWindow.setOnDismissListener(new poponDismissListener());
		mNumberWindow.setContentView(localView);
		backgroundAlpha(0.5f);
		mNumberWindow.showAtLocation((View) findViewById(R.id.user_root_layout),Gravity.BOTTOM, 0, 0);
		mNumberWindow.update();
	}

	/**
	 * flag true shows mOnlyNumbers in SMS mode; false shows mAllNumbers in call mode.
	 * NumberAdapter's isSmsOnly carries the choice into the row clicks.
	 */
	final void showPopMenu(boolean flag) {

		View localView = View.inflate(this, R.layout.choose_numbers_layout, null);
		ListView numbers_list = (ListView) localView.findViewById(R.id.numbers_list);
		TextView cancel = (TextView) localView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		if (flag){
			numbers_list.setAdapter(new NumberAdapter(flag,mOnlyNumbers));
		}else{
			numbers_list.setAdapter(new NumberAdapter(flag,mAllNumbers));
		}


		localView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
		LinearLayout ll_popup = (LinearLayout) localView.findViewById(R.id.pop_window_list_lay);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_push_bottom_in));
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(this);
			mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gl_layout_bg_color_alpha)));
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);

		}
		mPopupWindow.setOnDismissListener(new poponDismissListener());
		mPopupWindow.setContentView(localView);
		backgroundAlpha(0.5f);
		mPopupWindow.showAtLocation((View) findViewById(R.id.user_root_layout),Gravity.BOTTOM, 0, 0);
		mPopupWindow.update();
	}


	private void initView(){
		// Stays invisible until the comment adapter binds an item or detailReturn finds comments.
		commonlist_layout = (LinearLayout) findViewById(R.id.commonlist);
		commonlist_layout.setVisibility(View.INVISIBLE);
		market_common_up = (LinearLayout) findViewById(R.id.top);
		market_common_down = (LinearLayout) findViewById(R.id.top_down);
		mPraiseUserHeadList = new ArrayList<>();
		mCircleCommentList = new ArrayList<>();
		marketdesc = (TextView) findViewById(R.id.business_detail);
		addFaceToolView = findViewById(R.id.add_tool);
		smail = (ImageView) findViewById(R.id.smail);
		mCollect = (ImageView) findViewById(R.id.detail_collect);
		market_edit = (ImageView) findViewById(R.id.detail_edit);

		mCollect.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Tapping before the detail has loaded does nothing, because the collect call
				// needs the catalog ids from detailResponse.
				if (detailResponse == null) {
					return;
				}
				showProgressDialog("正在收藏");
				// Unlike when already collected, otherwise collect. The "2" argument is passed
				// through unchanged. The outcome returns through mDetail.onCollectOperator, which
				// flips the stored flag.
				if (CONSTANT_YES.equals(detailResponse.getIscollected())) {
					marketManager.unCollectMarkets(typepos, marketId, page, 2, position,
							detailResponse.getFirstcatalogid(), detailResponse.getSecondcatalogid());
				} else {
					marketManager.collectMarkets(typepos, marketId, page, 2, position,
							detailResponse.getFirstcatalogid(), detailResponse.getSecondcatalogid());
				}
			}
		});


		smail.setOnClickListener(faceClick);

		market_desc = (TextView) findViewById(R.id.market_desc);
		mListView=(ListView)findViewById(R.id.mainframelist);
		mBackImage = (ImageView) findViewById(R.id.back);
		deletedLayout = (LinearLayout) findViewById(R.id.unexisted);
		mComment = (EditText) findViewById(R.id.detail_comment);
		mComment.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false lets the EditText still handle the touch, so it gains focus and
				// places the cursor. On ACTION_DOWN the face panel is swapped back for the comment
				// bar first.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					addFaceToolView.setVisibility(View.GONE);
					mCommentLayout.setVisibility(View.VISIBLE);
					smail.setImageResource(R.drawable.face);
					if (mFaceHelper != null) {
						mFaceHelper.hideFaceView();
					}
				}

				return false;
			}
		});

		findViewById(R.id.detail_comment_down).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						addFaceToolView.setVisibility(View.GONE);
						mCommentLayout.setVisibility(View.VISIBLE);
						smail.setImageResource(R.drawable.face);
						if (mFaceHelper != null) {
							mFaceHelper.hideFaceView();
						}
					}
				});

		mSendButton = (Button) findViewById(R.id.detail_send_btn);
		mCommentLayout = (LinearLayout) findViewById(R.id.comment_layout);
	     topInputLayout = (LinearLayout) findViewById(R.id.top);
		mScrollViewLayout = (ScrollView) findViewById(R.id.container);
		
		mSendButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				String content = mComment.getText().toString();
				// Whitespace-only text is rejected. An empty replyId makes the comment a top-level
				// one rather than a reply.
				if (content.trim().length() > 0) {
					sendMsg(content, marketId, "");
				} else {
					Toast.makeText(BusinessDetailActivity.this, "评论不能为空！", Toast.LENGTH_SHORT).show();
				}
			}
		});

         // 返回按钮
		findViewById(R.id.campaign_back).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						BusinessDetailActivity.this.onBackPressed();
					}
				});
		
		title=(TextView)findViewById(R.id.market_title);

		contacts=(TextView)findViewById(R.id.contacts);
		contacts.setMovementMethod(LinkMovementMethod.getInstance());// 响应点击事件
		// Returns are drawn as line breaks, and the text stays selectable for copying.
		contacts.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		contacts.setTextIsSelectable(true);

		// The scale detector records a pinch direction. The gesture detector's onDown returns true
		// so it keeps receiving the rest of each gesture.
		mScaleDetector = new ScaleGestureDetector(this, new MyScaleListener());
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

			public boolean onDown(MotionEvent e) {
				return true;
			}

		});

		mGestureDetector.setOnDoubleTapListener(null);
		contacts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping anywhere on the contact line opens the call and SMS sheets. A
				// PhoneClickableSpan, when added by addPhoneNumSpans, also handles taps on the
				// text.
				gotoCall();
			}
		});
		// The step-1 form of the business's type edits it; a result of 10045 reloads the detail.
		market_edit.setOnClickListener(new BusinessDetailActivity$14(this));

		// Registered here and unregistered in onDestroy. Both actions bump the cached share count.
		mReFreashRecever = new RefreshShareCountReciver();
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(NEED_FREASH_ACTION);
		localIntentFilter.addAction("com.refresh_share");
		registerReceiver(mReFreashRecever, localIntentFilter);
		mUserAvatar = (ImageView) findViewById(R.id.user_avatar);
		user_avatar_v = (ImageView) findViewById(R.id.user_avatar_v);
		name = (TextView) findViewById(R.id.name);
		positional_titles = (TextView) findViewById(R.id.positional_titles);
		positional_company = (TextView) findViewById(R.id.positional_company);
		mPraiseNumTextView = (TextView) findViewById(R.id.detail_praise_num);
		mCommentsNumTextView = (TextView) findViewById(R.id.detail_comments_num);
		mShareNumTextView = (ImageView) findViewById(R.id.detail_share_num);
		mShareNumTextView.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(BusinessDetailActivity.this, BusinessShareActivity.class);
				// Passes the BusinessEntity from the launching intent, not the freshly loaded
				// detail.
				intent.putExtra("market", market);
				startActivity(intent);
			}
		});
		mHeadPhotoListView = (PullToHorizontalListView) findViewById(R.id.detail_hands_list);

		photo = (ImageView) findViewById(R.id.picture);
		photo.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (detailResponse == null) {
					return;
				}
				Intent intent = new Intent(BusinessDetailActivity.this, ViewPagerActivity.class);
				intent.putExtra("select", pagepos);
				// Wraps the single image URL from the detail in a one-item list for the pager.
				intent.putExtra("ibs", (java.io.Serializable) switchPhotoList());
				startActivity(intent);
			}
		});

		mUserAvatar.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (detailResponse == null) {
					return;
				}
				Intent intent = new Intent(BusinessDetailActivity.this, UserInfo1Activity.class);
				intent.putExtra("rid", detailResponse.getCreatedBy());
				intent.putExtra("nickname", detailResponse.getCnickName());
				startActivity(intent);
			}
		});
		mPraiseNumTextView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (detailResponse == null) {
					return;
				}
				showProgressDialog("加载中");
				if (isPraised) {
					// The current praise count is passed along. The result returns through
					// onOperatorReturn, where result 0 means success.
					marketManager.unPraisesend(marketId, Constants.UNPRAISED, 0, page, detailResponse.getHasZanNum());
				} else {
					marketManager.praisesend(marketId, Constants.PRAISE, 0, page, detailResponse.getHasZanNum());
				}
			}
		});
		mAdapter = new CommentsMarketAdapter(mCircleCommentList,BusinessDetailActivity.this);
		hpAdapter = new HeadPraiseAdapter(BusinessDetailActivity.this,mPraiseUserHeadList);

		mListView.setAdapter(mAdapter);

		mHeadPhotoListView.setAdapter(hpAdapter);

	}
	/**
	 * Message codes for mUiHandler. Any other value, including the -1 "no zoom" marker, falls to
	 * the default case and does nothing.
	 */
	private static final int ZOOM_IN = 4;

	private static final int ZOOM_OUT = 5;
	private float mScaleFactor = 1.0f;
	private GestureDetector mGestureDetector;

	private ScaleGestureDetector mScaleDetector;
	/**
	 * The contact text size, in pixels, is kept between 20 and 60 and changes by 9 per pinch. It
	 * starts at 27.
	 */
	private final int MAX_ZOOM_IN_SIZE = 60;
	private final int MAX_ZOOM_OUT_SIZE = 20;
	private final int THE_SIZE_OF_PER_ZOOM = 9;
	private float mTextSize = 27;
	private int mZoomMsg = -1;

	/**
	 * Zoom requests are posted as messages on ACTION_UP rather than applied inside the touch
	 * handling.
	 */
	private Handler mUiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ZOOM_IN:
					zoomIn();
					break;
				case ZOOM_OUT:
					zoomOut();
					break;
				default:
					break;
			}
		}
	};


	/**
	 * Adds one step and caps the result at 60. From 27: 36, 45, 54, then 63 is capped to 60.
	 */
	final void zoomIn() {
		mTextSize += THE_SIZE_OF_PER_ZOOM;
		mTextSize = mTextSize > MAX_ZOOM_IN_SIZE ? MAX_ZOOM_IN_SIZE : mTextSize;
		if (mTextSize >= MAX_ZOOM_IN_SIZE) {
			mTextSize = MAX_ZOOM_IN_SIZE;
		}
		contacts.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
	}
	/**
	 * Subtracts one step with a floor of 20. From 27, 27 − 9 = 18 is raised to 20.
	 */
	final void zoomOut() {
		mTextSize -= THE_SIZE_OF_PER_ZOOM;
		mTextSize = mTextSize < MAX_ZOOM_OUT_SIZE ? MAX_ZOOM_OUT_SIZE : mTextSize;
		if (mTextSize <= MAX_ZOOM_OUT_SIZE) {
			mTextSize = MAX_ZOOM_OUT_SIZE;
		}
		contacts.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
	}

	/**
	 * Feeds the same detectors as onTouchEvent. It returns true only for actions other than down,
	 * move and up.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isIntercept = false;
		mScaleDetector.onTouchEvent(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mGestureDetector.onTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				mGestureDetector.onTouchEvent(ev);
				break;
			case MotionEvent.ACTION_UP:
				mGestureDetector.onTouchEvent(ev);
				Message msg = Message.obtain();
				msg.what = mZoomMsg;
				mUiHandler.sendMessage(msg);
				mZoomMsg = -1;
				break;
			default:
				isIntercept = true;
				break;
		}
		return isIntercept;
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every event goes to the scale detector first, so onScaleEnd can set mZoomMsg before the
		// ACTION_UP branch posts it.
		mScaleDetector.onTouchEvent(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mGestureDetector.onTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				mGestureDetector.onTouchEvent(ev);
				break;
			case MotionEvent.ACTION_UP:
				mGestureDetector.onTouchEvent(ev);
				Message msg = Message.obtain();
				msg.what = mZoomMsg;
				mUiHandler.sendMessage(msg);
				// Reset so that a later plain tap posts the no-op code instead of repeating the
				// last zoom.
				mZoomMsg = -1;
				break;
			case MotionEvent.ACTION_CANCEL:
				mGestureDetector.onTouchEvent(ev);
				break;
			default:
				if (mGestureDetector.onTouchEvent(ev)) {
				}
				break;
		}
		return true;
	}

	private class MyScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scaleFactorTemp = detector.getScaleFactor();
			// Factors within a tiny tolerance of 1 are ignored, so mScaleFactor keeps the last
			// real direction of the pinch. It also keeps its value between gestures.
			if (scaleFactorTemp < 1 - 0.000001 || scaleFactorTemp > 1 + 0.00001) {
				mScaleFactor = scaleFactorTemp;
			}
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			detector.getScaleFactor();
			// Greater than 1 means the fingers spread, so zoom in; less than 1 means zoom out.
			// Exactly 1 leaves mZoomMsg as it was.
			if (BusinessDetailActivity.this.mScaleFactor > 1.0) {
				mZoomMsg = ZOOM_IN;
			} else if (mScaleFactor < 1.0) {
				mZoomMsg = ZOOM_OUT;
			}
		}
	}

	/** 富文本点击处理 */
	public CharSequence addPhoneNumSpans(CharSequence text) {
		// The whole text, including any prefix the caller added, gets the blue colour and one
		// PhoneClickableSpan. The span receives that full text along with marketId and typepos.
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		String phoneNum = text.subSequence(0, text.length()).toString();
		ForegroundColorSpan fgs = new ForegroundColorSpan(getResources().getColor(R.color.market_blue_text));
		PhoneClickableSpan pcs = new PhoneClickableSpan(phoneNum,
				BusinessDetailActivity.this,marketId,typepos);
		ssb.setSpan(fgs, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(pcs, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	public boolean isPhoneNum(String str) {
		// The whole string must match one of these: an 11-digit mobile with one of the listed
		// leading digit groups, "0" plus 2 or 3 digits, a hyphen and 8 digits, or a mobile written
		// 3-4-4 with hyphens. For example, "138-0000-0000" matches, but "138 0000 0000" does not.
		String reg = "(((13[0-9])|(15([0|1|2|3|5|6|7|8|9]))|(14([5|7]))|(17([0|5|6|7|8]))|(18[0-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{8})|(((13[0-9])|(15([0|1|2|3|5|6|7|8|9]))|(14([5|7]))|(17([0|5|6|7|8]))|(18[0-9]))-\\d{4}-\\d{4})";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

//  控制全角、半角
	public static String ToDBC(String Qstring) {
		// U+3000, the ideographic space, becomes an ASCII space. Full-width forms U+FF01 to U+FF5E
		// move down by 0xFEE0 to ASCII 0x21 to 0x7E, so the full-width "１" (65297) becomes "1"
		// (49).
		char[] c = Qstring.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288)
				c[i] = (char) 32;
			else if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

		// 控制背景变暗
		public void backgroundAlpha(float bgAlpha) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Window alpha runs from 0 to 1: 0.5 dims the screen behind a popup, and 1 restores
			// it.
			lp.alpha = bgAlpha;
			getWindow().setAttributes(lp);
		}

		/**
		 * piclist解析
		 */
		final List<ImageBean> switchPhotoList() {
			// Must only be called once detailResponse is set; the photo click handler checks this
			// first.
			List<ImageBean> listData = new ArrayList<ImageBean>();
			ImageBean bean = new ImageBean();
			bean.setPholist(detailResponse.getUrl());
			bean.setPholistdesc("");
			listData.add(bean);
			return listData;
		}
		public String formatContent(final String str){
			Map<String, String> map = ProvinceConstants.mKeyToValue;

			// The input is a "#"-separated list of "label:value" entries. split(":") cuts at every
			// colon and only the first two pieces are used, so text after a second colon is
			// dropped.
			String[] array = str.split("#");
			int size = array.length;


			businessresponse = new ArrayList<String>();

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < size; i++) {
				String[] arrayInside = array[i].split(":");
				// The contact entry is not shown in the description. It only sets phone and adds
				// phone to businessresponse. An entry with nothing after the colon leaves phone
				// unchanged.
				if("联系方式".equals(arrayInside[0])){
					if(arrayInside.length>1){
						phone = arrayInside[1]+" ";
						// Only the first comma style found, ASCII checked first, gets a space
						// inserted before it. That space gives the number patterns their required
						// whitespace.
						if(phone.contains(",")){
							phone = phone.replace(",", " ,");
						}else if(phone.contains("，")){
							phone = phone.replace("，", " ，");
						}
						businessresponse.add(phone);
					}
				}else{
					if(arrayInside.length>=2){
						sb.append(arrayInside[0]+"：");
					}
					if(arrayInside.length>=2){
						// Each part of a ";"-separated value is mapped through
						// ProvinceConstants.mKeyToValue, and unknown parts are kept as they are.
						// For example, "城市:x;y", with x mapping to X, displays "城市：X，y" and
						// records "X;y".
						if(arrayInside[1].contains(";")){
							String[] values =  arrayInside[1].split(";");
							String value = "";
							for(int j = 0;j < values.length;j++){
								String mapped = map.get(values[j]) != null ? map.get(values[j]) : values[j];
								sb.append(mapped);
								value = value + mapped;
								if(j<values.length-1){
									value +=";";
									sb.append("，");
								}
							}
							sb.append("\n");
							businessresponse.add(value);
							continue;
						}else if(map.get(arrayInside[1])!=null){
							businessresponse.add(map.get(arrayInside[1]));
							sb.append(map.get(arrayInside[1])).append("\n");
						}else{
							sb.append(arrayInside[1]).append("\n");
							businessresponse.add(arrayInside[1]);
						}
					}else{
						// Entries without a value still add an empty slot, so businessresponse
						// keeps one element per entry. Nothing is displayed for them.
						businessresponse.add("");
					}

				}
			}
			return sb.toString();
		}

		@Override
		public String setTag() {
			return TAG;
		}

		@Override
		protected void onCreate(Bundle icicle) {
			// The callback is registered with the shared MarketManager before the first request,
			// so the detail result reaches this activity.
			super.onCreate(icicle);
			page = getIntent().getIntExtra("page",-1);
			marketId = getIntent().getStringExtra("marketid");
			typepos = getIntent().getStringExtra("type");
			position = getIntent().getIntExtra("position",-1);
			createdBy = getIntent().getStringExtra("createdBy");
			marketManager = MarketManager.getInstance();
			marketManager.setDetailCallBack(mDetail);
			Bundle bundle = getIntent().getExtras();
			// Without extras a blank BusinessEntity is used. It is passed to the share screen, and
			// its praise flag is set on load.
			if(bundle != null){
				market = (BusinessEntity) bundle.getSerializable("market");
			}else{
				market = new BusinessEntity();
			}

			setXTContentView(R.layout.business_detail_layout);
			getXTActionBar().setVisibility(View.GONE);
			initView();
			showProgressDialog("加载中");
			marketManager.getMarketDetailById(marketId,typepos);
		}


		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only result code 10045 reloads the detail, under a progress dialog; other results
			// are ignored.
			switch (resultCode) {
				case 10045:
					showProgressDialog("加载中");
					marketManager.getMarketDetailById(marketId,typepos);
					Intent intent = new Intent(BusinessDetailActivity.this, BusinessShareActivity.class);
					if (data!=null) {
                     intent.putExtras(data.getExtras());
					}
					break;

			}
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Nulled after unregistering so the receiver is never unregistered twice.
			if (mReFreashRecever != null) {
				unregisterReceiver(mReFreashRecever);
				mReFreashRecever = null;
			}
		}

		@Override
		public void onBackPressed() {
			// When the listing is no longer collected, the launching screen gets
			// RESULT_CANCEL_BUSINESS_COLLECT. Otherwise the result is left unset.
			if (detailResponse!=null&&CONSTANT_NO.equals(detailResponse.getIscollected())) {
			  setResult(CollectActivity.RESULT_CANCEL_BUSINESS_COLLECT);
			}
			super.onBackPressed();
			hideInputManager(mComment);
			finish();

		}

		/** 评论列表适配器 */
		class CommentsMarketAdapter extends AdapterBase<CircleComments> {

			/**
			 * Binds CircleComments to rows built from market_comments_item_layout. The comment
			 * text gets coloured, clickable nicknames that open the reply dialog.
			 */
			public CommentsMarketAdapter(List<CircleComments> data, Context context) {
				super(data, context);
			}

			/** TextView添加昵称的点击事件  */
			private SpannableStringBuilder getRightInners(CharSequence text, int start1, int end1,  final int position) {
				// Colours [start1, end1) with common_color and makes that range open
				// reply(position). The rest of the text, from end1 to the end, gets the comment
				// text colour.
				SpannableStringBuilder ssb = new SpannableStringBuilder(text);
				if (!TextUtils.isEmpty(text)) {
					int length = text.length();
					int textcolor = getContext().getResources().getColor(R.color.market_comments_textcolor);
					ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color)),
							start1, end1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					CommonUserClickSpan nickSpan = new CommonUserClickSpan(BusinessDetailActivity.this);
					nickSpan.setOnClickEvent(new CommonUserClickSpan.onClickEvent() {

						@Override
						public void onClick() {
							reply(position);
						}
					});
					ssb.setSpan(nickSpan,
							start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					ssb.setSpan(new ForegroundColorSpan(textcolor),
							end1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				return ssb;
			}
			/**
			 * Like getRightInners, but with two clickable ranges, the commenter and the replied-to
			 * user. Both open a reply to the comment at this position.
			 */
			private SpannableStringBuilder addRightData(CharSequence text, int start1,
					int end1, int start2, int end2, final int position) {
				SpannableStringBuilder ssb = new SpannableStringBuilder(text);
				if (!TextUtils.isEmpty(text)) {
					int length = text.length();
					int textcolor = getContext().getResources().getColor(R.color.market_comments_textcolor);
					int fgColor = getResources().getColor(R.color.common_color);
					ForegroundColorSpan fgcs = new ForegroundColorSpan(fgColor);
					ForegroundColorSpan fgcs2 = new ForegroundColorSpan(fgColor);
					CommonUserClickSpan nickSpan = new CommonUserClickSpan(BusinessDetailActivity.this);
					CommonUserClickSpan targetSpan = new CommonUserClickSpan(BusinessDetailActivity.this);
                     nickSpan.setOnClickEvent(new CommonUserClickSpan.onClickEvent() {

						@Override
						public void onClick() {
							reply(position);
						}
					});
					ssb.setSpan(fgcs,
							start1, end1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					ssb.setSpan(nickSpan,
							start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					ssb.setSpan(fgcs2,
							start2, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					targetSpan.setOnClickEvent(new CommonUserClickSpan.onClickEvent() {

						@Override
						public void onClick() {
							reply(position);
						}
					});
					ssb.setSpan(targetSpan,
							start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ssb.setSpan(new ForegroundColorSpan(textcolor),
							end2, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				return ssb;
			}

			/** 设置评论内容的富文本 */
			private void formatCommentsStr(final CircleComments comments, TextView textView
					, int position) {

				// Uses the reply form when rnickname is non-empty. For example, with commenter
				// "abc" and target "de", the text "abc回复de: …" gives start1 0, end1 3, start2 5
				// (skipping the two characters of 回复), and end2 8, so the target range covers
				// "de:". getCnickname must not be null, because its length is taken.
				if(!TextUtils.isEmpty(comments.getRnickname())){
					int start1 = 0;
					int end1 = comments.getCnickname().length();
					int start2 = end1 + 2;
					int end2 = start2 + comments.getRnickname().length() + 1;

					int fgColor = getContext().getResources().getColor(R.color.common_color);
					SpannableString ss = new SpannableString(comments.getCnickname()
							+ "回复" + comments.getRnickname() + ": "
							+ EmojiParser.getInstance(mContext).parseEmoji(comments.getCdetail()));
					ForegroundColorSpan fgcs = new ForegroundColorSpan(fgColor);
					ForegroundColorSpan fgcs2 = new ForegroundColorSpan(getResources().getColor(R.color.common_color));
					ss.setSpan(fgcs, 0, comments.getCnickname().length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(fgcs2, comments.getCnickname().length() + 2, comments.getCnickname().length()
							+ 2 + comments.getRnickname().length() + 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					SpannableStringBuilder characterTypeSb = SmileyParser.getInstance().addSmileySpans(ss);
					textView.setText(addRightData(characterTypeSb, start1, end1, start2,  end2
							, position));
				}

				else{


					int fgColor = getResources().getColor(R.color.common_color);

					SpannableString ss = new SpannableString(comments.getCnickname()
							+ ": " + EmojiParser.getInstance(mContext).parseEmoji(comments.getCdetail()));
					ForegroundColorSpan fgcs = new ForegroundColorSpan(fgColor);
					ss.setSpan(fgcs, 0, comments.getCnickname().length() + 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					SpannableStringBuilder characterTypeSb = SmileyParser.getInstance().addSmileySpans(ss);

					textView.setText(getRightInners(characterTypeSb, 0, comments.getCnickname().length() + 1
							, position));
				}


			}
			@Override
			public View getView(int position, View convertView, ViewGroup viewgroup) {
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.market_comments_item_layout, viewgroup, false);
				}
				LinearLayout praiseCivcleLine = obtainViewFromViewHolder(convertView,
						R.id.detail_reply);
				TextView commentsText = obtainViewFromViewHolder(convertView,
						R.id.content);
				// Rows are recycled, so the current position is stored in the tag. Each click
				// handler checks it against the position it captured.
				commentsText.setTag(position);
				praiseCivcleLine.setTag(position);
				CircleComments comments = getItem(position);

				if (null != comments) {
					// Binding any non-null item also makes the comment block visible.
					commonlist_layout.setVisibility(View.VISIBLE);
					if("".equals(comments.getRnickname())){
						formatCommentsStr(comments, commentsText, position);
						commentsText.setMovementMethod(LinkMovementMethod.getInstance());// 响应点击事件
					} else {
						formatCommentsStr(comments, commentsText, position);
						commentsText.setMovementMethod(LinkMovementMethod.getInstance());// 响应点击事件
					}
				}else{
					commonlist_layout.setVisibility(View.INVISIBLE);

				}

				final String cdetail = comments.getCdetail();
				commentsText.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Records which comment was chosen so the delete menu can act on it.
						// Returning true consumes the long press, so the plain click menu does not
						// open as well.
						if ((Integer) v.getTag() == position) {
							selectDeletePos = position;
							selectDeleteId = mCircleCommentList.get(position).getCid();
							showPopMenu(v,cdetail);
						}
						return true;
					}
				});
				commentsText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A plain tap offers copy only, but it still records the selection.
						if ((Integer) v.getTag() == position) {
							selectDeletePos = position;
							selectDeleteId = mCircleCommentList.get(position).getCid();
							showPopMenuCopy(v,cdetail);
						}

					}
				});

				praiseCivcleLine.setClickable(true);
					return convertView;
			}
		}

		class poponDismissListener implements PopupWindow.OnDismissListener{
			//在dismiss中恢复透明度
			public void onDismiss(){
				// Undoes the 0.5 dimming that every popup applies when shown.
				backgroundAlpha(1f);
			}
		}

		/** 复制、删除菜单 */
		final void showPopMenu(final View v, final String selectDetail){
			// The menu is built once, with copy at index 0 and delete at index 1. The item
			// listener is replaced on each show so it uses the current comment text.
			if (mListMenuPopWindow == null) {
				mListMenuPopWindow = new ListMenuPopWindow(350, ViewGroup.LayoutParams.WRAP_CONTENT, BusinessDetailActivity.this);
				List<String> groups = new ArrayList<String>();

				groups.add("复制");
				groups.add("删除");

				mListMenuPopWindow.setGroups(groups);
			}
				mListMenuPopWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
						if(which==0){
							ClipboardManager copy = (ClipboardManager) BusinessDetailActivity.this
									.getSystemService(Context.CLIPBOARD_SERVICE);
							copy.setText(selectDetail);
						}else{
							deleteComments();
						}
						mListMenuPopWindow.dismiss();
					}
				});
			mListMenuPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}

		/** 删除评论 */
		final void deleteComments(){
			// The comment id from selectDeleteId and the type "business" are sent as a query
			// string on a POST. A status of 0 removes the row locally instead of reloading the
			// detail.
			showProgressDialog("正在删除回复");
			Map<String, String> map = new HashMap<String, String>();
			map.put("commentId", selectDeleteId);
			map.put("type","business");
			RequestParamsWrapper fpw = new RequestParamsWrapper(map,false);
			String deleteUrl = BizConstants.DELETE_BUSINESS_MOMENTS+"?"+fpw.getParamsString();
			GsonRequest<BaseResponse> requests = new GsonRequest<>(Request.Method.POST, deleteUrl,
					new TypeToken<BaseResponse>() {
					}.getType(), new Response.Listener<BaseResponse>() {
				@Override
				public void onResponse(BaseResponse response) {
					removeProgressDialog();
					if (response.getStatus() == 0) {
						Toast.makeText(BusinessDetailActivity.this, "回复删除成功", Toast.LENGTH_SHORT).show();
						// The bounds check skips the local removal when the recorded position is
						// -1 or past the list's end.
						if (selectDeletePos >= 0 && selectDeletePos < mCircleCommentList.size()) {
							mCircleCommentList.remove(selectDeletePos);
						}
						mAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(BusinessDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					removeProgressDialog();
					Toast.makeText(BusinessDetailActivity.this, "回复删除失败", Toast.LENGTH_SHORT).show();
				}
			});
			performRequest(requests);

		}

		/** 复制 */
		final void showPopMenuCopy(final View v, final String selectDetail){
			// Copy-only counterpart of the copy and delete menu; one instance is built and reused.
			if (mListMenuPopWindowCopy == null) {
				mListMenuPopWindowCopy = new ListMenuPopWindow(350, ViewGroup.LayoutParams.WRAP_CONTENT, BusinessDetailActivity.this);
				List<String> groups = new ArrayList<String>();

				groups.add("复制");

				mListMenuPopWindowCopy.setGroups(groups);
			}
				mListMenuPopWindowCopy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
						if(which==0){
							ClipboardManager copy = (ClipboardManager)
									BusinessDetailActivity.this
											.getSystemService(Context.CLIPBOARD_SERVICE);
							copy.setText(selectDetail);
						}
						mListMenuPopWindowCopy.dismiss();
					}
				});
			mListMenuPopWindowCopy.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
		/** MarketManager的监听回掉函数 */
		private MarketManager.detailCallBack mDetail = new MarketManager.detailCallBack() {

			@Override
			public void onDetailData(MarketDetailResponse mdr) {
				// A null detail is passed on as is. detailReturn then shows the "no longer exists"
				// layout, and the scroll is still reset.
				detailReturn(mdr, mdr == null ? null : mdr.getCommentlist(), null);
				endReturn();
			}

			@Override
			public void onOperatorReturn(int operation, int result) {
				// Result 0 counts as success and any other value as failure. The operation code is
				// not read.
				praiseReturn(result == 0 ? CONSTANT_YES : CONSTANT_NO);
			}

			@Override
			public void onCollectOperator(int globlePos, int value) {
				// Both collect and uncollect report here. collectReturn flips the stored flag
				// rather than reading a new state from the server.
				collectReturn(CONSTANT_YES);
			}

			public void failReturn(final String t) {
				removeProgressDialog();
			}

			public void endReturn() {
				mScrollViewLayout.scrollTo(0, 0);
				
			}

			// Also runs after sendMsg's reload, so every field and the comment list are rebuilt
			// from the server copy each time.
			public void detailReturn(MarketDetailResponse mdr,List<CircleComments> commentsList,String currentTime) {
				detailResponse = mdr;
				BusinessDetailActivity.this.removeProgressDialog();
				if (mdr == null) {
					deletedLayout.setVisibility(View.VISIBLE);
					return;
				}
				//初始显示为false
				isPraised = CONSTANT_NO.equals(mdr.getPraisestatus())?false:true;
				//更新点赞标志
				market.setIsPraised(isPraised);
				mPraiseNumTextView.setText(mdr.getHasZanNum());
				mPraiseNumTextView.setSelected(isPraised);
				mShareNumTextView.setSelected(CONSTANT_YES.equals(mdr.getHavesharewx()));
				mCommentsNumTextView.setText(mdr.getCommonnum());
				market_desc.setText("#"+mdr.getMarketmanb()+"#");
				// formatContent must run before the number lists are rebuilt, because it sets
				// phone. The lists are cleared first so that a reload does not duplicate numbers.
				marketdesc.setText(formatContent(mdr.getBusinessresponse()));
				mAllNumbers.clear();
				mOnlyNumbers.clear();
				gotoShowChooseNumber();
				mCollect.setSelected(CONSTANT_YES.equals(mdr.getIscollected()));
				String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
				// Only the creator sees the edit button.
				if (uid != null && uid.equals(mdr.getCreatedBy())) {
					market_edit.setVisibility(View.VISIBLE);
				} else {
					market_edit.setVisibility(View.GONE);
				}
				title.setText(mdr.getMarkettitle());
				result = mdr.getContacts() == null ? "" : mdr.getContacts();
				SpannableString ss = new SpannableString("联系：" + result);
				// The raw contacts value is tested without the "联系：" prefix. Only when it is a
				// whole phone number does the labelled text become clickable.
				if(isPhoneNum(result)){
					contacts.setText(addPhoneNumSpans(ss));
				}else{
					contacts.setText(ss);
				}
				name.setText(mdr.getCnickName());
				positional_titles.setText(mdr.getPostionaltitles());
				positional_company.setText(mdr.getPositionalcompany());

				// Only "true" and "false" change the badge; any other flag leaves its current
				// visibility.
				if ("true".equals(mdr.getFlag())) {
					user_avatar_v.setVisibility(View.VISIBLE);
				}else if("false".equals(mdr.getFlag())){
					user_avatar_v.setVisibility(View.GONE);
				}

				mCircleCommentList.clear();
				if (commentsList != null) {
					mCircleCommentList.addAll(commentsList);
				}
				mAdapter.notifyDataSetChanged();
				if (mCircleCommentList == null || mCircleCommentList.size() == 0) {
					commonlist_layout.setVisibility(View.GONE);
				} else {
					commonlist_layout.setVisibility(View.VISIBLE);
				}
			}

			// Parses the count, using 0 if it is missing or not a number, and moves it by one in
			// the new direction. For example, a praised "5" becomes "4" and unpraised. On failure
			// only the dialog is removed, and nothing changes.
			public void praiseReturn(String isSuccess) {
				removeProgressDialog();
				if (CONSTANT_YES.equals(isSuccess) && detailResponse != null) {
					int zanNum = 0;
					try {
						zanNum = Integer.parseInt(detailResponse.getHasZanNum());
					} catch (Exception e) {
					}
					String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
					if(isPraised){
						isPraised=false;
						zanNum--;
						detailResponse.setPraisestatus("false");
					}else{
						isPraised=true;
						zanNum++;
						detailResponse.setPraisestatus("true");
					}
					detailResponse.setHasZanNum(String.valueOf(zanNum));
					mPraiseNumTextView.setText(String.valueOf(zanNum));
					if(isPraised){
						// The current user is added to the head list only if absent. Unpraising
						// removes the first entry with that uid.
						boolean notInList = true;
						for (int i = 0; i < mPraiseUserHeadList.size(); i++) {
							if (mPraiseUserHeadList.get(i).getUserId().equals(uid)) {
								notInList = false;
							}
						}
						if (notInList) {
							puh.setUserId(uid);
							mPraiseUserHeadList.add(puh);
							hpAdapter.notifyDataSetChanged();
						}
					}else{
						for (int i = 0; i < mPraiseUserHeadList.size(); i++) {
							if (mPraiseUserHeadList.get(i).getUserId().equals(uid)) {
								mPraiseUserHeadList.remove(i);
								hpAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
					mPraiseNumTextView.setSelected(isPraised);
				}
			}

			public void collectReturn(String isSuccess) {
				removeProgressDialog();
				if (CONSTANT_YES.equals(isSuccess) && detailResponse != null) {
					// Flips "true" to "false" and any other value to "true". Without a loaded
					// detail, a failure toast is shown instead.
					String collected = CONSTANT_YES.equals(detailResponse.getIscollected()) ? CONSTANT_NO : CONSTANT_YES;
					detailResponse.setIscollected(collected);
					mCollect.setSelected(CONSTANT_YES.equals(collected));
				}else {
					Toast.makeText(BusinessDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
				}
			}
			// "true" closes the activity; anything else shows a failure toast.
			public void deleteTabReturn(String isSuccess) {
				removeProgressDialog();
				if (CONSTANT_YES.equals(isSuccess)) {
                      finish();
				}else {
					Toast.makeText(BusinessDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				}
			}

			public void getScoreReturn(String result) {
				removeProgressDialog();
			}

		};

      final void reply(int position){
		  // Reads the comment at the position captured when the row was bound. The hint names the
		  // commenter being answered.
		  final CircleComments comments = mCircleCommentList.get(position);
		  View view = getLayoutInflater().inflate(R.layout.detail_comment_dialog_view,null);
		  final EditText commentEdt = (EditText) view.findViewById(R.id.comment);
		  commentEdt.setHint("回复 " + comments.getCnickname());
		  Button sendBtn = (Button) view.findViewById(R.id.send_btn);
		  sendBtn.setOnClickListener(new OnClickListener() {

			  @Override
			  public void onClick(View v) {
				  final String content = commentEdt.getText().toString();
				  if(content.trim().length() > 0){
					  // The send button stays disabled until the authorisation check answers, and
					  // both listeners re-enable it. This blocks repeated taps from sending
					  // duplicate replies.
					  v.setEnabled(false);
					  isAuth(content,v,comments,mCircleCommentList.indexOf(comments),"COMMENT");
				  }else{
					  Toast.makeText(BusinessDetailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				  }
			  }
		  });
		  dialog = new CopyDialogAnimation(BusinessDetailActivity.this, R.style.dialog,"1");
		  dialog.showDialog(view, 0, 105, "");
	  }

		/**
		 * Last answer from the authorisation check. Once true, the number list dials directly
		 * without asking again.
		 */
		boolean isAuth = false;

		/**
		 * The request is asynchronous, so the value returned is whatever an earlier response left
		 * in isAuth. The response itself either dials str or opens the authorisation screen.
		 */
		public boolean isAuth(final String str) {
			final String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
			GsonRequest<IsAuth> requests = new GsonRequest<IsAuth>(
					Request.Method.POST, BizConstants.ISAUTH,
					IsAuth.class,
					new Response.Listener<IsAuth>() {
						@Override
						public void onResponse(final IsAuth response) {
							if (response.isAuth()) {
								isAuth = true;
								doCallPhone(str);
							} else {
								isAuth = false;
								gotoAuth();
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(BusinessDetailActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", uid);
					return params;
				}
			};
			performRequest(requests);
			return isAuth;
		}


		public void gotoAuth(){
			Intent intent = new Intent(BusinessDetailActivity.this,StatusAuthActivity.class);
			startActivity(intent);
		}


	/**
	 * On a positive answer, sends content as a reply to comments, with the listing id and the
	 * comment's cid, and closes the reply dialog. Otherwise it opens the authorisation screen.
	 */
	public boolean isAuth(final String content,final View v,final CircleComments comments,final int position,final String str) {
		    final String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
			GsonRequest<IsAuth> requests = new GsonRequest<IsAuth>(
					Request.Method.POST, BizConstants.ISAUTH,
					IsAuth.class,
					new Response.Listener<IsAuth>() {
						@Override
						public void onResponse(final IsAuth response) {
							v.setEnabled(true);
							if (str!=null&&response.isAuth()) {
							 String commentId = comments.getCid();
                             String oid =  marketId;
							 sendMsg(content,oid, commentId);
								if (dialog!=null) {
									dialog.closeDialog();
								}
							}else {
								isAuth=false;
								gotoAuth();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							v.setEnabled(true);
							Toast.makeText(BusinessDetailActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", uid);
					return params;
				}
			};
			performRequest(requests);
		return isAuth;
		}


	/** 发送评论的网络请求 */
	final void sendMsg(final String content,final String aboutId,final String replyId){
		// POSTs the comment as form parameters. On status "0" it clears the input, hides the
		// keyboard, scrolls to the top and reloads the detail, which rebuilds the comment list
		// through mDetail.
		GsonRequest<MarketDetailResponse> requests = new GsonRequest<MarketDetailResponse>(
				Request.Method.POST, BizConstants.SAVE_BUSINESS_COMMENTS,
				new TypeToken<MarketDetailResponse>() {}.getType(),
				new Response.Listener<MarketDetailResponse>() {
					@Override
					public void onResponse(MarketDetailResponse response) {
						removeProgressDialog();
						if ("0".equals(response.getStatus())) {
							mComment.setText("");
							hideInputManager(mComment);
							mScrollViewLayout.scrollTo(0,0);
							Toast.makeText(BusinessDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
							marketManager.getMarketDetailById(marketId, typepos);
						} else {
							Toast.makeText(BusinessDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BusinessDetailActivity.this.removeProgressDialog();
				Toast.makeText(BusinessDetailActivity.this, "评论失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> paramsMap = new HashMap<String, String>();
				// commentedBy carries the id passed as aboutId, replyId the comment answered ("" for
				// none), uid the one who comments. The text goes into both commentedcontent and
				// sqDesc.
				paramsMap.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
				paramsMap.put("commentedBy", aboutId);
				paramsMap.put("replyId", replyId);
				paramsMap.put("commentedType", typepos);
				paramsMap.put("commentedcontent",content);
				paramsMap.put("sqDesc",content);
				return paramsMap;
			}
		};
		performRequest(requests);
	}

		final void hideInputManager(View localView){
		   // Any failure while hiding the soft keyboard is ignored.
		   try {
			   ((InputMethodManager) getSystemService(BusinessDetailActivity.INPUT_METHOD_SERVICE))
                   .hideSoftInputFromWindow(localView.getWindowToken(), 0);
		   } catch (Exception e) {
		   }
		}
	
		/**
		 * Adds one to the cached share count in detailResponse, treating a missing or non-numeric
		 * value as 0, so "3" becomes "4". Nothing happens before the detail has loaded.
		 */
		public class RefreshShareCountReciver extends  BroadcastReceiver{

			@Override
			public void onReceive(Context context, Intent intent) {
				if (detailResponse == null) {
					return;
				}
				int share = 0;
				try {
					share = Integer.parseInt(detailResponse.getSharenum());
				} catch (Exception e) {

				}
				share++;
				detailResponse.setSharenum(String.valueOf(share));	


			}
		}

	/**
	 * Row holder for NumberAdapter; it keeps the one TextView that shows a number.
	 */
	static class ViewHolder {
		TextView title;
	}

	/**
	 * Lists numbers in the choice sheet. In SMS mode a tap opens messaging. In call mode it dials
	 * when authorisation is already known, otherwise it starts the check that dials on success.
	 */
	class NumberAdapter extends BaseAdapter{

		private List<ItemNumber> datas;
		boolean isSmsOnly= false;
		public NumberAdapter(final boolean flag,final List<ItemNumber> datas){
            isSmsOnly = flag;
			this.datas = datas;
		}
		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder = null;
			if(null == convertView){
				convertView = getLayoutInflater().inflate(R.layout.choose_number_item_layout, null);
				viewholder = new ViewHolder();
				viewholder.title = ((TextView) convertView.findViewById(R.id.delete));
				convertView.setTag(viewholder);
			}else{
				viewholder = ((ViewHolder) convertView.getTag());
			}
			viewholder.title.setText(datas.get(position).number);

			viewholder.title.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if(isSmsOnly){
						doSendSMSTo(datas.get(position).number, "");
						return;
					}
					if(isAuth){
						doCallPhone(datas.get(position).number);
						return;
					}
                  isAuth(datas.get(position).number);
				}
			});
			return convertView;
		}
	}

	/**
	 * number holds the matched text including its trailing whitespace. telephone is true for
	 * landline matches and false for mobile ones.
	 */
	class ItemNumber {
		String number;
		boolean telephone;
	}

		/**
		 * Switches between the face panel and the comment bar. The SelectFaceHelper singleton is
		 * set up on first use with the root view and the listener that inserts faces.
		 */
		View.OnClickListener faceClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(addFaceToolView.getVisibility() != View.VISIBLE){
					addFaceToolView.setVisibility(View.VISIBLE);
					mCommentLayout.setVisibility(View.GONE);
					smail.setImageResource(R.drawable.face_indegistor);
					if (mFaceHelper == null) {
						mFaceHelper = SelectFaceHelper.getSingleton();
						mFaceHelper.initFaceLayout(BusinessDetailActivity.this, findViewById(R.id.root));
						mFaceHelper.setFaceOprateListener(mOnFaceOprateListener);
					}
					mFaceHelper.showFaceView();
				}else{
					addFaceToolView.setVisibility(View.GONE);
					mCommentLayout.setVisibility(View.VISIBLE);
					smail.setImageResource(R.drawable.face);
					if (mFaceHelper != null) {
						mFaceHelper.hideFaceView();
					}
				}
			}
		};

		SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

			@Override
			public void onFaceSelected(SpannableString spanEmojiStr) {
				if (null != spanEmojiStr) {
					mComment.append(spanEmojiStr);
				}
			}

			@Override
			public void onFaceOprateFinish() {
			}

			@Override
			public void onFaceDeleted() {
				// When the character before the cursor is "]" and a "[" comes before it, the whole
				// bracketed token is removed. For example, "hi[smile]" with the cursor at 9
				// deletes 2..9, leaving "hi". Otherwise one character is removed, and nothing
				// happens at position 0.
				int selection = mComment.getSelectionStart();
				String text = mComment.getText().toString();
				if (selection > 0) {
					String text2 = text.substring(selection - 1, selection);
					if ("]".equals(text2)) {
						int start = text.lastIndexOf("[", selection - 1);
						if (start >= 0) {
							mComment.getText().delete(start, selection);
							return;
						}
					}
					mComment.getText().delete(selection - 1, selection);
				}
			}
		};

		/**
		 * Set by the comment click handlers and read by deleteComments. -1 means nothing is
		 * selected, and the delete response's bounds check handles it.
		 */
		int selectDeletePos = -1;
		String selectDeleteId = "";
}
