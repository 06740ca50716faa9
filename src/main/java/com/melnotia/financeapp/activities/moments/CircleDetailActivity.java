/*
 * Shows one moments post with its author header, its body (plain text, an H5 page or a business
 * card), attachments, praise avatars and comment list, and lets the user praise, collect, follow
 * the author, share, comment, reply and delete. onCreate reads the post rid from the intent,
 * builds the list header and empty adapters, then loads the post from the detail endpoint; the
 * first post in the response fills the header through fillViewData and fillAttachViewData. Each
 * action sends a GsonRequest, updates mCircleMassage and the header views on success, sets
 * isRefresh, and broadcasts NMomentsFragment_NEED_FREASH with an operator code and the post so the
 * moments list can follow. Leaving through back() returns the post, its list position, the refresh
 * flag and the collection state as the activity result. Sending a comment or reply first asks the
 * server whether the user is authorized, and the emoji panel inserts and deletes bracketed face
 * tokens in the comment box.
 */
package com.melnotia.financeapp.activities.moments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.adapter.CircleChildAdapter;
import com.melnotia.financeapp.activities.adapter.HeadPraiseAdapter;
import com.melnotia.financeapp.activities.common.ListMenuPopWindow;
import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.emoji.CommonUserClickSpan;
import com.melnotia.financeapp.emoji.EmojiParser;
import com.melnotia.financeapp.emoji.ParseEmojiMsgUtil;
import com.melnotia.financeapp.emoji.SelectFaceHelper;
import com.melnotia.financeapp.emoji.SmileyParser;
import com.melnotia.financeapp.entities.AttachEntity;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.CommentsMassageResponse;
import com.melnotia.financeapp.entities.ImageBean;
import com.melnotia.financeapp.entities.ImageBrowserJs;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.LinkAttachEntity;
import com.melnotia.financeapp.entities.PraiseUserHeads;
import com.melnotia.financeapp.entities.ShareCircleEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.share.ShareUtil;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.utils.StringUtils;
import com.melnotia.financeapp.widget.custom.CopyDialogAnimation;
import com.melnotia.financeapp.util.NoScrollGridView;
import com.melnotia.financeapp.widget.custom.PullToHorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail screen for a single post; it is its own click listener, and onClick dispatches the send
 * button and the header buttons by view id.
 */
public class CircleDetailActivity extends XTActionBarActivity implements
		View.OnClickListener {

	private static final String TAG = CircleDetailActivity.class
			.getSimpleName();
	/**
	 * Broadcast action that, together with NMomentsFragment.NEW_SHARE, makes
	 * RefreshShareCountReciver add one to the share count.
	 */
	public static final String NEED_FREASH_ACTION = "com.refresh_share";
	/**
	 * Display width less 40 pixels, set in onCreate; the attachment grid uses all of it for three
	 * columns and two thirds of it for two columns.
	 */
	private int mScreenWidth = 0;
	ImageView attention;
	/**
	 * True once anything on this screen has changed the post (praise, comment, follow, collect,
	 * reply delete) or the state was saved; onBackPressed passes it to back() so the caller knows
	 * to refresh.
	 */
	boolean isRefresh;
	private TextView detailTitle;
	private ImageView mUserAvatar,user_avatar_v;
	private TextView name, positional_titles, positional_company, time;
	private TextView mMessageTitleTextView, mShareNumTextView;
	TextView mPraiseNumTextView, mCommentsNumTextView;
	TextView collect;
	EditText mComment;
	Button mSendButton;
	private ListView mListView;
	private PullToHorizontalListView mHeadPhotoListView;
	private RelativeLayout linkContainerLayout;
	private TextView linkTitleTextView;
	private TextView linkDescTextView;
	private LinearLayout maket_layout;
	private TextView market_title;
	private ImageView linkThumbnailImageView;
	private LinearLayout headerViewLayout;
	private LinearLayout mCommentLayout;
	private ImageView photo;
	private NoScrollGridView attachesGridView;
	LinearLayout mDetailMainLayout;
	private WebView webView;
	/**
	 * Collection flag as the server sent it, "Y" meaning collected; addCollect and cancelCollect
	 * overwrite it locally, and the collect icon and the result extra are both read from it.
	 */
	String mIsCollection;
	private ImageView mDetailPraiseImg;
	/**
	 * The loaded post; it stays null until the first detail response arrives, and it is the object
	 * every broadcast and the result intent carry.
	 */
	CircleMassage mCircleMassage;
	/**
	 * Id taken from the loaded post and sent as "oid" to the follow and unfollow endpoints.
	 */
	String mOid;
	ListMenuPopWindow mListMenuPopWindow,mListMenuPopWindowCopy;
	CopyDialogAnimation dialog;
	/**
	 * Comment rows shown by mAdapter; replaced wholesale by the server list on each detail load,
	 * and indexed by selectDeletePos.
	 */
	List<CircleComments> mCircleCommentList;
	/**
	 * Praise avatars shown by hpAdapter; replaced by the server list on load and after an
	 * unpraise, appended to after a praise.
	 */
	List<PraiseUserHeads> mPraiseUserHeadList;
	/**
	 * Query parameters for the detail request (rid and version); built in initView, so initView
	 * must run before getCircleDetailFromServer.
	 */
	private Map<String, String> params;
	HeadPraiseAdapter hpAdapter;
	private View detailDeleteCircleBtn;
	/**
	 * Current user's praise entry, filled by initPraiseUserHeads only when name, head image and
	 * uid are all present; otherwise it keeps its empty fields.
	 */
	PraiseUserHeads puh = new PraiseUserHeads();
	
	// 表情
	SelectFaceHelper mFaceHelper;
	View addFaceToolView;
	/**
	 * Mirrors whether the emoji panel is visible, so a back press can close the panel instead of
	 * leaving the screen.
	 */
	boolean isVisbilityFace;
	private ImageView smail;



	CommentsMarketAdapter mAdapter;
	/**
	 * Post id from the launching intent; it is the rid for praise, collect, comment and reply
	 * requests, and "-1" is sent to the detail endpoint when it is absent.
	 */
	String mRid;
	
	/**
	 * List position from the launching intent, returned unchanged in the result so the caller can
	 * update the right row.
	 */
	private int position;
	/**
	 * Registered in initView and unregistered in onDestroy; the pair must stay balanced or
	 * unregisterReceiver throws.
	 */
	private RefreshShareCountReciver mReFreashRecever;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For example a 1080-pixel-wide display gives 1040 here.
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth() - 40;
		isRefresh = false;
		// Restores the flag after recreation; since onSaveInstanceState always writes true, a
		// recreated screen reports a change on back.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isRefresh")) {

			isRefresh = (Boolean) savedInstanceState.get("isRefresh");
		}

		getXTActionBar().setTitleText("动态详情");
		Intent intent = getIntent();
		if (intent != null) {
			mRid = intent.getStringExtra("rid");
			position = intent.getIntExtra("position",0);
		}
		// The smiley parser is set up before the layout is inflated because fillViewData and the
		// comment adapter call SmileyParser.getInstance() when rendering text.
		SmileyParser.getInstance();
		SmileyParser.init(this);

		// The content view must exist before initView looks up its views, and initView must build
		// params before the detail request is sent.
		setXTContentView(R.layout.circle_detail_view);
		initPraiseUserHeads();
		initView();
		getCircleDetailFromServer(false);
		// Fetches the authorization flag in parallel with the detail load; it is passed to the
		// share board later.
		getAuthStatus();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Forces a refresh result after any save, because local changes made before a recreation
		// cannot be told apart afterwards.
		isRefresh = true;
		outState.putBoolean("isRefresh", isRefresh);
		super.onSaveInstanceState(outState);
	}

	/**
	    * 头像列表
	 */
	private void initPraiseUserHeads() {
		// Returns early, leaving puh empty, when there is no current user or any of name, head
		// image or uid is blank.
		if (MyApplication.getInstance().getCurrentUserInfo() == null|| StringUtils.isBlank(MyApplication.getInstance().getCurrentUserInfo().getName()) || 
		StringUtils.isBlank(MyApplication.getInstance().getCurrentUserInfo().getHead_img()) || StringUtils.isBlank(MyApplication.getInstance()
			.getCurrentUserInfo().getUid())) {
			return;
		}
		puh.setPnickname(MyApplication.getInstance().getCurrentUserInfo().getName());
		puh.setPpotname(MyApplication.getInstance().getCurrentUserInfo().getHead_img());
		puh.setPuserid(MyApplication.getInstance().getCurrentUserInfo().getUid());
	}
	
	/**
	 * 获取详情信息
	 * 
	 * @param isCollectionReq
	 */
	private void getCircleDetailFromServer(final boolean isCollectionReq) {
		// isCollectionReq true only refreshes the collect icon and then closes the screen with
		// back(true); false fills the whole screen. Only the first post in the response is used,
		// and an empty or null list leaves the screen hidden without a message.
		showProgressDialog("正在加载...", true);
		RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);
		// Detail is fetched with GET, the rid and version wrapped into the query string.
		String url = BizConstants.CIRCLE_DETAIL_URL + "?"
				+ wrapper.getParamsString();
		GsonRequest<CommentsMassageResponse> resReq = new GsonRequest<CommentsMassageResponse>(
				url, CommentsMassageResponse.class,
				new Response.Listener<CommentsMassageResponse>() {
					@Override
					public void onResponse(CommentsMassageResponse response) {
						removeProgressDialog();
						List<CircleMassage> respList = response.getData();
						if (respList != null && respList.size() > 0) {
							mCircleMassage = respList.get(0);
							mIsCollection = respList.get(0).getIscollection();
							mOid = respList.get(0).getOid();
							if (isCollectionReq) {
								if ("Y".equals(mIsCollection)) {
									Drawable drawable = getResources()
											.getDrawable(
													R.drawable.moments_collection_yes);
									drawable.setBounds(0, 0,
											drawable.getMinimumWidth(),
											drawable.getMinimumHeight());
									collect.setCompoundDrawables(drawable,
											null, null, null);
								} else {
									Drawable drawable = getResources().getDrawable(R.drawable.moments_collection_no);
									drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
									collect.setCompoundDrawables(drawable, null, null, null);
								}
								// Closes the screen right after the icon update, returning the
								// fresh collection state to the caller.
								back(true);
							} else {

								// The main layout was hidden in initView and becomes visible only
								// on the first successful load.
								mDetailMainLayout.setVisibility(View.VISIBLE);
								mPraiseUserHeadList = mCircleMassage.getPraiarr();
								mCircleCommentList = mCircleMassage.getCmmtarr();
								fillViewData(mCircleMassage, true);
								fillAttachViewData(mCircleMassage);
								// New adapters are built because the lists are now the objects
								// from the response, not the empty lists the initView adapters
								// hold.
								hpAdapter = new HeadPraiseAdapter(
										CircleDetailActivity.this,mPraiseUserHeadList);
								mHeadPhotoListView.setAdapter(hpAdapter);
								mAdapter = new CommentsMarketAdapter(
										mCircleCommentList, CircleDetailActivity.this);
								mListView.setAdapter(mAdapter);
							}

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						removeProgressDialog();
						// The retry re-sends the same kind of request, keeping the isCollectionReq
						// flag.
						showErrorNotify("加载失败，点击重新加载", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getCircleDetailFromServer(isCollectionReq);
							}
						});
					}
				});
		performRequest(resReq);
	}

	/**
	 * Registers the share-count receiver, builds the detail params, inflates the header layout and
	 * binds its views. The header is added before setAdapter, which older ListView versions
	 * require, and both adapters start on empty lists that the first detail load replaces.
	 */
	private void initView() {
		mReFreashRecever = new RefreshShareCountReciver();
		IntentFilter refreshIntentFilter = new IntentFilter();
		refreshIntentFilter.addAction(NEED_FREASH_ACTION);
		refreshIntentFilter.addAction(NMomentsFragment.NEW_SHARE);
		registerReceiver(mReFreashRecever, refreshIntentFilter);
		mPraiseUserHeadList = new ArrayList<PraiseUserHeads>();
		mCircleCommentList = new ArrayList<CircleComments>();
		params = new HashMap<String, String>();
		// A missing rid is sent as "-1" rather than dropped from the query.
		params.put("rid", mRid == null ? "-1" : mRid);
		params.put("version", CommonUtil.getVersionName(this));
		getXTActionBar().setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(false);
			}
		});
		
		mDetailMainLayout = (LinearLayout) this
				.findViewById(R.id.detail_mainlayout);
		mDetailMainLayout.setVisibility(View.GONE);
		this.addFaceToolView = this.findViewById(R.id.add_tool);
		smail = (ImageView) this.findViewById(R.id.smail);
		smail.setOnClickListener(faceClick);
		mListView = (ListView) findViewById(R.id.mainframelist);
		mComment = (EditText) findViewById(R.id.detail_comment);
		// Touching the comment box hides the emoji panel; returning false lets the EditText still
		// take focus and place the cursor.
		mComment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 isVisbilityFace = false;
				 addFaceToolView.setVisibility(View.GONE);
				return false;
			}
		});
		mSendButton = (Button) findViewById(R.id.detail_send_btn);
		mCommentLayout = (LinearLayout) findViewById(R.id.comment_layout);
		headerViewLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.detail_layout, null);
		mDetailPraiseImg = (ImageView)headerViewLayout.findViewById(R.id.detail_praise_img);
		detailTitle = (TextView)headerViewLayout.findViewById(R.id.detail_title);
		maket_layout = (LinearLayout) headerViewLayout.findViewById(R.id.maket_layout);
		market_title = (TextView) headerViewLayout.findViewById(R.id.market_title);

		webView = (WebView)headerViewLayout.findViewById(R.id.detail_web);
		// JavaScript is enabled and ImageBrowserJs is exposed under the name "ImageBrowserJs" so
		// H5 post pages loaded into this WebView can call it.
		webView.getSettings().setJavaScriptEnabled(true);
		ImageBrowserJs imageBrowserJs = new ImageBrowserJs(this);
		webView.addJavascriptInterface(imageBrowserJs, "ImageBrowserJs");
		mUserAvatar = (ImageView) headerViewLayout.findViewById(R.id.detail_user_avatar);


		user_avatar_v = (ImageView) headerViewLayout.findViewById(R.id.user_avatar_v);
		name = (TextView) headerViewLayout.findViewById(R.id.detail_name);
		positional_titles = (TextView) headerViewLayout.findViewById(R.id.detail_positional_titles);
		positional_company = (TextView) headerViewLayout.findViewById(R.id.detail_positional_company);
		time = (TextView) headerViewLayout.findViewById(R.id.detail_time);
		attention = (ImageView) headerViewLayout.findViewById(R.id.detail_attention);
		mMessageTitleTextView = (TextView) headerViewLayout.findViewById(R.id.detail_msg_title);
		mPraiseNumTextView = (TextView) headerViewLayout.findViewById(R.id.detail_praise_num);
		mCommentsNumTextView = (TextView) headerViewLayout.findViewById(R.id.detail_comments_num);
		mShareNumTextView = (TextView) headerViewLayout.findViewById(R.id.detail_share_num);
		collect = (TextView) headerViewLayout.findViewById(R.id.detail_collect);
		detailDeleteCircleBtn = headerViewLayout.findViewById(R.id.detail_delete_circle_btn);
		mHeadPhotoListView = (PullToHorizontalListView) headerViewLayout.findViewById(R.id.detail_hands_list);
		attachesGridView = (NoScrollGridView) headerViewLayout.findViewById(R.id.detail_photos);
		photo = (ImageView) headerViewLayout.findViewById(R.id.detail_photo);
		// Lets the text scroll; fillViewData replaces this with LinkMovementMethod when a normal
		// post has text, so links in it are clickable.
		mMessageTitleTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

		linkContainerLayout = (RelativeLayout) headerViewLayout.findViewById(R.id.detail_link_container);
		linkTitleTextView = (TextView) headerViewLayout.findViewById(R.id.detail_link_title);
		linkDescTextView = (TextView) headerViewLayout.findViewById(R.id.detail_link_desc);
		linkThumbnailImageView = (ImageView) headerViewLayout.findViewById(R.id.detail_link_thumbnail);

		mPraiseNumTextView.setOnClickListener(this);
		collect.setOnClickListener(this);
		mSendButton.setOnClickListener(this);

		mUserAvatar.setOnClickListener(this);
		name.setOnClickListener(this);
		attention.setOnClickListener(this);
		mPraiseNumTextView.setOnClickListener(this);
		mCommentsNumTextView.setOnClickListener(this);
		mShareNumTextView.setOnClickListener(this);
		collect .setOnClickListener(this);
		// Placeholder adapters on the empty lists so the list and avatar strip have adapters
		// before any data arrives.
		mAdapter = new CommentsMarketAdapter(mCircleCommentList, this);
		hpAdapter = new HeadPraiseAdapter(CircleDetailActivity.this,
				mPraiseUserHeadList);
		mListView.addHeaderView(headerViewLayout);
		mListView.setAdapter(mAdapter);
		mHeadPhotoListView.setAdapter(hpAdapter);

		mCommentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the keyboard for whatever view has focus in the given activity; any exception, such as
	 * no focused view, is swallowed.
	 */
	public void hideInputManager(Context context) {
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(((Activity) context)
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}


	/**
	 * 显示图片或者链接
	 * @param circleMassage
	 */
	final void fillAttachViewData(final CircleMassage circleMassage) {
		// Posts with no attachment type show neither a link card nor images.
		if (TextUtils.isEmpty(circleMassage.getAttachtype())) {
			return;
		}
		// A link attachment shows a card whose description falls back to a fixed text when empty
		// and whose thumbnail is loaded from IMG_URL plus the thumbnail path; tapping it opens the
		// link in WebActivity.
		if ("link".equals(circleMassage.getAttachtype())) {
			linkContainerLayout.setVisibility(View.VISIBLE);

			final LinkAttachEntity entity = circleMassage.getLink();

			linkTitleTextView.setText(entity.getTitle());
			linkDescTextView.setText(TextUtils.isEmpty(entity.getDesc()) ? "点击查看相关视频" : entity.getDesc());
			ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + entity.getThumbnail(), linkThumbnailImageView);
			linkContainerLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳到web页面
					WebActivity.startActivity(CircleDetailActivity.this, entity.getUrl(), entity.getTitle());
				}
			});
		} else {
			// Any other type is treated as an image list; the grid entries skip empty paths, while
			// the layout choices below use the size of the raw attachment list.
			final List<AttachEntity> entities = new ArrayList<AttachEntity>();
			if (circleMassage.getAttach() != null && circleMassage.getAttach().size() > 0) {
				for (String path : circleMassage.getAttach()) {
					if (!TextUtils.isEmpty(path)) {
						AttachEntity e = new AttachEntity();
						e.setAttachPath(path);
						e.setAttachType(circleMassage.getAttachtype());
						e.setThumbnail(circleMassage.getThumbnail());
						entities.add(e);
					}
				}
				int edgeLength = DensityUtil.dip2px(this, 90);
				int edgePadding = DensityUtil.dip2px(this, 2);
				// A single attachment is shown as one large photo instead of the grid.
				if (circleMassage.getAttach().size() == 1) {
					attachesGridView.setVisibility(View.GONE);
					photo.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + circleMassage.getAttach().get(0), photo);
					photo.setOnClickListener(new PhotoListClickListener(this, circleMassage));
				} else if (circleMassage.getAttach().size() > 0) {
					// Column count from the remainder by three: 3, 5 or 6 images give three
					// columns at full width, while 2, 4 or 7 give two columns at two thirds width,
					// so 4 images form a 2 by 2 block; with mScreenWidth 1040 the two-column width
					// is 346 times 2, that is 692.
					if (circleMassage.getAttach().size() % 3 == 0 ||
							circleMassage.getAttach().size() % 3 == 2) {
						attachesGridView.setNumColumns(3);
						final LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) attachesGridView.getLayoutParams();
						layout.width = mScreenWidth;
						attachesGridView.setLayoutParams(layout);
					} else {
						attachesGridView.setNumColumns(2);
						final LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) attachesGridView.getLayoutParams();
						layout.width = (mScreenWidth / 3) * 2;
						attachesGridView.setLayoutParams(layout);
					}
				}
				// The grid adapter and its click handler are set only when there is more than one
				// attachment.
				if (circleMassage.getAttach().size() > 1) {
					CircleChildAdapter ada = new CircleChildAdapter(entities,
							LayoutInflater.from(this), CircleDetailActivity.this);
					attachesGridView.setVisibility(View.VISIBLE);
					attachesGridView.setAdapter(ada);
					attachesGridView.setOnItemClickListener(new PhotoItemClickListener(this, circleMassage));
				}
			}
		}
	}

	/**
	 * A null message only shows the verified badge. Otherwise it fills author, body, time, follow,
	 * delete and counter views from the message; includePraiseCount only decides whether the
	 * list-refresh broadcast is sent.
	 */
	final void fillViewData(final CircleMassage message, boolean includePraiseCount) {

		if (message == null) {
			user_avatar_v.setVisibility(View.VISIBLE);
		} else {
			if (message.getBusinessstatus()) {
				ImageView busStatus = (ImageView) findViewById(R.id.license_status);
				busStatus.setImageResource(R.drawable.lisence_status_passed);
				busStatus.setVisibility(View.VISIBLE);
			} else {
				ImageView busStatus = (ImageView) findViewById(R.id.license_status);
				busStatus.setImageResource(R.drawable.lisence_status_unpass);
				busStatus.setVisibility(View.GONE);
			}

			ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(message.getPotname()), mUserAvatar);

			// The verified badge shows only when userstatus is the string "true".
			if (!StringUtils.isBlank(message.getUserstatus()) && message.getUserstatus().equals("true")) {
				user_avatar_v.setImageResource(R.drawable.v_status_passed);
				user_avatar_v.setVisibility(View.VISIBLE);
			} else {
				user_avatar_v.setVisibility(View.GONE);
				user_avatar_v.setImageResource(R.drawable.v_status_unpassed);
			}

			// Nickname is cut to 4 characters plus "...", so a 6-character name shows its first 4;
			// the title below is also cut at 4 and the company at 6.
			if (message.getNickname().length() <= 4) {
				name.setText(message.getNickname());
			} else {
				name.setText(message.getNickname().substring(0, 4) + "...");
			}

			if (!TextUtils.isEmpty(message.getTitle())) {
				if (message.getTitle().length() <= 4) {
					positional_titles.setText(message.getTitle());
				} else {
					positional_titles.setText(message.getTitle().substring(0, 4) + "...");
				}
			}
			if (message.getCompany().length() <= 6) {
				positional_company.setText(message.getCompany());
			} else {
				positional_company.setText(message.getCompany().substring(0, 6) + "...");
			}

			// The post title passes through both emoji parsers so bracketed codes render as
			// images.
			if (!TextUtils.isEmpty(message.getGroupposttitle())) {
				detailTitle.setVisibility(View.VISIBLE);
				String emojiStr = EmojiParser.getInstance(this).parseEmoji(message.getGroupposttitle());
				detailTitle.setText(SmileyParser.getInstance().addSmileySpans(emojiStr));
			}

			// Body by post type: "normal" shows the text with emoji and clickable links,
			// "normalpc" loads grouppostUrl in the WebView, and "business" shows a card labelled
			// 【业务】; other types show no body.
			if ("normal".equals(message.getType())) {
				if (!TextUtils.isEmpty(message.getDetail())) {//【文字】
					mMessageTitleTextView.setVisibility(View.VISIBLE);
					String emojiStr = EmojiParser.getInstance(this).parseEmoji(message.getDetail());
					mMessageTitleTextView.setText(SmileyParser.getInstance().addSmileySpans(emojiStr));
					mMessageTitleTextView.setLinksClickable(true);
					mMessageTitleTextView.setMovementMethod(LinkMovementMethod.getInstance());
				}
			} else if ("normalpc".equals(message.getType())){
				if(!TextUtils.isEmpty(message.getGrouppostUrl())){//【H5】
				Log.i("showWebview---------", "showWebview");
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl(message.getGrouppostUrl());
				}
			} else if ("business".equals(message.getType())){
				maket_layout.setVisibility(View.VISIBLE);//【业务】
				String detail = message.getDetail();
				// Business detail is cut to 20 characters plus "...", so a 25-character detail
				// keeps its first 20.
				if (!TextUtils.isEmpty(detail)&&detail.length()>20){
					detail = detail.substring(0, 20) + "...";
				}
				market_title.setText("【业务】"+detail);

				// Tapping the business card is handled by a listener built from this activity and
				// the message.
				maket_layout.setOnClickListener(new CircleDetailActivity$10(this, message));
			}

			// For "pc" posts the publish time keeps only its first 10 characters, so a
			// 19-character timestamp shows 10; other types show the trimmed full string.
			if("pc".equals(message.getType())){
				if (message.getPublishdate().length() <= 10) {
					time.setText(message.getPublishdate().trim());
				}else{
					time.setText(message.getPublishdate().substring(0, 10).trim());
				}
			}else{
				time.setText(message.getPublishdate().trim());
			}

			// The follow button is hidden on the user's own posts and when the author id is "-2".
			if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(message.getUserid())
					|| "-2".equals(message.getUserid())) {
				attention.setVisibility(View.GONE);
			} else {
				attention.setVisibility(View.VISIBLE);
			}
			// Only the author sees the delete button, which deletes the post by its rid and author
			// id.
			if(MyApplication.getInstance().getCurrentUserInfo().getUid().equals(message.getUserid())) {
				detailDeleteCircleBtn.setVisibility(View.VISIBLE);
				detailDeleteCircleBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteCircle(message.getRid(), message.getUserid());

					}
				});
			}
			Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
			Bundle b = new Bundle();
			b.putParcelable("rid", mCircleMassage);
			intent.putExtras(b);
			// Follow icon from isattention: "Y" shows the followed drawable, "N" the unfollowed
			// one, and any other value leaves the icon unchanged.
			if ("Y".equals(message.getIsattention())) {
				b.putInt("operator", 4000);
				attention.setImageResource(R.drawable.moments_attention_yes);

			} else if ("N".equals(message.getIsattention())) {
				b.putInt("operator", 3000);
				attention.setImageResource(R.drawable.moments_attention_no);
			}
			// The only caller passes true, so every full detail load notifies the moments list.
			if (includePraiseCount) {
				sendBroadcast(intent);
			}

			// Counts are shown exactly as the server strings; praise and comment handlers later
			// parse them back from the text views.
			mPraiseNumTextView.setText(message.getPraisenum());
			if ("Y".equals(message.getIspraise())) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.moments_praise_yes);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mPraiseNumTextView.setCompoundDrawables(drawable, null, null,
						null);
			} else {
				Drawable drawable = getResources().getDrawable(
						R.drawable.moments_praise);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mPraiseNumTextView.setCompoundDrawables(drawable, null, null,
						null);
			}

			mCommentsNumTextView.setText(message.getCmmtnum());

			mShareNumTextView.setText(message.getSharenum());
			// The collect icon depends on the field mIsCollection, which the detail response
			// handler sets before calling this method.
			if ("Y".equals(mIsCollection)) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.moments_collection_yes);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				collect.setCompoundDrawables(drawable, null, null, null);
			} else {
				Drawable drawable = getResources().getDrawable(
						R.drawable.moments_collection_no);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				collect.setCompoundDrawables(drawable, null, null, null);
			}
		}
	}

	/**
	 * Sends a DELETE to the post list URL with rid, uid and version in the query; success is
	 * handled by a listener built from this activity, and failure shows a toast.
	 */
	final void deleteCircle(String rid, String uid) {
		showProgressDialog("正在删除");
		Map<String, String> params = new HashMap<String, String>();
		params.put("rid", rid);
		params.put("uid", uid);
		params.put("version", CommonUtil.getVersionName(this));
		RequestParamsWrapper wrapper = new RequestParamsWrapper(params, false);
		String url = BizConstants.CIRCLE_LIST_URL + "?" + wrapper.getParamsString();
		GsonRequest<BaseResponseWrapper.EmptyEntity> req = new GsonRequest<>(Request.Method.DELETE, url, BaseResponseWrapper.EmptyEntity.class,
				new CircleDetailActivity$12(this), new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				removeProgressDialog();
				Toast.makeText(CircleDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
			}
		});
		performRequest(req);
	}

	/**
	 * Index into mCircleCommentList of the comment last tapped or long-pressed; -1 until a comment
	 * is touched, and read by deleteCircleReply and reply.
	 */
	int selectDeletePos = -1;
	/**
	 * 删除回复
	 */
	final void deleteCircleReply() {
		showProgressDialog("正在删除回复");
		Map<String, String> params = new HashMap<String, String>();
		params.put("rid", mCircleCommentList.get(selectDeletePos).getRid());
		RequestParamsWrapper wrapper = new RequestParamsWrapper(params, false);
		String url = BizConstants.CIRCLE_LIST_DELETEURL + "?"+ wrapper.getParamsString();
		performRequest(new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST, url,
				BaseResponseWrapper.EmptyEntity.class, new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
			@Override
			public void onResponse(BaseResponseWrapper.EmptyEntity response) {
				removeProgressDialog();
				Toast.makeText(CircleDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				mCircleCommentList.remove(selectDeletePos);
				mAdapter.notifyDataSetChanged();
				isRefresh = true;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				removeProgressDialog();
				Toast.makeText(CircleDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
			}
		}));
	}

	/**
	 * The copy and delete menu is created once and reused; its item listener is replaced on every
	 * call so it carries the text of the comment just pressed.
	 */
	final void showPopMenu(View v, final String formatCommentsStr2) {
		if (mListMenuPopWindow == null) {
			mListMenuPopWindow = new ListMenuPopWindow(350,
					WindowManager.LayoutParams.WRAP_CONTENT, this);
			List<String> data = new ArrayList<String>();
			data.add("复制");
			data.add("删除");
			mListMenuPopWindow.setGroups(data);
		}
		mListMenuPopWindow.setOnItemClickListener(new CircleDetailActivity$16(this, formatCommentsStr2));
		mListMenuPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * Copy-only menu for comments written by other users, created once and given a new item
	 * listener each time it opens.
	 */
	final void showPopMenuCopy(View v, final String copyText) {
		if (mListMenuPopWindowCopy == null) {
			mListMenuPopWindowCopy = new ListMenuPopWindow(350,
					WindowManager.LayoutParams.WRAP_CONTENT, this);
			List<String> data = new ArrayList<String>();
			data.add("复制");
			mListMenuPopWindowCopy.setGroups(data);
		}
		mListMenuPopWindowCopy.setOnItemClickListener(new CircleDetailActivity$17(this, copyText));
		mListMenuPopWindowCopy.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.melnotia.financeapp");
	/**
	 * Authorization flag from getAuthStatus, false until that response arrives; it is passed to
	 * the share board.
	 */
	boolean isAuth = false;
	/**
	 * Set from the latest authorization response in both isAuth methods.
	 */
	boolean isHasClicked = false;
	/**
	 * Writes the result into the launching intent itself and finishes. The caller reads the post
	 * under "entity" (null if the load never finished), "position", "isRefresh" and
	 * "isCollection".
	 */
	final void back(boolean isDoSomething) {
		Intent intent = getIntent();
		intent.putExtra("entity", (android.os.Parcelable) mCircleMassage);
		intent.putExtra("position", position);
		intent.putExtra("isRefresh", isDoSomething);
		intent.putExtra("isCollection", mIsCollection);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Intent for the detail of post rid at list position. The screen loads the post by its rid;
	 * the author id, comment id and the callers' flags are not read here.
	 */
	public static Intent createIntent(Context context, String userId, String rid, String commentId,
			int position, boolean... flags) {
		Intent intent = new Intent(context, CircleDetailActivity.class);
		intent.putExtra("rid", rid);
		intent.putExtra("position", position);
		return intent;
	}

	@Override
	public String setTag() {
		return TAG;
	}
	/**
	 * A back press while the emoji panel is open only closes the panel; otherwise the screen
	 * closes and reports isRefresh.
	 */
	@Override
	public void onBackPressed() {
		if(isVisbilityFace){
			isVisbilityFace = false;
			addFaceToolView.setVisibility(View.GONE);
			
		}else if (isRefresh) {
			back(true);
		} else {
			back(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A blank trimmed comment only shows a prompt. Otherwise the send button is disabled until
		// the authorization check or the send finishes, and the title "回复" routes the
		// emoji-converted text to mAdapter.sendMsg.
		case R.id.detail_send_btn: {
			if (TextUtils.isEmpty(mComment.getText().toString().trim())){
				Toast.makeText(this, "写评论", Toast.LENGTH_LONG).show();
				break;
			}
			mSendButton.setClickable(false);
			String comment = mComment.getText().toString().trim();
			isAuth("认证后才能发起评论哦~", "回复", "", null, 0, null, ParseEmojiMsgUtil
					.convertToMsg(mComment.getText(), this));
		}
			break;
		// Toggles collection from the current flag, using the post rid from the intent and the
		// current user's uid.
		case R.id.detail_collect: 
			if ("Y".equals(mIsCollection)) {
				MobclickAgent.onEvent(this, "ActionCollection_Off", "onclick");
				cancelCollect(MyApplication.getInstance().getCurrentUserInfo().getUid(), mRid);
			} else {
				MobclickAgent.onEvent(this, "ActionCollection_On", "onclick");
				addCollect(MyApplication.getInstance().getCurrentUserInfo().getUid(), mRid);
			}
			break;
		// Shares the loaded post; business posts get the 【业务】 prefix on their message, and the
		// window is dimmed to half alpha while the share board is open.
		case R.id.detail_share_num:
			MobclickAgent.onEvent(this, "ActionShareClicked", "onclick");
			ShareCircleEntity entity = new ShareCircleEntity();
			entity.setRid(mCircleMassage.getRid());
			entity.setUid(MyApplication.getInstance().getCurrentUserInfo().getUid());
			entity.setOther(mCircleMassage.getUserid());
				String detail = mCircleMassage.getDetail();
				if ("business".equals(mCircleMassage.getType())) {
					detail = "【业务】 " + detail;
				}
				entity.setMessage(detail);
			entity.setTitle(mCircleMassage.getGroupposttitle());
			entity.setNickname(mCircleMassage.getNickname());
			ShareUtil.openShareBoard(CircleDetailActivity.this, entity, true, "dynamic", isAuth);
			//设置背景半透明
			 backgroundAlpha(0.5f);
			break;
		// Praise only when ispraise is exactly "N"; any other value sends an unpraise. These
		// handlers read mCircleMassage, which the detail load sets.
		case R.id.detail_praise_num: {
			if ("N".equals(mCircleMassage.getIspraise())) {
				MobclickAgent.onEvent(CircleDetailActivity.this,
						"ActionPraiseClicked_On", "onclick");
				praisesend(mRid);
			} else {
				MobclickAgent.onEvent(CircleDetailActivity.this,
						"ActionPraiseClicked_Off", "onclick");
				unPraisesend(mRid);
			}
		}
			break;
		
		// Focuses the comment box and forces the soft keyboard open.
		case R.id.detail_comments_num:	
			mComment.requestFocus();
			mComment.setFocusable(true);
			InputMethodManager inputManager= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
			inputManager.showSoftInput(mComment, InputMethodManager.SHOW_FORCED); 
			break;
		// Avatar and name open the author's profile, passing the author's user id under the key
		// "rid".
		case R.id.detail_user_avatar:
		case R.id.detail_name:
			MobclickAgent.onEvent(this, "CircleSomeOneViewController", "onclick");
			Intent intent = new Intent(this, UserInfo1Activity.class);
			intent.putExtra("rid", mCircleMassage.getUserid());
			intent.putExtra("nickname", mCircleMassage.getNickname());
			startActivity(intent);
			break;
		// Follow toggles on isattention "Y"; any other value sends a follow request for mOid.
		case R.id.detail_attention: // 关注
			if ("Y".equals(mCircleMassage.getIsattention())) {
				MobclickAgent.onEvent(this, "ActionAttentionClickedFalse", "onclick");
				cancelAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), mOid);
			} else {
				MobclickAgent.onEvent(this, "ActionAttentionClicked", "onclick");
				addAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), mOid);
			}
			break;
		}
	}

	/**
	 * POSTs the uid as a form field; a failed request is ignored, leaving isAuth false.
	 */
	private void getAuthStatus() {
		final String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
		GsonRequest<IsAuth> isAuthRequest = new GsonRequest<IsAuth>(Request.Method.POST,BizConstants.ISAUTH ,IsAuth.class,
				new Response.Listener<IsAuth>() {
					@Override
					public void onResponse(IsAuth response) {
						isAuth = response.getIsAuth();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", uid);
				return map;
			}
		};
		performRequest(isAuthRequest);
	}	
	
	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	/**
	 * 点赞
	 * @param rid
	 */
	private void praisesend(final String rid) {
		showProgressDialog("处理中", true);
		mPraiseNumTextView.setClickable(false);
		GsonRequest<BaseResponseWrapper.EmptyEntity> isPraissendRequest = new GsonRequest<BaseResponseWrapper.EmptyEntity>(
				Request.Method.POST,BizConstants.USER_PRAISSEND_URL,BaseResponseWrapper.EmptyEntity.class,
				new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
					@Override
					public void onResponse(BaseResponseWrapper.EmptyEntity response) {
						removeProgressDialog();
						mPraiseNumTextView.setClickable(true);
						Drawable drawable = getResources().getDrawable(
								R.drawable.moments_praise_yes);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						mPraiseNumTextView.setCompoundDrawables(drawable, null,
								null, null);
						// The new count is derived from the text shown, not from the server, so
						// "12" becomes "13", and the message is updated to match.
						int childCount = Integer.valueOf(
								mPraiseNumTextView.getText().toString()).intValue();
						mPraiseNumTextView.setText(childCount + 1 + "");
						mCircleMassage.setIspraise("Y");
						mCircleMassage.setPraisenum(childCount + 1 + "");
						isRefresh = true;

						// 更新列表页
						Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
						Bundle b = new Bundle();
						b.putInt("operator", 1000);
						b.putParcelable("rid", mCircleMassage);
						intent.putExtras(b);
						sendBroadcast(intent);
						// The user's avatar is appended only when name, head image and uid are all
						// set; otherwise the method returns after the count and the broadcast have
						// already been updated.
						PraiseUserHeads pu = new PraiseUserHeads();
						if (StringUtils.isBlank(MyApplication.getInstance().getCurrentUserInfo().getName()) || StringUtils.isBlank(MyApplication.getInstance().getCurrentUserInfo().getHead_img()) || StringUtils.isBlank(MyApplication.getInstance()
									.getCurrentUserInfo().getUid())) {
								return;
						} else {
							pu.setPnickname(MyApplication.getInstance().getCurrentUserInfo().getName());
							pu.setPpotname(MyApplication.getInstance().getCurrentUserInfo().getHead_img());
							pu.setPuserid(MyApplication.getInstance().getCurrentUserInfo().getUid());
							mPraiseUserHeadList.add(pu);
							hpAdapter.notifyDataSetChanged();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						removeProgressDialog();
						mPraiseNumTextView.setClickable(true);
						Toast.makeText(CircleDetailActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("rid", rid);
				map.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
				return map;
			}
		};
		performRequest(isPraissendRequest);
	}

	/**
	 * 取消点赞
	 * @param rid
	 */
	private void unPraisesend(String rid){
		showProgressDialog("处理中", true);
		mPraiseNumTextView.setClickable(false);
		Map<String, String> params  = new HashMap<>();
		params.put("rid", rid);
		params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
		RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);

		GsonRequest<BaseResponseWrapper<List<PraiseUserHeads>>> unpraiseReq = new GsonRequest<>(Request.Method.DELETE,
				BizConstants.USER_PRAISSEND_URL+ "?" + wrapper.getParamsString(),
				new TypeToken<BaseResponseWrapper<List<PraiseUserHeads>>>(){}.getType(),
				new Response.Listener<BaseResponseWrapper<List<PraiseUserHeads>>>() {
					@Override
					public void onResponse(BaseResponseWrapper<List<PraiseUserHeads>> response) {
						mPraiseNumTextView.setClickable(true);
						// A response the server marks unsuccessful shows its message and leaves
						// the count and icon untouched.
						if (!response.isSuccess()) {
							removeProgressDialog();
							showErrorNotify(response.getMessage(), false);
							return;
						}

						removeProgressDialog();

						Drawable drawable = getResources().getDrawable(R.drawable.moments_praise);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						mPraiseNumTextView.setCompoundDrawables(drawable, null, null, null);
						// The count goes down by one from the displayed text, so "13" becomes
						// "12".
						int childCount = Integer.valueOf(mPraiseNumTextView.getText().toString()).intValue();
						mPraiseNumTextView.setText(childCount - 1 + "");
						isRefresh = true;
						mCircleMassage.setIspraise("N");
						mCircleMassage.setPraisenum(childCount - 1 + "");
						// 更新列表页
						Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
						Bundle b = new Bundle();
						b.putInt("operator", 2001);
						b.putParcelable("rid", mCircleMassage);
						intent.putExtras(b);
						sendBroadcast(intent);

						mPraiseUserHeadList = response.getData();
						hpAdapter = new HeadPraiseAdapter(CircleDetailActivity.this,mPraiseUserHeadList);
						mHeadPhotoListView.setAdapter(hpAdapter);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				removeProgressDialog();
				mPraiseNumTextView.setClickable(true);
			}
		});
		performRequest(unpraiseReq);
	}

	/**
	 * POSTs uid, rid and detail as form fields; on a non-null response it reloads the whole post
	 * so the comment list comes from the server, and a null response only shows a toast.
	 */
	final void sendCommentPostHandle(final String userid, final String rid, final String detail) {
		MobclickAgent.onEvent(this, "ActionCommentClick", "onclick");
		GsonRequest<CircleComments> comReq = new GsonRequest<CircleComments>(Request.Method.POST, BizConstants.COMMENTS_DETAIL_URL, new TypeToken<CircleComments>() {
		}.getType(),
				new Response.Listener<CircleComments>() {
					@Override
					public void onResponse(CircleComments response) {
						if (response == null) {
							Toast.makeText(CircleDetailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
							return;
						}
						getCircleDetailFromServer(false);
						dialog.cancelDialog();
						mSendButton.setClickable(true);
						mComment.setText("");
						try {
							// A parse failure is caught and only printed, so the flag and the
							// broadcast below still happen.
							int childCount = Integer.valueOf(mComment.getText().toString()).intValue();
							mCommentsNumTextView.setText(childCount + 1 + "");
							mCircleMassage.setCmmtnum(childCount + 1 + "");
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						isRefresh = true;
						Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
						Bundle b = new Bundle();
						b.putInt("operator", 3000);
						b.putParcelable("rid", mCircleMassage);
						intent.putExtras(b);
						sendBroadcast(intent);

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(CircleDetailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", userid);
				map.put("rid", rid);
				map.put("detail", detail);
				return map;
			}
		};
		performRequest(comReq);
	}

	// 取消关注
	private void cancelAttention(String uid, String oid) {
		showProgressDialog("正在加载.....", true);
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("oid", oid);
		RequestParamsWrapper wrapper = new RequestParamsWrapper(params, false);

		GsonRequest<BaseResponseWrapper> isCancelAttentionReq = new GsonRequest<BaseResponseWrapper>(Request.Method.DELETE,
				BizConstants.USER_ATTENTION_URL
						+ "?" + wrapper.getParamsString(),
				new TypeToken<BaseResponseWrapper>() {
				}.getType(), new Response.Listener<BaseResponseWrapper>() {
			@Override
			public void onResponse(BaseResponseWrapper response) {
				if (!response.isSuccess()) {
					removeProgressDialog();
					showErrorNotify(response.getMessage(), false);
					return;
				}

				removeProgressDialog();
				isRefresh = true;
				// On success the button stays visible with the unfollowed icon and the post's
				// isattention becomes "N".
				attention.setImageResource(R.drawable.moments_attention_no);
				mCircleMassage.setIsattention("N");
				attention.setVisibility(View.VISIBLE);
				// 更新List界面
				Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
				Bundle b = new Bundle();
				b.putInt("operator", 3000);
				b.putParcelable("rid", mCircleMassage);
				intent.putExtras(b);
				sendBroadcast(intent);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				removeProgressDialog();
			}
		});

		performRequest(isCancelAttentionReq);
	}

	/**
	 * 添加关注
	 */
	private void addAttention(final String uid, final String oid) {
		showProgressDialog("正在加载.....", true);
		GsonRequest<BaseResponseWrapper.EmptyEntity> isAddAttentionRequest = new GsonRequest<BaseResponseWrapper.EmptyEntity>(
				Request.Method.POST,
				BizConstants.USER_ATTENTION_URL,
				BaseResponseWrapper.EmptyEntity.class,
				new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
			@Override
			public void onResponse(BaseResponseWrapper.EmptyEntity response) {
				removeProgressDialog();
						attention.setVisibility(View.VISIBLE);
						attention.setImageResource(R.drawable.moments_attention_yes);
						isRefresh = true;
				mCircleMassage.setIsattention("Y");
				// 更新List界面
				Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
				Bundle b = new Bundle();
				b.putInt("operator", 4000);
				b.putParcelable("rid", mCircleMassage);
				intent.putExtras(b);
				sendBroadcast(intent);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						removeProgressDialog();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", uid);
				map.put("oid", oid);
				return map;
			}
		};
		performRequest(isAddAttentionRequest);
	}

	/**
	 * 取消收藏
	 */
	private void cancelCollect(String uid, String rid) {
		showProgressDialog("处理中");
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("rid", rid);
		params.put("version", CommonUtil.getVersionName(this));
		RequestParamsWrapper wrapper = new RequestParamsWrapper(params, false);

		GsonRequest<BaseResponseWrapper.EmptyEntity> cancelCollectReq = new GsonRequest<>(Request.Method.DELETE,
				BizConstants.COMMENTS_COLLECT_URL + "?" + wrapper.getParamsString(),
				BaseResponseWrapper.EmptyEntity.class,
				new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
					@Override
					public void onResponse(BaseResponseWrapper.EmptyEntity response) {
						removeProgressDialog();
						isRefresh = true;
						mIsCollection = "N";
						Drawable drawable = getResources().getDrawable(R.drawable.moments_collection_no);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						collect.setCompoundDrawables(drawable, null, null, null);
						// == 5555的时候是取消收藏
						Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
						Bundle b = new Bundle();
						b.putInt("operator", 5555);
						b.putParcelable("rid", mCircleMassage);
						intent.putExtras(b);
						sendBroadcast(intent);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				removeProgressDialog();
				Toast.makeText(CircleDetailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		});
		performRequest(cancelCollectReq);
	}

	/**
	 * 添加收藏
	 */
	private void addCollect(final String uid, final String rid) {
		showProgressDialog("处理中");
		GsonRequest<BaseResponseWrapper.EmptyEntity> isAddCollectionReq = new GsonRequest<BaseResponseWrapper.EmptyEntity>(
				Request.Method.POST,
				BizConstants.COMMENTS_COLLECT_URL,
				BaseResponseWrapper.EmptyEntity.class,
				new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
					@Override
					public void onResponse(
							BaseResponseWrapper.EmptyEntity response) {
						removeProgressDialog();
						isRefresh = true;
						mIsCollection = "Y";
						Drawable drawable = getResources().getDrawable(
								R.drawable.moments_collection_yes);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						collect.setCompoundDrawables(drawable, null, null, null);
						// == 6666的时候是添加收藏
						Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
						Bundle b = new Bundle();
						b.putInt("operator", 6666);
						b.putParcelable("rid", mCircleMassage);
						intent.putExtras(b);
						sendBroadcast(intent);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						removeProgressDialog();
						Toast.makeText(CircleDetailActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", uid);
				map.put("rid", rid);
				map.put("version", CommonUtil.getVersionName(CircleDetailActivity.this));
				return map;
			}
		};
		performRequest(isAddCollectionReq);
	}
	
	/**
	 * Wraps each path in an ImageBean with an empty description, keeping the order; an empty input
	 * gives an empty list.
	 */
	final List<ImageBean> switchPhotoList(List<String> photoList) {
		List<ImageBean> newList = new ArrayList<ImageBean>();
		ImageBean imageBean = null;
		for (int i = 0; i < photoList.size(); i++) {
			imageBean = new ImageBean();
			imageBean.setPholist(photoList.get(i));
			imageBean.setPholistdesc("");
			newList.add(imageBean);
		}
		return newList;
	}

	/**
	 * Renders each comment as "name: text" or "name回复name2: text" with the names coloured and
	 * clickable. Tapping a row opens the reply dialog, and a long press offers copy (plus delete
	 * on the user's own comment).
	 */
	class CommentsMarketAdapter extends AdapterBase<CircleComments> {

		public CommentsMarketAdapter(List<CircleComments> data, Context context) {
			super(data, context);
		}

		/**
		 * Colours [start1, end1) with the common colour and makes it open the profile of the
		 * entry's replyuserid and rnickname; the rest of the text from end1 is grey. Empty text is
		 * returned without spans.
		 */
		private SpannableStringBuilder getRightInners(CharSequence str,
				int start1, int end1, final int position) {
			int black2 = getResources().getColor(R.color.common_color);
			SpannableStringBuilder SpanStrBuilder = new SpannableStringBuilder(
					str);
			if (!TextUtils.isEmpty(str)) {
				int textLength = str.length();
				SpanStrBuilder.setSpan(new ForegroundColorSpan(black2), start1,
						end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				CommonUserClickSpan nm = new CommonUserClickSpan(
						CircleDetailActivity.this);
				nm.setOnClickEvent(new CommonUserClickSpan.onClickEvent() {

					@Override
					public void onClick() {
						Intent intent = new Intent(CircleDetailActivity.this,
								UserInfo1Activity.class);
						intent.putExtra("rid",
								mCircleCommentList.get(position).getReplyuserid());// 回复人
						intent.putExtra("nickname", mCircleCommentList.get(position).getRnickname());
						startActivity(intent);
					}
				});
				SpanStrBuilder.setSpan(nm, start1, end1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				int	gray = getResources().getColor(
							R.color.market_comments_textcolor);
				SpanStrBuilder.setSpan(new ForegroundColorSpan(gray), end1,
						textLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			return SpanStrBuilder;
		}

		/**
		 * [回复] rnickname ：[回复]的user
		 * 
		 * @param str
		 * @param start1
		 * @param end1
		 * @param start2
		 * @param end2
		 * @param position 
		 * @return
		 */
		private SpannableStringBuilder addRightData(CharSequence str, int start1,
				int end1, int start2, int end2, final int position) {
			int black = getResources().getColor(R.color.common_color);
			SpannableStringBuilder SpanStrBuilder = new SpannableStringBuilder(
					str);
			if (!TextUtils.isEmpty(str)) {
				int gray;
				int textLength = str.length();
				SpanStrBuilder.setSpan(new ForegroundColorSpan(black), start1,
						end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				CommonUserClickSpan nm = new CommonUserClickSpan(
						CircleDetailActivity.this);
				CommonUserClickSpan.onClickEvent ncl = new CommonUserClickSpan.onClickEvent() {
					@Override
					public void onClick() {
						Intent intent = new Intent(CircleDetailActivity.this,
								UserInfo1Activity.class);
						intent.putExtra("rid",
								mCircleCommentList.get(position).getCuserid());// 回复人
						intent.putExtra("nickname", mCircleCommentList.get(position).getCnickname());
						startActivity(intent);
					}
				};
				SpanStrBuilder.setSpan(new ForegroundColorSpan(black), start2,
						end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				CommonUserClickSpan rp = new CommonUserClickSpan(
						CircleDetailActivity.this);
				CommonUserClickSpan.onClickEvent rcl = new CommonUserClickSpan.onClickEvent() {
					@Override
					public void onClick() {
						Intent intent = new Intent(CircleDetailActivity.this,
								UserInfo1Activity.class);
						intent.putExtra("rid",
								mCircleCommentList.get(position).getReplyuserid());// 回复人
						intent.putExtra("nickname", mCircleCommentList.get(position).getRnickname());
						startActivity(intent);
					}
				};
				nm.setOnClickEvent(ncl);
				rp.setOnClickEvent(rcl);
				SpanStrBuilder.setSpan(nm, start1, end1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				SpanStrBuilder.setSpan(rp, start2, end2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				gray = getResources().getColor(
						R.color.market_comments_textcolor);
				SpanStrBuilder.setSpan(new ForegroundColorSpan(gray), end2,
						textLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			return SpanStrBuilder;
		}

		/**
		 * 处理评论文字
		 * @param comment content
		 * 姓名1 回复 姓名2：评论文字
		 * @param commentTextView
		 * @param position 
		 */
		private void formatCommentsStr(CircleComments comment,
				TextView commentTextView, int position) {
			if (!TextUtils.isEmpty(comment.getRnickname())) {
				int startPosition = 0;
				int cnicknameLength = comment.getCnickname().length();
				// "回复" is two characters, so the second name starts at the first name's length
				// plus 2. For example, with "Amy" and "Bob" the text is "Amy回复Bob: ..." and the
				// ranges are [0,3) for Amy and [5,9) for "Bob:".
				int startPostion2 = cnicknameLength + 2;
				int startPosition3 = comment.getRnickname().length() + startPostion2 + 1;
				String content = comment.getCnickname() + "回复" + comment.getRnickname()+ ": " + EmojiParser.getInstance(mContext).parseEmoji(comment.getCdetail());
				SpannableStringBuilder spannableStringBuilder = SmileyParser.getInstance().addSmileySpansWithOutHttp(content);
				spannableStringBuilder = addRightData(spannableStringBuilder,
						startPosition, cnicknameLength, startPostion2, startPosition3, position);
				commentTextView.setText(spannableStringBuilder);
			} else {
				int start = 0;
				// Without a reply target the clickable range covers the name and the colon, so
				// "Amy: hi" gets [0,4).
				int end = comment.getCnickname().length() + 1;
				String content = comment.getCnickname() + ": " + EmojiParser.getInstance(mContext).parseEmoji(comment.getCdetail());
				SpannableStringBuilder spannableStringBuilder = SmileyParser.getInstance().addSmileySpansWithOutHttp(content);
				spannableStringBuilder = getRightInners(spannableStringBuilder,
						start, end, position);
				commentTextView.setText(spannableStringBuilder);
			}
		}

		/**
		 * Reuses the recycled row when there is one; the two child views are fetched through the
		 * base adapter's view holder, and the row position is stored as the tag on both.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext)
						.inflate(R.layout.circle_comments_item_layout, parent, false);
			}
			LinearLayout item = obtainViewFromViewHolder(convertView, R.id.detail_reply);
			TextView commentTextView = obtainViewFromViewHolder(convertView, R.id.content);
			commentTextView.setTag(position);
			item.setTag(position);
			final CircleComments cr = getItem(position);
			if (cr != null) {
				formatCommentsStr(cr, commentTextView, position);
				commentTextView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			// The copy text is taken after formatting, so it is the full visible line including
			// the names.
			final String urlStr = commentTextView.getText().toString();
			commentTextView.setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View v) {
					// A long press on the user's own comment records its index and offers delete
					// as well as copy; other comments offer copy only; a comment with no cuserid
					// shows nothing, though the press is still consumed.
					if (mCircleCommentList.get(position).getCuserid() != null) {

						if (mCircleCommentList.get(position).getCuserid().equals(MyApplication.getInstance().getCurrentUserInfo().getUid())) {
							selectDeletePos = position;
							showPopMenu(v, urlStr);
						} else {
							showPopMenuCopy(v, urlStr);
						}
					}
					return true;
				}
			});
			commentTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectDeletePos = position;
					reply();
				}
			});
			item.setClickable(true);
			return convertView;
		}

		/**
		 * Opens a dialog for replying to the comment at selectDeletePos; its send button runs the
		 * authorization check and then posts the text against the post rid mRid.
		 */
		public void reply() {
			CircleComments comment =  mCircleCommentList.get(selectDeletePos);
			View customView = getLayoutInflater().inflate(R.layout.detail_comment_dialog_view, null);
			final EditText comment1 = (EditText) customView.findViewById(R.id.comment);
			comment1.setHint("回复 " + comment.getCnickname());
			Button btn = (Button) customView.findViewById(R.id.send_btn);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isAuth("认证后才能发起评论哦~", v, comment1.getText().toString(), mRid);
				}
			});
			dialog = new CopyDialogAnimation(mContext, R.style.dialog, "1");
			dialog.showDialog(customView, 0, 105, "");
		}

		public void gotoAuth() {
			Intent intent = new Intent(CircleDetailActivity.this,
					StatusAuthActivity.class);
			CircleDetailActivity.this.startActivity(intent);
		}


		// 回复
		public boolean isAuth(final String tip, final View v, final String content,
							  final String rid) {
			final String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
			GsonRequest<IsAuth> isAuthRequest = new GsonRequest<IsAuth>(
					Request.Method.POST,
					BizConstants.ISAUTH,
					IsAuth.class,
					new Response.Listener<IsAuth>() {
						@Override
						public void onResponse(final IsAuth response) {
							isHasClicked = response.getIsAuth();
							if (!response.getIsAuth()) {
								new AlertDialog.Builder(mContext)
										.setTitle("回复")
										.setItems(
												CommonUtil
														.getAuthStatusForHandle(response
																.getStatus()),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														String[] items = CommonUtil
																.getAuthStatusForHandle(response
																		.getStatus());
														if ("点击认证".equals(items[which])) {
															gotoAuth();
														}
													}
												})
										.setNegativeButton("取消", null).show();
								return;
							}
							sendMsg(MyApplication.getInstance().getCurrentUserInfo().getUid(), mRid, content);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", uid);
					return map;
				}
			};
					performRequest(isAuthRequest);
			return isAuth;
		}

		/**
		 * POSTs uid, rid and detail as form fields. On success it reloads the post, closes the
		 * reply dialog if one is open, re-enables send, clears the box and adds one to the shown
		 * comment count, so "7" becomes "8". A null response or an error only re-enables send with
		 * a toast.
		 */
		final void sendMsg(final String uid, final String rid, final String detail) {
			GsonRequest<CircleComments> comReq = new GsonRequest<CircleComments>(Request.Method.POST, BizConstants.COMMENTS_DETAIL_URL, new TypeToken<CircleComments>() {
			}.getType(),
					new Response.Listener<CircleComments>() {
						@Override
						public void onResponse(CircleComments response) {
							if (response == null) {
								Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
								mSendButton.setClickable(true);
								return;
							}
							getCircleDetailFromServer(false);
							if (dialog != null) dialog.cancelDialog();

							mSendButton.setClickable(true);
							mComment.setText("");
							try {
								int childCount = Integer.valueOf(mCommentsNumTextView.getText().toString()).intValue();
								mCommentsNumTextView.setText(childCount + 1 + "");
								mCircleMassage.setCmmtnum(childCount + 1 + "");
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							isRefresh = true;
							Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
							Bundle b = new Bundle();
							b.putInt("operator", 1000);
							b.putParcelable("rid", mCircleMassage);
							intent.putExtras(b);
							sendBroadcast(intent);

						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
					mSendButton.setClickable(true);
				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", uid);
					map.put("rid", rid);
					map.put("detail", detail);
					return map;
				}
			};
			performRequest(comReq);
		}

	}

	/**
	 * Each broadcast on either registered action adds one to the share count, then forwards the
	 * updated post to the moments list; it does nothing until the post has loaded.
	 */
	public class RefreshShareCountReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (mCircleMassage == null) {
				return;
			}
			//自刷新
			int count = 0;
			try {
				// A missing or non-numeric share count is treated as 0, so it shows 1 after the
				// increment.
				count = Integer.parseInt(mCircleMassage.getSharenum());
			} catch (Exception e) {
				//ignore
			}
			count++;
			mShareNumTextView.setText(String.valueOf(count));
			mCircleMassage.setSharenum(String.valueOf(count));

			//更新列表页
			Intent intent2 = new Intent("NMomentsFragment_NEED_FREASH");
			Bundle bundle = new Bundle();
			bundle.putInt("operator", 1000);
			bundle.putParcelable("rid", mCircleMassage);
			intent2.putExtras(bundle);
			sendBroadcast(intent2);
		}
	}

	/**
	 * Asks the server whether the user is authorized. If not, it shows the second status text with
	 * a button that opens StatusAuthActivity and re-enables send; if so and the title is "回复", the
	 * content is posted on mRid through mAdapter.sendMsg. A network error shows a toast and
	 * re-enables send.
	 */
	public void isAuth(final String tip, final String title, final String rid,
					   final CircleComments comment,final int position,final View view,
					   final String content){
		final String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
		GsonRequest<IsAuth> isAuthRequest = new GsonRequest<IsAuth>(
				Request.Method.POST,
				BizConstants.ISAUTH,
				IsAuth.class,
				new Response.Listener<IsAuth>() {
					@Override
					public void onResponse(final IsAuth response) {
						isHasClicked = response.getIsAuth();
						if(!response.getIsAuth()) {
							new AlertDialog.Builder(CircleDetailActivity.this).
									setTitle(tip).
									setMessage(CommonUtil.getAuthStatusForHandle(response.getStatus())[1]).
									setPositiveButton("立即认证", new
											DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface arg0,
																	int arg1) {
													gotoAuth();
												}
											}).
									setNegativeButton("取消", null).
									show();
							mSendButton.setClickable(true);
							return;
						}
						//回复
						if(!TextUtils.isEmpty(title) && title.trim().equals("回复")){
							mAdapter.sendMsg(MyApplication.getInstance().getCurrentUserInfo().getUid(), mRid, content);
							mPraiseNumTextView.setClickable(true);

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(CircleDetailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
						mSendButton.setClickable(true);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", uid);
				return map;
			}
		};
		performRequest(isAuthRequest);
	}

	public void gotoAuth() {
		Intent intent = new Intent(CircleDetailActivity.this,
				StatusAuthActivity.class);
		CircleDetailActivity.this.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReFreashRecever);
		mReFreashRecever = null;
	}

	/**
	 * Callback from the base activity; when it reports false, the post is reloaded with
	 * isCollectionReq true, which updates the collect icon and closes the screen with back(true).
	 */
	@Override
	protected void onAttentionChange(boolean isAttentionPerson) {
		super.onAttentionChange(isAttentionPerson);

		if (!isAttentionPerson) {
			getCircleDetailFromServer(true);
		}
	}

	/**
	 * 表情
	 */
	// 控制软键盘。。。
					View.OnClickListener faceClick = new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if(addFaceToolView.getVisibility()==View.VISIBLE){
								addFaceToolView.setVisibility(View.GONE);
								isVisbilityFace = false;
							}else{
								addFaceToolView.setVisibility(View.VISIBLE);
								isVisbilityFace = true;
							}

							if (mFaceHelper == null) {
								mFaceHelper = new SelectFaceHelper(mComment, CircleDetailActivity.this);
								mFaceHelper.setmOnFaceOprateListener(mOnFaceOprateListener);
							}
							if (mFaceHelper.isShow()) {
								mFaceHelper.hideSmileyPopup(false);
							} else {
								if(mFaceHelper.isKeyBoardShow()){
									mFaceHelper.hideKeyBoard();
									//隐藏键盘
									InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
								}else{
									//显示表情
									mFaceHelper.showSmileyPopup();
								}
							}
						}
					};

	/**
	 * Inserts a chosen face at the cursor, and deletes a whole bracketed face token with one press
	 * of the face delete key.
	 */
	SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {
		@Override
		public void onFaceSelected(SpannableString spanContent) {
			if (spanContent != null) {
				int index = mComment.getSelectionStart();
				Editable edit = mComment.getEditableText();
				// With no cursor, or the cursor at the end, the face is appended; otherwise it is
				// inserted at the cursor.
				if (index < 0 || index >= edit.length()) {
					edit.append(spanContent);
				} else {
					edit.insert(index, spanContent);
				}
			}
		}

		@Override
		public void onFaceDeleted() {
			int selection = mComment.getSelectionStart();
			String text = mComment.getText().toString();
			// If the character before the cursor is "]", everything back to the previous "[" is
			// deleted as one token, so "hi[ab]" with the cursor at the end loses "[ab]" from index
			// 2. Otherwise one character is deleted, and a cursor at 0 deletes nothing.
			if (selection > 0) {
				String text2 = text.substring(selection - 1, selection);
				if ("]".equals(text2)) {
					int start = text.lastIndexOf("[", selection - 1);
					int end = selection;
					if (start >= 0) {
						mComment.getText().delete(start, end);
						return;
					}
				}
				mComment.getText().delete(selection - 1, selection);
			}
		}

	};
}
