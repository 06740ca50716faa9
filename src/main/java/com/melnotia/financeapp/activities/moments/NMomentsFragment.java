/*
 * Runs the two-tab social feed screen, All and Following, using a single ViewPager page whose one
 * ListView is reused by both tabs. The All feed lives in the CircleManager singleton and reports
 * back through mAllCircle. The Following feed lives in NewsManager's per-label maps and reports
 * back through the NewsManager.AllNewsCallback methods. Pull-to-refresh at the top and bottom, tab
 * switches and activity results all go through loadMomentsDataFromServer, initDynamicCircleLists
 * or initCircleList. Broadcast receivers, and the Volley requests started from CircleAdapter,
 * change the loaded posts in place and then redraw the list.
 */
package com.melnotia.financeapp.activities.moments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.db.UserDao;
import com.easemob.chatui.domain.User;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.NMomentsSearchActivity;
import com.melnotia.financeapp.activities.adapter.CircleChildAdapter;
import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.activities.message.RecentMsgFragment;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTBaseFragment;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.campaignmanager.CircleManager;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.db.DatabaseHelper;
import com.melnotia.financeapp.dialog.ChooseLabelDialog;
import com.melnotia.financeapp.emoji.CommonUserClickSpan;
import com.melnotia.financeapp.emoji.EmojiParser;
import com.melnotia.financeapp.emoji.SmileyParser;
import com.melnotia.financeapp.entities.AttachEntity;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.GetnewFriends;
import com.melnotia.financeapp.entities.ImageBean;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.Label;
import com.melnotia.financeapp.entities.LinkAttachEntity;
import com.melnotia.financeapp.entities.NewfriendBean;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.CommonFriendBean;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.utils.StringUtils;
import com.melnotia.financeapp.views.CToast;
import com.melnotia.financeapp.util.NoScrollGridView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态模块
 */
public class NMomentsFragment extends XTBaseFragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, SwipyRefreshLayout.OnRefreshListener,
		NewsManager.AllNewsCallback {

	/**
	 * Flag values stored in a post's isattention and ispraise fields; every follow and praise
	 * check compares against these two strings.
	 */
	public static final String CONSTANT_YES = "Y";
	public static final String CONSTANT_NO = "N";
	/**
	 * Returned from setTag() so the base fragment can identify this screen.
	 */
	static final String TAG = NMomentsFragment.class.getSimpleName();
	/**
	 * Action handled by RefreashBroadcast; its extras carry an "operator" code and the changed
	 * post under "rid".
	 */
	public static final String NEED_FREASH_ACTION = "NMomentsFragment_NEED_FREASH";
	/**
	 * Action handled by RefreshListShareCountReciver, which adds one to the share count of the row
	 * stored in sharePosition.
	 */
	public static final String NOTIFY_LIST_SHARE_COUNT = "NMomentsFragment_Share_ocunt";
	/**
	 * Request code for PassMassageActivity; onActivityResult reloads the All feed only when this
	 * code returns with result 1001 while the All tab is showing.
	 */
	public static final int REQUEST_CODE_ADD_CIRCLE = 101;
	/**
	 * Passed with every CircleDetailActivity start from a row; onActivityResult has no case for
	 * it, so returning from the detail screen reloads nothing.
	 */
	public static final int REQUEST_CODE_VIEW_CIRCLE_DETAIL = 102;
	public static final String TABLE_NAME = "tag_maxid";
	/**
	 * circleType takes one of these two values and onRefresh, onNewsBack and the tab listener
	 * branch on it to pick the data source.
	 */
	public static final String TYPE_ALL = "all";
	public static final String TYPE_ATTENTION = "attention";
	public static boolean needCLICK = true;
	public static String NEW_FRIEND_ADD = "NMomentsFragment_Newfrined_add";//添加新朋友的广播
	/**
	 * Registered in initBroadCast against receiveBroadCast, which only clears isClick.
	 */
	public static String NEW_SHARE = "NMomentsFragment_NewSHARE_add";

	/**
	 * Filled by getPushFriend; while non-null it makes the row at position 1 of the All tab show
	 * the recommended-contact card.
	 */
	NewfriendBean newfriendResponse;
	/**
	 * Starts as an empty list in onCreate and is replaced by the response of
	 * updateWithNewLocation; at most its first four entries appear in the row at position 2.
	 */
	List<GetnewFriends> getnewFriendses;
	private Context mContext;
	private SegmentedGroup mMomentsTabGroup;
	private ViewPager mViewPager;
	private RadioButton mMomentsTabAll, mMomentsTabAttention;
	private List<View> mViews;
	private View mAllPosts;

	private TextView msgText;
	private ImageView enterMsg;
	public int widthPixels;
	boolean isAuth = false;
	private TextView message;
	private CToast toast;
	private EMConversation conversation;
	private Label gridItem = null;
	TextView mNewText;
	TextView mSelectedView;

	/**
	 * Follow state of each recommended friend, keyed by its index in getnewFriendses, 0 for not
	 * followed and 1 for followed. Every index gets 0 when a new list arrives, and the slot's
	 * follow button flips it before the request is sent.
	 */
	HashMap<Integer, Integer> newFriendsAttention = new HashMap<>();

	/**
	 * When false, a refresh of a non-empty All feed is sent with isPositive true. onActivityResult
	 * sets it false for one call, and onPageSelected can clear it for good.
	 */
	boolean defaultLoadData = true;
	ImageView mNodataDynamics;
	/**
	 * 0 for the All tab and 1 for the Following tab. Most callbacks touch the adapter or the extra
	 * cards only while it is 0.
	 */
	int currentIndex = 0;
	ChooseLabelDialog mLabelDialog;
	private String mTagNewsMaxId = "0",mTagNewMinId = "";
	/**
	 * Sent as the refresh id when the Following list for the current label is empty;
	 * initCircleList does not forward it to NewsManager.
	 */
	private String attentionListRefreshRid = "0";
	String circleType;//类型 attention 或 all

	/**
	 * One layout for both tabs; set to refresh in BOTH directions so onRefresh receives TOP and
	 * BOTTOM pulls.
	 */
	SwipyRefreshLayout mSwipyRefreshLayout;

	/**
	 * Replaced whenever the visible feed changes, by initAllCircle for All and by onNewsBack for
	 * Following, so it always wraps the list shown in circleListView.
	 */
	CircleAdapter circleAdapter;
	/**
	 * Set true in onViewCreated and by every initCircleList call. A switch to a Following tab that
	 * already has data reloads only while this is true, and clears it first.
	 */
	Boolean isRefresh = false;
	boolean isClick = true;
	/**
	 * Default display width in pixels, read once in onCreate. Used for photo grid widths, the
	 * toast width and where the edit button animation ends.
	 */
	private int mScreenWidth = 0;
	CircleManager mCircleManager;
	/**
	 * Label index used for every NewsManager map lookup; nothing here assigns it, so it stays 0.
	 */
	int currIndex = 0;
	public NMomentsFragment() {
		super();
	}


	boolean mNewsNeedRefresh = false;

	/**
	 * 收到刷新广播后同步首页动态列表中对应的动态
	 */
	public class RefreashBroadcast extends BroadcastReceiver {

		/**
		 * Syncs one post of the All feed after it changed on another screen. It finds the post by
		 * rid, then removes it (operator 2000), marks its author followed (4000) or unfollowed
		 * (3000), or swaps in the new copy (any other code). Broadcasts that arrive while the
		 * Following tab is showing change nothing.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Index of the same post in getLastDynamicDatas; set to the list size while no match
			// has been found.
			int topPostion = 0;
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				int operator = bundle.getInt("operator");
				CircleMassage rid = bundle.getParcelable("rid");
				List<CircleMassage> lastDynamicDatas = null;
				List<CircleMassage> dynamicDatas = null;
				int operatView = -1;
				// dynamicDatas stays null on the Following tab, so the whole block below is
				// skipped.
				if (currentIndex == 0) {
					dynamicDatas = mCircleManager.getDynamicDatas();
				}
				if (dynamicDatas != null) {
					int dateLenth = dynamicDatas.size();
					// The list length serves as the "not found" marker. With five posts and no
					// match operatView stays 5 and the `operatView < dateLenth` test skips every
					// action.
					operatView = dateLenth;
					for (int j = 0; j < dateLenth; j++) {
						if (dynamicDatas.get(j).getRid().equals(rid.getRid())) {
							operatView = j;
							break;
						}
					}
					if (operatView < dateLenth) {
						// 2000 removes the post through CircleManager, which gets both the index
						// and the rid.
						if (operator == 2000) {
							if (operatView < dateLenth) {
								mCircleManager.remove(operatView, rid.getRid());
								circleAdapter.notifyDataSetChanged();
							}

						} else {
							// Follow state belongs to a user, so every post by the same author is
							// set to "Y", not only the one that was changed. synLastData then
							// applies the same change to the second list the manager keeps.
							if (operator == 4000) {
								String uid = mCircleManager.getDynamicDatas().get(operatView).getUserid();
								for (CircleMassage massage : mCircleManager.getDynamicDatas()
										) {
									if (uid.equals(massage.getUserid())) {
										massage.setIsattention(CONSTANT_YES);
									}
								}
								lastDynamicDatas = mCircleManager.getLastDynamicDatas();
								int size = 0;
								if (lastDynamicDatas != null && !lastDynamicDatas.isEmpty()) {
									size = lastDynamicDatas.size();
									topPostion = size;
									for (int i = 0; i < size; i++) {
										if (lastDynamicDatas.get(i).getRid().equals(rid.getRid())) {
											topPostion = i;
											break;
										}
									}
								}
								synLastData(mCircleManager.getLastDynamicDatas(), CONSTANT_YES,	lastDynamicDatas.get(topPostion));
							} else if(operator == 3000) {
								String uid = mCircleManager.getDynamicDatas().get(operatView).getUserid();
								for (CircleMassage massage : mCircleManager.getDynamicDatas()
										) {
									if (uid.equals(massage.getUserid())) {
										massage.setIsattention(CONSTANT_NO);
									}

								}
								lastDynamicDatas = mCircleManager.getLastDynamicDatas();
								int size = 0;
								if (lastDynamicDatas != null && !lastDynamicDatas.isEmpty()) {
									size = lastDynamicDatas.size();
									topPostion = size;
									for (int i = 0; i < size; i++) {
										if (lastDynamicDatas.get(i).getRid().equals(rid.getRid())) {
											topPostion = i;
											break;
										}
									}
								}
								synLastData(mCircleManager.getLastDynamicDatas(), CONSTANT_NO, lastDynamicDatas.get(topPostion));
							} else {
								// Any other operator code keeps both lists the same length and
								// only replaces the stale copy of the post.
								lastDynamicDatas = mCircleManager.getLastDynamicDatas();
								int size = 0;
								if (lastDynamicDatas != null && !lastDynamicDatas.isEmpty()) {
									size = lastDynamicDatas.size();
									topPostion = size;
									for (int i = 0; i < size; i++) {
										if (lastDynamicDatas.get(i).getRid().equals(rid.getRid())) {
											topPostion = i;
											break;
										}

									}
								}
								if (operatView < dateLenth) {
									// Insert the fresh copy at the found index, then drop the old
									// copy that has moved to index+1. For example, index 2 in
									// [a,b,c,d] gives [a,b,c',d].
									dynamicDatas.add(operatView, rid);
									dynamicDatas.remove(operatView + 1);
									// The second list is patched only when the post was found
									// there, that is when topPostion is below the list size.
									if (lastDynamicDatas != null && topPostion < lastDynamicDatas.size()) {
										lastDynamicDatas.add(topPostion, rid);
										lastDynamicDatas.remove(topPostion + 1);
									}
								}


							}
						}
						if (currentIndex == 0)//首页
							circleAdapter.notifyDataSetChanged();
					}
				}
			}


		}
	}

	/**
	 * Bumps the share counter of the row whose share button was last tapped, using sharePosition
	 * from fillComment. Nothing happens while the Following tab is showing.
	 */
	public class RefreshListShareCountReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			List<CircleMassage> circleMassages = null;
			if (currentIndex == 0){
				circleMassages = circleAdapter.getDataList();
			}
			if (circleMassages != null) {
				CircleMassage massage = circleMassages.get(sharePosition);
				int shareCount = 0;
				// A missing or non-numeric count counts as 0, so "12" becomes "13" and null
				// becomes "1".
				try {
					shareCount = Integer.parseInt(massage.getSharenum());
				}catch (Exception e){
					//转换失败
				}
				shareCount = shareCount+1;
				massage.setSharenum(shareCount + "");
				if (currentIndex == 0)//首页
					circleAdapter.notifyDataSetChanged();
			}


		}
	}
	/**
	 * Row index saved by the share button in fillComment and read by RefreshListShareCountReciver.
	 */
	int sharePosition = 0;
	private int gridOldPostion = 0;
	/**
	 * The receivers are kept in fields so onDestroy can unregister the same instances.
	 */
	private RefreashBroadcast mReFreashRecever;
	private RefreshListShareCountReciver mShareCountReciver;
	private NewMessageBroadcastReceiver mMsgReceiver;


	/**
	 * Puts new posts ahead of the first "normal" entry, so leading non-normal entries stay on top.
	 * The index is 0 if no normal entry exists, and a circleType of "ad" places them two from the
	 * end instead. For example, [ad, ad, normal, normal] gets the new posts at index 2. A null
	 * list becomes a new empty list, and null or empty messages return the list unchanged.
	 */
	public List<CircleMassage> addDataToTop(List<CircleMassage> dynamicDatas, List<CircleMassage> messages) {
		if (dynamicDatas == null) {

			dynamicDatas = new ArrayList<CircleMassage>();
		}
		int index = 0;
		if (messages != null && messages.size() > 0) {
			int size = dynamicDatas.size();
			for (int i = 0; i < size; i++) {
				if (dynamicDatas.get(i).getType().equals("normal")) {
					index = i;
					break;
				}
			}
		} else {
			return dynamicDatas;
		}
		index = circleType.equals("ad") ? dynamicDatas.size() - 2 : index;
		dynamicDatas.addAll(index, messages);
		return dynamicDatas;
	}

	/**
	 * 加载初始的数据
	 */
	public void loadMomentsDataFromServer(String postionType) {//刷新当前tab
		// For All, an empty manager list gets a "first" load. Otherwise it gets a "refresh", with
		// isPositive as the inverse of defaultLoadData.
		if (TYPE_ALL.equals(postionType)) {
			if (mCircleManager.getDynamicDatas().size() == 0) {
				initDynamicCircleLists("first", "10", mCircleManager.refreshRid, true);
			} else {
				if (defaultLoadData)
					initDynamicCircleLists("refresh", "10", mCircleManager.refreshRid, false);
				else {
					initDynamicCircleLists("refresh", "10", mCircleManager.refreshRid, true);
				}
			}
		} else if (TYPE_ATTENTION.equals(postionType)) {
			if (NewsManager.getInstance((MainActivity)getActivity()).mNewsMap.get(currIndex).size() == 0) {
				initCircleList("first", "10", attentionListRefreshRid, false);
			} else {
				initCircleList("refresh", "10", NewsManager.getInstance((MainActivity)getActivity()).mMapTopRids.get(currIndex) ,false);
			}
		}
	}

	/**
	 * A dialog is shown for "first" and "refresh" but not for "load", because bottom loads already
	 * show the swipe spinner. The answer arrives in mAllCircle, which removes the dialog.
	 */
	private void initDynamicCircleLists(String requestType, String count, String refreshRid, boolean isPositive) {
		if ("first".equals(requestType) || "refresh".equals(requestType)) {
			showProgressDialog(getString(R.string.loading), true);
		}
		mCircleManager.initDynamicCircleLists(requestType, count, refreshRid, isPositive);
	}


	/**
	 * Keeps the host activity as the context for inflaters, adapters and the emoji parser;
	 * onDetach sets it back to null.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mContext = null;
	}

	/**
	 * Order matters here. The layout is set before any view lookup, and both manager callbacks are
	 * registered before any load can answer. PreferenceUtils is initialised before onViewCreated
	 * reads the stored location, and the writable database opened here is closed in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		setXTContentView(R.layout.moments_fragment);
		getnewFriendses = new ArrayList<GetnewFriends>();
		mCircleManager = CircleManager.getInatance();
		mCircleManager.setAllCirclesReturn(mAllCircle);
		// The Following tab's lists are filled only while a callback is set.
		NewsManager.getInstance((MainActivity) getActivity()).setCallBack(this);
		mDbHelper = DatabaseHelper.getInstance(getActivity());
		mDb = mDbHelper.getWritableDatabase();
		PreferenceUtils.init(getActivity());
		initBroadCast();

		getPushFriend();
	}

	/**
	 * Registers four receivers on the host activity: share, post sync, share count, and the chat
	 * SDK's new-message action. If a registration throws, the exception is swallowed and the
	 * remaining ones are skipped.
	 */
	private void initBroadCast() {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(NEW_SHARE);
			getActivity().registerReceiver(receiveBroadCast, intentFilter);

			mReFreashRecever = new RefreashBroadcast();
			IntentFilter intentFilter1 = new IntentFilter();
			intentFilter1.addAction(NEED_FREASH_ACTION);
			getActivity().registerReceiver(mReFreashRecever, intentFilter1);

			mShareCountReciver = new RefreshListShareCountReciver();
			IntentFilter intentFilter2 = new IntentFilter();
			intentFilter2.addAction(NOTIFY_LIST_SHARE_COUNT);
			getActivity().registerReceiver(mShareCountReciver, intentFilter2);

			mMsgReceiver = new NewMessageBroadcastReceiver();
			IntentFilter msgFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
			// The chat new-message broadcast is ordered, so priority 3 decides where this receiver
			// runs. Its abortBroadcast stops the receivers with lower priority.
			msgFilter.setPriority(3);
			getActivity().registerReceiver(mMsgReceiver, msgFilter);
		} catch (Exception e) {

		}
	}

	/**
	 * Fetches one recommended contact for the signed-in user, and only when a uid is present. A
	 * non-null answer is stored and currentIndex is reset to 0. An error whose message is null
	 * shows the network-error text instead of the refresh-error text.
	 */
	private void getPushFriend() {
		String uid = MyApplication.getInstance().getUserToken().getUid();
		if (!TextUtils.isEmpty(uid)) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			RequestParamsWrapper rpw = new RequestParamsWrapper(param, false);
			String urlGsonRequest = BizConstants.GET_PUSHFRIEND + "?" + rpw.getParamsString();

			GsonRequest<NewfriendBean> gsonRequest = new GsonRequest<>(Request.Method.GET,
					urlGsonRequest, NewfriendBean.class, new Response.Listener<NewfriendBean>() {
				@Override
				public void onResponse(NewfriendBean genericResponse) {
					if (genericResponse != null) {
						newfriendResponse = genericResponse;
						currentIndex = 0;
					}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					String errorInfo = "刷新错误";
					if (null == volleyError.getMessage()) {
						errorInfo = "网络错误";
					}
					showToast(errorInfo);
				}
			});

			performRequest(gsonRequest);
		}
	}


	/**
	 * Opens the contact's profile page and logs the visit to analytics. The nickname is the
	 * message text before the first "加", so "AB加..." gives "AB". The message must contain that
	 * character, because indexOf would return -1 and substring would throw.
	 */
	private void gotoDynamicActivity(NewfriendBean bean) {
		AddActionOperator.addAction("personalDynamic_index", bean.getUid());
		MobclickAgent.onEvent(getActivity(), "CircleSomeOneViewController", "onclick");
		Intent intent = new Intent(getActivity(), UserInfo1Activity.class);
		intent.putExtra("rid", bean.getUid());
		intent.putExtra("nickname", bean.getMessage().substring(0, bean.getMessage().indexOf("加")));
		startActivity(intent);
	}

	public static NMomentsFragment newInstance() {

		return new NMomentsFragment();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Hide and show of fragments do not call onResume. stillAlive, which gates showToast, follows
	 * visibility, and onResume is called by hand when the fragment is shown again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		stillAlive = !hidden;
		if (toast != null) {
			toast.hide();
		}
		if(!hidden) {
			onResume();
		}
	}

	/**
	 * Binds the header. The tags 0 and 1 set on the two radio buttons are read back as
	 * currentIndex by onViewCreated and onCheckedChanged.
	 */
	private void initTab() {
		msgText = (TextView) findViewById(R.id.unread_msg_number);
		enterMsg = (ImageView) findViewById(R.id.entermsg);
		enterMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), RecentMsgFragment.class);
				startActivity(intent);
			}
		});

		mMomentsTabGroup = (SegmentedGroup) findViewById(R.id.moments_tab_group);
		mMomentsTabAll = (RadioButton) findViewById(R.id.moments_tab_all);
		mMomentsTabAttention = (RadioButton) findViewById(R.id.moments_tab_attention);

		mMomentsTabAll.setTag(0);
		mMomentsTabAttention.setTag(1);

		mMomentsTabGroup.setTintColor(getResources().getColor(R.color.striking_color), getResources().getColor(android.R.color.white));
		mMomentsTabGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Builds the single pager page. Both tabs show mAllPosts, so the pager's count is 1 and
	 * ViewPager clamps a request for item 1 to item 0. The empty `receiver` is registered here for
	 * the "FriendsRecommendsActivity" action and removed in onDestroy.
	 */
	private void initViewPager() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FriendsRecommendsActivity");

		getActivity().registerReceiver(receiver, intentFilter);

		mViewPager = (ViewPager) findViewById(R.id.moments_viewPager);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mViews = new ArrayList<View>();
		mAllPosts = inflater.inflate(R.layout.monents_msg_listview, null);
		mNodataDynamics = (ImageView) mAllPosts.findViewById(R.id.nodata);
		mViews.add(mAllPosts);
		mViewPager.setAdapter(new MomentsPagerAdapter(mViews));
		mViewPager.setOnPageChangeListener(this);
	}

	/**
	 * Checking a radio button fires onCheckedChanged when its state changes, and that listener
	 * loads the tab. currentIndex is then set to the index again.
	 */
	private void setCurrentItem(int index) {
		switch (index){
			case 0:
				mMomentsTabAll.setChecked(true);
				break;
			case 1:
				mMomentsTabAttention.setChecked(true);
				break;
		}
		currentIndex = index;
	};

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// All setup is skipped when the saved state carries isConflict true, and every later
		// callback checks its views for null because of this.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("isConflict", false)) {
			initTab();
			initViewPager();

			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			widthPixels = dm.widthPixels;
			findViewById(R.id.enter_search_nm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(getActivity(), NMomentsSearchActivity.class));
				}
			});

			circleListView = (ListView) mAllPosts.findViewById(R.id.circle_list);
			// The adapter wraps the manager's list, so data that the manager already holds is
			// shown with no network call.
			circleAdapter = new CircleAdapter(mCircleManager.getDynamicDatas(), mContext);
			mSwipyRefreshLayout = (SwipyRefreshLayout) mAllPosts.findViewById(R.id.swipy_refresh_layout);
			mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
			mSwipyRefreshLayout.setOnRefreshListener(this);

			mMomentsEdit = (LinearLayout) findViewById(R.id.moments_edit);
			mMomentsEdit.setOnClickListener(this);
			findViewById(R.id.moments_ad).setOnClickListener(this);
			// Parses the All button's tag, which gives 0.
			currentIndex = Integer.parseInt(String.valueOf(mMomentsTabAll.getTag()));
			circleType = TYPE_ALL;
			initGetFriends();

			// The index and type are restored from saved state, but setCurrentItem(0) below still
			// selects the All tab.
			if (savedInstanceState != null && savedInstanceState.containsKey("currentIndex")) {
				currentIndex = savedInstanceState.getInt("currentIndex");
			}
			if (savedInstanceState != null && savedInstanceState.getString("circleType") != null) {
				circleType = savedInstanceState.getString("circleType");
			}
			mViewPager.setCurrentItem(currentIndex, true);
			// Arms isRefresh so the first switch to Following loads that tab.
			isRefresh = true;
			setCurrentItem(0);
			// With cached posts the list is shown at once together with a count toast. Otherwise a
			// placeholder and dialog appear and a first load starts with rid "0".
			if (mCircleManager.getDynamicDatas() != null && mCircleManager.getDynamicDatas().size() != 0) {
				mNodataDynamics.setVisibility(View.GONE);
				circleListView.setVisibility(View.VISIBLE);
				circleListView.bringToFront();
				circleListView.setAdapter(circleAdapter);
				if (stillAlive)
					showToast(getString(R.string.refreshed_str, mCircleManager.getDynamicDatas().size()));
			} else {
				showProgressDialog();
				mNodataDynamics.setVisibility(View.VISIBLE);
				circleListView.setVisibility(View.GONE);
				circleListView.setAdapter(circleAdapter);
				// Calls the manager directly, skipping the fragment wrapper, because a dialog is
				// already shown on the line above.
				mCircleManager.initDynamicCircleLists("first", "10", "0", false);
			}
		}
	}

	/**
	 * Asks the server for recommended new friends, sending the uid and the stored area. On success
	 * the list is replaced and every index in newFriendsAttention is set to 0, so the follow icons
	 * start unfilled. Errors are ignored and the earlier list stays.
	 */
	private void updateWithNewLocation() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
		params.put("area", PreferenceUtils.getInstance().getUserLocation());
		RequestParamsWrapper rpw = new RequestParamsWrapper(params, true);
		String urlRequest = BizConstants.GET_NEWFRIENDS_URL + "?" + rpw.getParamsString();
		GsonRequest<BaseResponseWrapper<List<GetnewFriends>>> gsonRequest = new GsonRequest<BaseResponseWrapper<List<GetnewFriends>>>(
				Request.Method.GET, urlRequest,
				new TypeToken<BaseResponseWrapper<List<GetnewFriends>>>() {
				}.getType(),
				new Response.Listener<BaseResponseWrapper<List<GetnewFriends>>>() {
					@Override
					public void onResponse(BaseResponseWrapper<List<GetnewFriends>> response) {
						//更新成功
						getnewFriendses = response.getResObj();
						if(getnewFriendses!=null&&getnewFriendses.size()>0) {
							for (int i = 0; i < getnewFriendses.size(); i++) {
								newFriendsAttention.put(i, 0);
							}
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {

					}
				}
		);
		performRequest(gsonRequest);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (toast != null) {
			toast.hide();
		}
	}

	private void initGetFriends() {
		updateWithNewLocation();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("currentIndex", currentIndex);
		outState.putString("circleType", circleType);
		super.onSaveInstanceState(outState);
	}

	//滑动刷新
	@Override
	public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
		 // A TOP pull asks for newer posts and a BOTTOM pull for older ones. An empty list always
		 // gets "first". All uses CircleManager's refreshRid or refreshBottomId, and Following
		 // uses NewsManager's top or bottom rid for label currIndex.
		 if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {//下拉
	         if(TYPE_ALL.equals(circleType)){
				 if (mCircleManager.getDynamicDatas().size() > 0) {
					 initDynamicCircleLists("refresh", "10", mCircleManager.refreshRid, true);
				 } else {
					 initDynamicCircleLists("first", "10", mCircleManager.refreshRid, true);
				 }
			 }
			 if (TYPE_ATTENTION.equals(  circleType)) {
				 if (NewsManager.getInstance((MainActivity)getActivity()).mNewsMap.get(currIndex).size() > 0) {
					 initCircleList("refresh", "10",  NewsManager.getInstance((MainActivity)getActivity()).mMapTopRids.get(currIndex), false);
				 } else {
					 initCircleList("first", "10", attentionListRefreshRid, false);
				 }
			 }
		} else if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
        	 if(TYPE_ALL.equals(circleType)){
				 if (mCircleManager.getDynamicDatas().size() > 0) {
					 initDynamicCircleLists("load", "10", mCircleManager.refreshBottomId, true);
				 } else {
					 initDynamicCircleLists("first", "10", mCircleManager.refreshBottomId, true);
				 }
			 }
			 if (TYPE_ATTENTION.equals(circleType)) {
				 if (NewsManager.getInstance((MainActivity)getActivity()).mNewsMap.get(currIndex).size() > 0) {
					 initCircleList("load", "10",  NewsManager.getInstance((MainActivity)getActivity()).mMapBottomRids.get(currIndex), false);
				 } else {
					 initCircleList("first", "10", attentionListRefreshRid, false);
				 }
			 }
         }
	}

	/**
	 * The only list view. It sits in mAllPosts, and both tabs swap their own adapter into it.
	 */
	ListView circleListView;

	/**
	 * Rebuilds the adapter over CircleManager's list and puts the All feed back into the shared
	 * list view.
	 */
	private void initAllCircle() {
		circleAdapter = new CircleAdapter(mCircleManager.getDynamicDatas(), mContext);
		circleListView.setAdapter(circleAdapter);
	}


	@Override
	public String setTag() {
		return TAG;
	}

	/**
	 * All only rebinds the cached All list and does not fetch. Following slides the edit button
	 * out, then loads when its list is null or empty, or when isRefresh is set. initCircleList
	 * sets isRefresh again, so every switch that ends in a load also arms the next one.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		switch (i) {
			case R.id.moments_tab_all:
				currentIndex = Integer.parseInt(String.valueOf(mMomentsTabAll.getTag()));
				mViewPager.setCurrentItem(currentIndex, true);
				// both tabs share one list view; show the All feed in it again
				circleType = TYPE_ALL;
				initAllCircle();
				break;
			case R.id.moments_tab_attention:
				// Starts before the type changes; the animation affects only how the edit button
				// is drawn.
				createShoucangAnimationStart(mMomentsEdit);
				currentIndex = Integer.parseInt(String.valueOf(mMomentsTabAttention.getTag()));
				mViewPager.setCurrentItem(currentIndex, false);
				circleType = TYPE_ATTENTION;
				if (NewsManager.getInstance((MainActivity)getActivity()).mNewsMap.get(currIndex) == null || NewsManager.getInstance((MainActivity)getActivity()).mNewsMap.get(currIndex).size() <= 0) {
					loadMomentsDataFromServer(circleType);
				} else {
					if (isRefresh) {
						isRefresh = false;
						loadMomentsDataFromServer(circleType);
					}

				}

				break;
		}
	}

	/**
	 * Moves the given layout horizontally from its current x toward 40 pixels past the screen
	 * width over 300 ms, with y held. The listener methods are empty.
	 */
	private void createShoucangAnimationStart(LinearLayout mMomentsBottomLl) {
		AnimationSet animation = new AnimationSet(true);
		TranslateAnimation startTrAnim = new TranslateAnimation(mMomentsBottomLl.getX(), mScreenWidth + 40, mMomentsBottomLl.getY(), mMomentsBottomLl.getY());
		startTrAnim.setDuration(300);
		animation.addAnimation(startTrAnim);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mMomentsBottomLl.startAnimation(animation);
	}


	LinearLayout mMomentsEdit;

	/**
	 * POSTs the current uid to the business-auth endpoint. A positive status does nothing, and a
	 * negative one only shows a toast.
	 */
	final void getAuthStatus() {

		String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
		final GsonRequest<IsAuth> request = new GsonRequest<>(Request.Method.POST,
				BizConstants.ISAUTH, IsAuth.class,
				new Response.Listener<IsAuth>() {
					@Override
					public void onResponse(IsAuth isAuth) {
						boolean status = isAuth.getBusinessstatus();
						if (status) {

						} else {
							showToast("认证后才能发布~");

						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				}, uid) {
			@Override
			protected Map<String, String> getPostParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
				return params;
			}
		};
		performRequest(request);
	}

	@Override
	public void onClick(View v) {
		// The ad button asks the server with pos 0, which opens the ad form. The edit button
		// relies on the isAuth field, which starts false and is not set here, so taps go to the
		// server check. The button stays unclickable until that check answers or fails.
		switch (v.getId()) {
			case R.id.nodata:
				initCircleList("first", "3", attentionListRefreshRid, false);
				break;
			case R.id.moments_ad:
				isAuth("认证后才能发布广告哦~", 0);
				break;
			case R.id.moments_edit:
				if (isAuth) {
					mMomentsEdit.setClickable(true);
					startActivityForResult(new Intent(getActivity(), PassMassageActivity.class), REQUEST_CODE_ADD_CIRCLE);
				} else {
					mMomentsEdit.setClickable(false);
					isAuth("认证后才能发起动态哦~", -1);
				}
				break;
		}
	}


	/**
	 * Checks business auth on the server and then opens the ad form (pos 0) or the post form for
	 * result. When the user is not authenticated, a non-empty msg is shown and the auth screen
	 * opens. Both the answer and the error make the edit button clickable again.
	 */
	public void isAuth(final String msg, final int pos) {//0代表张贴类型为广告
		String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
		final GsonRequest<IsAuth> request = new GsonRequest<>(Request.Method.POST,
				BizConstants.ISAUTH, IsAuth.class,
				new Response.Listener<IsAuth>() {
					@Override
					public void onResponse(IsAuth isAuth) {
						mMomentsEdit.setClickable(true);
						boolean status = isAuth.getBusinessstatus();
						if (status) {
							if (pos == 0) {
								startActivity(new Intent(getActivity(), PassAdertisementActivity.class));
							} else {
								startActivityForResult(new Intent(getActivity(), PassMassageActivity.class), REQUEST_CODE_ADD_CIRCLE);
							}
						} else {
							if (msg != null && !msg.equals("")) {
								showToast(msg);
							}
							gotoAuth();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						mMomentsEdit.setClickable(true);
					}
				}, uid) {
			@Override
			protected Map<String, String> getPostParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
				return params;
			}
		};
		performRequest(request);
	}

	public void gotoAuth() {
		Intent intent = new Intent(getActivity(), StatusAuthActivity.class);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_ADD_CIRCLE:
				// Result 1001 from the post form refreshes the All feed with isPositive true.
				// loadMomentsDataFromServer reads defaultLoadData synchronously, so restoring it
				// on the next line is enough.
				if (resultCode == 1001 && currentIndex == 0) {
					defaultLoadData = false;
					loadMomentsDataFromServer(TYPE_ALL);
					defaultLoadData = true;
				}
				break;
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		// Reads currentIndex before setCurrentItem changes it, so leaving tab 1 clears
		// defaultLoadData, and nothing here sets it true again.
		if (currentIndex == 1) {
			defaultLoadData = false;
		}
		setCurrentItem(i);
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	/**
	 * Unregisters every receiver against the same activity it was registered on, then closes the
	 * database opened in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
		receiver = null;
		if (receiveBroadCast != null) {
			getActivity().unregisterReceiver(receiveBroadCast);
			receiveBroadCast = null;
		}
		if (mReFreashRecever != null) {
			getActivity().unregisterReceiver(mReFreashRecever);
			mReFreashRecever = null;
		}
		if (mShareCountReciver != null) {
			getActivity().unregisterReceiver(mShareCountReciver);
			mShareCountReciver = null;
		}
		if (mMsgReceiver != null) {
			getActivity().unregisterReceiver(mMsgReceiver);
		}
		if (mDb != null && mDb.isOpen()) {
			mDb.close();
		}
	}

	/**
	 * Sets the alpha of the whole host window; 1 is fully opaque and smaller values fade it.
	 */
	public void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = alpha;
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * Pages are fixed views from the list. instantiateItem returns the view itself as the page
	 * key, which is why isViewFromObject compares by identity.
	 */
	public class MomentsPagerAdapter extends PagerAdapter {

		public List<View> mViews;

		public MomentsPagerAdapter(List<View> mViews) {
			this.mViews = mViews;
		}


		@Override
		public int getCount() {
			return mViews != null ? mViews.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mViews.get(position), 0);
			return mViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}


	/**
	 * Renders each post. Rows of type "ad" go through fillBiginfo, and other rows go through
	 * fillBaseInfo, fillAttachment and fillComment. Views are recycled between both kinds, so
	 * every branch sets the visibility of every layout it uses.
	 */
	public class CircleAdapter extends AdapterBase<CircleMassage> {
		TextView praise_num;

		public CircleAdapter(List<CircleMassage> list, Context context) {
			super(list, context);
		}

		/**
		 * The row position comes from the tapped view's tag, which fillBaseInfo sets. Own and
		 * foreign posts both open UserInfo1Activity with the user id and nickname, one through
		 * direct extras and one through a Bundle.
		 */
		View.OnClickListener gotoOtherCircleListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UserInfo1Activity.class);
				Bundle bundle = new Bundle();
				CircleMassage dyMsg = getItem(Integer.valueOf(String.valueOf(v.getTag())));
				if (!TextUtils.isEmpty(dyMsg.getUserid()) && dyMsg.getUserid().equals(MyApplication
						.getInstance().getCurrentUserInfo().getUid())) {
					intent = new Intent(getActivity(), UserInfo1Activity.class);
					intent.putExtra(UserInfo1Activity.user_id, dyMsg.getUserid());
					intent.putExtra(UserInfo1Activity.nickname, dyMsg.getNickname());
					startActivity(intent);
				} else {
					bundle.putString(UserInfo1Activity.user_id, dyMsg.getUserid());
					bundle.putString(UserInfo1Activity.nickname, dyMsg.getNickname());
					startActivity(intent.putExtras(bundle));
				}
				MobclickAgent.onEvent(NMomentsFragment.this.getActivity(), "MomentHeadImgClick", "onclick");
			}
		};
		/**
		 * Opens the post detail for result and passes the row position from the view's tag.
		 */
		View.OnClickListener gotoCircleDetailListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = Integer.valueOf(String.valueOf(v.getTag()));
				CircleMassage dyMsg = getItem(pos);
				startActivityForResult(CircleDetailActivity.createIntent(getActivity(), dyMsg.getUserid(), dyMsg.getRid(), "", pos),
						REQUEST_CODE_VIEW_CIRCLE_DETAIL);
			}
		};

		int currAttentionPos = 0;

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {

			// Only a null convertView is inflated; a recycled row keeps the state of its last post
			// until the fill methods overwrite it.
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.moment_item_layout,
						viewGroup, false);
			}
			if (getItem(position) != null) {
				final CircleMassage item = getItem(position);

				LinearLayout ly1 = obtainViewFromViewHolder(view, R.id.ly1);
				LinearLayout ly2 = obtainViewFromViewHolder(view, R.id.ly2);
				LinearLayout comment_layout = obtainViewFromViewHolder(view, R.id.comment_layout);

				if (!StringUtils.isBlank(item.getType()) && "ad".equals(item.getType())) {//首页广告处理
					ly2.setVisibility(View.VISIBLE);

					comment_layout.setVisibility(View.GONE);
					ly1.setVisibility(View.GONE);//个人
					fillBiginfo(view, item, position);
				} else {//个人
					comment_layout.setVisibility(View.VISIBLE);
					ly1.setVisibility(View.VISIBLE);
					ly2.setVisibility(View.GONE);
					fillBaseInfo(view, item, position);
					fillAttachment(view, item, position);
					fillComment(view, item, position);
					ly1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivityForResult(CircleDetailActivity.createIntent(getActivity(), item.getUserid(), item.getRid(), "", position),
									REQUEST_CODE_VIEW_CIRCLE_DETAIL);
							MobclickAgent.onEvent(getActivity(), "DYFocus_dyin_intable", "onclick");
						}
					});
				}


			}
			return view;
		}

		/**
		 * Sends a text chat message through the chat SDK and saves the contact locally and in the
		 * app's contact map. The conversation is fetched once, for newfriendResponse's uid, while
		 * the message goes to nickName. newfriendResponse must be non-null, and empty text sends
		 * nothing.
		 */
		final void sendText(String text, String nickName) {

			if (text.length() > 0) {
				if (conversation == null) {
					conversation = EMChatManager.getInstance().getConversation(newfriendResponse.getUid());
				}
				// 设置当前conversation的所有message为已读
				conversation.resetUnreadMsgCount();
				//创建一条文本消息
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
				//设置消息body
				TextMessageBody txtBody = new TextMessageBody(text);
				message.addBody(txtBody);
				//设置发送人和接收人
				message.setFrom(MyApplication.getInstance().getUserToken().getUid());
				message.setTo(nickName);
				message.setDelivered(true);
				message.setReceipt(nickName);
				//把消息加入到此会话对象中
				conversation.addMessage(message);
				EMChatManager.getInstance().sendMessage(message, null);
				User user = new User();
				user.setUsername(newfriendResponse.getUid());
				user.setNick(newfriendResponse.getRealName());
				UserDao dao = new UserDao(getActivity());
				dao.saveContact(user);
				MyApplication.getInstance().getContactList().put(user.getUsername(), user);
			}
		}

		/**
		 * Fills an ad card with smiley-parsed text, the first attachment as image, the date and
		 * the licence badge. It also hosts the recommended-contact card at position 1 and the
		 * new-friends strip at position 2, so those appear even when that row is an ad.
		 */
		private void fillBiginfo(View view, final CircleMassage item, final int position) {

			TextView big_title = obtainViewFromViewHolder(view, R.id.big_title);
			TextView big_time = obtainViewFromViewHolder(view, R.id.big_time);
			ImageView license_status = obtainViewFromViewHolder(view, R.id.license_status);

			big_title.setText(SmileyParser.getInstance().addSmileySpans(item.getDetail()));
			big_title.setTextSize(16);

			ImageView big_img = obtainViewFromViewHolder(view, R.id.big_img);
			if(item.getAttach().size()>0){
				big_img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(BizConstants.IMG_URL+item.getAttach().get(0),big_img);
			}else {
				big_img.setVisibility(View.GONE);
			}
			// Shows at most the first ten characters of the date, for example "yyyy-MM-dd HH:mm"
			// becomes "yyyy-MM-dd". Shorter values are shown whole so substring cannot throw.
			if (item.getPublishdate().length() < 10) {
				big_time.setText(item.getPublishdate());
			} else {
				big_time.setText(item.getPublishdate().substring(0, 10));
			}
			if (item.getBusinessstatus())
				license_status.setVisibility(View.VISIBLE);
			else
				license_status.setVisibility(View.GONE);
			// gotoCircleDetailListener reads the position from this tag.
			obtainViewFromViewHolder(view, R.id.ly2).setTag(position);
			// Cards without feedhtml open the post detail, and the others open that page in
			// WebActivity.
			if (StringUtils.isBlank(item.getFeedhtml())) {
				obtainViewFromViewHolder(view, R.id.ly2).setOnClickListener(gotoCircleDetailListener);
			} else {
				obtainViewFromViewHolder(view, R.id.ly2).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WebActivity.startActivity(getActivity(), item.getFeedhtml(), "");
					}
				});
			}

			//添加新朋友
			if (position == 1 && newfriendResponse != null && currentIndex == 0 && !isDelete) {
				obtainViewFromViewHolder(view, R.id.hey).setVisibility(View.VISIBLE);
				obtainViewFromViewHolder(view, R.id.delete).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isDelete = true;
						notifyDataSetChanged();
					}
				});
				final ImageView user_avatar = obtainViewFromViewHolder(view, R.id.hey_user_avatar);
				TextView hey_text = obtainViewFromViewHolder(view, R.id.hey_text);
				hey_text.setMovementMethod(LinkMovementMethod.getInstance());
				TextView names = obtainViewFromViewHolder(view, R.id.hey_name);
				TextView positonal_text = obtainViewFromViewHolder(view, R.id.hey_positiona);
				TextView company_name = obtainViewFromViewHolder(view, R.id.hey_company);
				TextView common_friends = obtainViewFromViewHolder(view, R.id.hey_friends);
				user_avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoDynamicActivity(newfriendResponse);
					}
				});

				positonal_text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoDynamicActivity(newfriendResponse);
					}
				});
				CommonUserClickSpan commonUserClickSpan = new CommonUserClickSpan(getActivity());

				commonUserClickSpan.setOnClickEvent(new CommonUserClickSpan.onClickEvent() {
					@Override
					public void onClick() {
						gotoDynamicActivity(newfriendResponse);
					}
				});
				String name = newfriendResponse.getRealName();
				String str = "您的通讯录联系人" + name + getString(R.string.hey_text);
				SpannableString sp = new SpannableString(str);
				// Colors and makes clickable a 5-character slice ending 3 characters before the
				// end, which lies in the R.string.hey_text part. For a 30-character text that is
				// indices 22 to 26.
				sp.setSpan(commonUserClickSpan, sp.length() - 8, sp.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_color));
				sp.setSpan(colorSpan, sp.length() - 8, sp.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				hey_text.setText(sp);
				if (newfriendResponse.getRealName() != null) {
					names.setText(newfriendResponse.getRealName());
				}
				if (newfriendResponse.getCompany() != null) {
					company_name.setText(newfriendResponse.getCompany());
				}
				if (newfriendResponse.getTitle() != null) {
					positonal_text.setText(newfriendResponse.getTitle());
				}
				if (newfriendResponse.getPicName() != null) {
					ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(newfriendResponse.getPicName()), user_avatar);
				}
				//获取共同朋友
				List<CommonFriendBean> commonFriendList = newfriendResponse.getCommonFriendList();
				// Three or more common friends first get the "等N位" text with the server count.
				// Exactly three is then overwritten with the fixed "3位" text, so only more than
				// three keeps the server count. One or two friends list every name.
				if (commonFriendList != null && commonFriendList.size() != 0) {
					if (commonFriendList.size() >= 3) {
						common_friends.setText("你们共同拥有" + commonFriendList.get(0).getCommonfriendname().toString() + "、" + commonFriendList.get(1).getCommonfriendname().toString() + "、" + commonFriendList.get(2).getCommonfriendname().toString() + "等" + newfriendResponse.getCommonfriendcount() + "位好友！");
					}
					if (commonFriendList.size() == 3) {
						common_friends.setText("你们共同拥有" + commonFriendList.get(0).getCommonfriendname().toString() + "、" + commonFriendList.get(1).getCommonfriendname().toString() + "、" + commonFriendList.get(2).getCommonfriendname().toString() + "3位好友！");
					} else if (commonFriendList.size() == 1) {
						common_friends.setText("你们共同拥有" + commonFriendList.get(0).getCommonfriendname().toString() + "1位好友！");
					} else if (commonFriendList.size() == 2) {
						common_friends.setText("你们共同拥有" + commonFriendList.get(0).getCommonfriendname().toString() + "、" + commonFriendList.get(1).getCommonfriendname().toString() + "2位好友!");
					}
				}
			} else {
				obtainViewFromViewHolder(view, R.id.hey).setVisibility(View.GONE);
			}
			//四个新朋友适配
			if (position == 2 && getnewFriendses.size() > 0 && currentIndex == 0) {
				ImageView user_avatar;
				TextView time;
				TextView names;
				TextView position_text, company_name;
				ImageView attention;
				obtainViewFromViewHolder(view, R.id.delete_friends).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isDelete = true;
						CircleAdapter.this.notifyDataSetChanged();
					}
				});
				obtainViewFromViewHolder(view, R.id.new_ly).setVisibility(View.VISIBLE);
				int newIds[] = {R.id.new1, R.id.new2, R.id.new3, R.id.new4};
				int userIds[] = {R.id.name_new, R.id.name_new2, R.id.name_new3, R.id.name_new4};
				final int userAvatars[] = {R.id.user_avatar_new, R.id.user_avatar_new2, R.id.user_avatar_new3, R.id.user_avatar_new4};
				int positions[] = {R.id.position1, R.id.position2, R.id.position3, R.id.position4};
				int companys[] = {R.id.positional_new, R.id.positional_new2, R.id.positional_new3, R.id.positional_new4};
				int times[] = {R.id.time_new, R.id.time_new2, R.id.time_new3, R.id.time_new4};
				int attentions[] = {R.id.attention_new, R.id.attention_new2, R.id.attention_new3, R.id.attention_new4};
				int newFriendsCount = getnewFriendses.size();
				// Only four slots exist in the layout, so 7 recommendations show 4.
				newFriendsCount = newFriendsCount > 4 ? 4 : newFriendsCount;
				for (int i = 0; i < newFriendsCount; i++) {
					final int index = i;
					obtainViewFromViewHolder(view, newIds[i]).setVisibility(View.VISIBLE);
					// The title is cut to 4 characters plus "...", so "ABCDEFG" becomes "ABCD...".
					// The company and username below use 6 and 4 characters.
					if (getnewFriendses.get(i).getTitle().length() <= 4) {
						position_text = obtainViewFromViewHolder(view, positions[i]);
						position_text.setText(getnewFriendses.get(i).getTitle());
					} else {
						position_text = obtainViewFromViewHolder(view, positions[i]);
						position_text.setText(getnewFriendses.get(i).getTitle().substring(0, 4) + "...");
					}
					if (getnewFriendses.get(i).getCompany().length() <= 6) {
						company_name = obtainViewFromViewHolder(view, companys[i]);
						company_name.setText(getnewFriendses.get(i).getCompany());
					} else {
						company_name = obtainViewFromViewHolder(view, companys[i]);
						company_name.setText(getnewFriendses.get(i).getCompany().substring(0, 6) + "...");
					}
					if (getnewFriendses.get(i).getUsername().length() <= 4) {
						names = obtainViewFromViewHolder(view, userIds[i]);
						names.setText(getnewFriendses.get(i).getUsername());
					} else {
						names = obtainViewFromViewHolder(view, userIds[i]);
						names.setText(getnewFriendses.get(i).getUsername().substring(0, 4) + "...");

					}
					user_avatar = obtainViewFromViewHolder(view, userAvatars[i]);
					ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(getnewFriendses.get(i).getHeadimg()), user_avatar);
					user_avatar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isClick = false;
							Intent intent = new Intent(getActivity(), UserInfo1Activity.class);
							intent.putExtra(UserInfo1Activity.user_id, getnewFriendses.get(index).getUid());
							intent.putExtra(UserInfo1Activity.nickname, getnewFriendses.get(index).getUsername());
							startActivity(intent);
							MobclickAgent.onEvent(getActivity(), "MomentsNewfriendViewController action", "onclick");
						}

					});
					// v is the slot layout, so the lookup finds that slot's own avatar and
					// forwards the tap to it.
					obtainViewFromViewHolder(view, newIds[i]).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							v.findViewById(userAvatars[index]).performClick();
						}
					});

					attention = obtainViewFromViewHolder(view, attentions[i]);

					// Every index below the list size has an entry, because the response handler
					// fills one per recommendation.
					if(newFriendsAttention.get(i)==0){
						attention.setImageResource(R.drawable.moments_attention_no);
					}else {
						attention.setImageResource(R.drawable.moments_attention_yes);
					}
					attention.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// The icon and the map flip at once, before the server answers. The
							// request then updates every post by that user in the All list.
							if (newFriendsAttention.get(index)==1) {
								((ImageView) v).setImageResource(R.drawable.moments_attention_no);
								newFriendsAttention.put(index, 0);
								cancelAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), getnewFriendses.get(index).getUid(), index);
							} else {
								((ImageView) v).setImageResource(R.drawable.moments_attention_yes);
								newFriendsAttention.put(index, 1);
								addAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), getnewFriendses.get(index).getUid(), index);
							}
						}
					});
					ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(getnewFriendses.get(i).getHeadImg()), user_avatar);
					// The flag picks the subtitle text. Any other flag leaves whatever text the
					// recycled slot held.
					if (getnewFriendses.get(i).getFlag().equals("attention")) {
						time = obtainViewFromViewHolder(view, times[i]);
						time.setText(getnewFriendses.get(i).getRecomfri() + "等" + getnewFriendses.get(i).getCommoncount() + "位好友也关注了TA");
					} else if (getnewFriendses.get(i).getFlag().equals("top")) {
						time = obtainViewFromViewHolder(view, times[i]);
						time.setText("您行业里最受欢迎的人");
					} else if (getnewFriendses.get(i).getFlag().equals("gradecity")) {
						time = obtainViewFromViewHolder(view, times[i]);
						time.setText("您同地区的" + getnewFriendses.get(i).getVocation() + "从业者");
					} else if (getnewFriendses.get(i).getFlag().equals("vocationcity")) {
						time = obtainViewFromViewHolder(view, times[i]);
						time.setText("您同地区的" + getnewFriendses.get(i).getVocation() + "从业者");
					}
				}
			} else {
				obtainViewFromViewHolder(view, R.id.new_ly).setVisibility(View.GONE);
			}

		}

		/**
		 * Fills a normal post header: avatar, badges, name, title, company, relation or city,
		 * time, body text and follow button. It repeats the contact card and new-friends strip
		 * from fillBiginfo and switches "business" posts to a compact one-line card.
		 */
		private void fillBaseInfo(View view, final CircleMassage item, final int position) {
			ImageView user_avatar = obtainViewFromViewHolder(view, R.id.user_avatar);
			TextView name = obtainViewFromViewHolder(view, R.id.name);
			TextView positional_titles_text = obtainViewFromViewHolder(view, R.id.positional_titles);
			TextView positional_titles_company = obtainViewFromViewHolder(view, R.id.positional_company);
			TextView time = obtainViewFromViewHolder(view, R.id.time);
			ImageView attention = obtainViewFromViewHolder(view, R.id.attention);
			TextView msg_title_tv = obtainViewFromViewHolder(view, R.id.msg_title);
			TextView user_location_info = obtainViewFromViewHolder(view, R.id.user_location_info);
			LinearLayout maket_layout = obtainViewFromViewHolder(view, R.id.maket_layout);
			TextView market_title = obtainViewFromViewHolder(view, R.id.market_title);
			TextView output_type = obtainViewFromViewHolder(view, R.id.noment_title);
			// The group title is emoji-parsed, then smiley spans are added, and it is hidden when
			// empty. Tapping it does nothing for a post with an empty type and opens feedhtml only
			// when one is present.
			if (TextUtils.isEmpty(item.getGroupposttitle())) {
				output_type.setVisibility(View.GONE);
			} else {
				output_type.setVisibility(View.VISIBLE);
				msg_title_tv.setLinksClickable(true);
				msg_title_tv.setMovementMethod(LinkMovementMethod.getInstance());
				String detail = item.getGroupposttitle();

				String msg = EmojiParser.getInstance(getContext()).parseEmoji(detail);

				output_type.setText(SmileyParser.getInstance().addSmileySpans(msg));
			}
			output_type.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isClick = false;
					if (TextUtils.isEmpty(item.getType())) {
						return;
					}
					if (!StringUtils.isBlank(item.getFeedhtml())) {
						WebActivity.startActivity(getActivity(), item.getFeedhtml(), "");
					}
					MobclickAgent.onEvent(getActivity(), "TargetInfo", "onclick");
				}
			});
			maket_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(CircleDetailActivity.createIntent(getActivity(), item.getUserid(), item.getRid(), "", position),
							REQUEST_CODE_VIEW_CIRCLE_DETAIL);
				}
			});
			//认证图片
			ImageView license_status = obtainViewFromViewHolder(view, R.id.license_status);
			if (item.getBusinessstatus()) {
				license_status.setImageResource(R.drawable.lisence_status_passed);
				license_status.setVisibility(View.VISIBLE);
			} else {
				license_status.setImageResource(R.drawable.lisence_status_unpass);
				license_status.setVisibility(View.GONE);
			}
			// A foreign post with no city shows the relation. A post whose nickname matches the
			// current user's name shows the city. A foreign post with a city shows
			// "relation，city", for example "同事，City".
			if ((StringUtils.isBlank(item.getCurrcity())) && (!item.getNickname().equals(MyApplication.getInstance().getCurrentUserInfo().getName()))) {
				user_location_info.setText(item.getFriendship());
			} else if (item.getNickname().equals(MyApplication.getInstance().getCurrentUserInfo().getName())) {
				user_location_info.setText(item.getCurrcity());
			} else {
				String relation = item.getFriendship();
				user_location_info.setText(!TextUtils.isEmpty(item.getCurrcity()) ? relation + "，" + item.getCurrcity()
						: relation);
			}

			// Only "pc" posts open a map at their coordinates. The listener is cleared otherwise,
			// because a recycled view may still hold the last one.
			if ("pc".equals(item.getType())) {
				user_location_info.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CircleTheMapActivity.startActivity(getActivity(), item.getDynamic().getLongitude(),
								item.getDynamic().getLatitude());
					}
				});
			} else {
				user_location_info.setOnClickListener(null);
			}
			// Resets to the default avatar before loading, so a recycled row never shows the
			// previous author while the new image is fetched.
			user_avatar.setImageResource(R.drawable.default_user_avatar);
			// user_avatar_v shows only when userstatus is the string "true".
			if (!StringUtils.isBlank(item.getUserstatus()) && item.getUserstatus().equals("true")) {
				obtainViewFromViewHolder(view, R.id.user_avatar_v).setVisibility(View.VISIBLE);
			} else {
				obtainViewFromViewHolder(view, R.id.user_avatar_v).setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(item.getPotname())) {
				ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(item.getPotname()), user_avatar);
			}
			user_avatar.setTag(position);
			user_avatar.setOnClickListener(gotoOtherCircleListener);
			if (item.getTitle().length() <= 4) {
				positional_titles_text.setText(item.getTitle());
			} else {
				positional_titles_text.setText(item.getTitle().substring(0, 4) + "...");

			}
			if (item.getCompany().length() <= 6) {
				positional_titles_company.setText(item.getCompany());
			} else {
				positional_titles_company.setText(item.getCompany().substring(0, 6) + "...");

			}
			if (item.getNickname().length() <= 4) {
				name.setText(item.getNickname());
			} else {
				name.setText(item.getNickname().substring(0, 4) + "...");

			}
			name.setTag(position);
			name.setOnClickListener(gotoOtherCircleListener);
			// The All tab shows the full trimmed date. The Following tab shows its first ten
			// characters, which requires at least ten.
			if (currentIndex == 0) {
				time.setText(item.getPublishdate().trim());
			} else {
				time.setText(item.getPublishdate().substring(0, 10));
			}
			msg_title_tv.setVisibility(View.VISIBLE);
			String detail = item.getDetail();
			if (!TextUtils.isEmpty(detail)) {
				detail = EmojiParser.getInstance(getContext()).parseEmoji(detail);

				msg_title_tv.setText(SmileyParser.getInstance().addSmileySpans(detail));
			} else {
				msg_title_tv.setVisibility(View.GONE);
			}
			msg_title_tv.setLinksClickable(true);
			msg_title_tv.setMovementMethod(LinkMovementMethod.getInstance());

			msg_title_tv.setTag(position);
			msg_title_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					CircleMassage dyMsg = getItem((Integer) v.getTag());
					// "pc" posts with a group title open NeedDetailsActivity with the parsed
					// intent under the key NeedModel.class.toString(). All other posts open the
					// detail for result.
					if ("pc".equals(dyMsg.getType())&&!TextUtils.isEmpty(dyMsg.getGroupposttitle())) {
						bundle.putString("msgid", "");
						bundle.putSerializable(NeedModel.class.toString(), dyMsg.getDynamic().getParseIntent());
						bundle.putString("type", "dynamic");
						startActivity(new Intent(getActivity(), NeedDetailsActivity.class).putExtras(bundle));
						return;
					}
					startActivityForResult(CircleDetailActivity.createIntent(getActivity(), dyMsg.getUserid(), dyMsg.getRid(), "", (Integer) v.getTag()),
							REQUEST_CODE_VIEW_CIRCLE_DETAIL);
					MobclickAgent.onEvent(getActivity(), "DYFocus_dyin_intable", "onclick");
				}
			});

			// The follow button is hidden for the user's own posts and for user id "-2".
			if (!MyApplication.getInstance().getCurrentUserInfo().getUid().equals(item.getUserid()) && (!item.getUserid().equals("-2"))) {

				attention.setVisibility(View.VISIBLE);
				if (CONSTANT_YES.equals(item.getIsattention())) {
					attention.setImageResource(R.drawable.moments_attention_yes);
					if ("-2".equals(item.getUserid())) {
						attention.setVisibility(View.GONE);
					} else {
						attention.setVisibility(View.VISIBLE);
					}
				} else {
					attention.setImageResource(R.drawable.moments_attention_no);
				}
				attention.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The choice is made at tap time from the post's current flag. The
						// request's success handler then sets the flag on every post by that
						// author.
						if (CONSTANT_YES.equals(item.getIsattention())) {
							cancelAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), item.getUserid(), position);
							MobclickAgent.onEvent(getActivity(), "DYfriend_dyFocus_alreadyguanzhu", "onclick");
						} else {
							addAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), item.getUserid(), position);
							MobclickAgent.onEvent(getActivity(), "DYfriend_dyFocus_guanzhu", "onclick");
						}

					}
				});
			} else {
				attention.setVisibility(View.GONE);
			}
			//添加新朋友
			if (position == 1 && newfriendResponse != null && currentIndex == 0 && !isDelete) {
				obtainViewFromViewHolder(view, R.id.hey).setVisibility(View.VISIBLE);
				obtainViewFromViewHolder(view, R.id.delete).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isDelete = true;
						notifyDataSetChanged();
					}
				});
				final ImageView user_avatar1 = obtainViewFromViewHolder(view, R.id.hey_user_avatar);
				TextView hey_text = obtainViewFromViewHolder(view, R.id.hey_text);
				hey_text.setMovementMethod(LinkMovementMethod.getInstance());
				TextView names = obtainViewFromViewHolder(view, R.id.hey_name);
				TextView positonal_text = obtainViewFromViewHolder(view, R.id.hey_positiona);
				TextView company_name = obtainViewFromViewHolder(view, R.id.hey_company);
				TextView common_friends = obtainViewFromViewHolder(view, R.id.hey_friends);
				CommonUserClickSpan commonUserClickSpan = new CommonUserClickSpan(getActivity());

				CommonUserClickSpan.onClickEvent event = new CommonUserClickSpan.onClickEvent() {
					@Override
					public void onClick() {
						gotoDynamicActivity(newfriendResponse);
					}
				};
				user_avatar1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoDynamicActivity(newfriendResponse);
					}
				});
				positonal_text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoDynamicActivity(newfriendResponse);
					}
				});
				commonUserClickSpan.setOnClickEvent(event);
				String name1 = newfriendResponse.getRealName();
				String str = "您的通讯录联系人" + name1 + getString(R.string.hey_text);
				SpannableString sp = new SpannableString(str);
				sp.setSpan(commonUserClickSpan, sp.length() - 8, sp.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_color));
				sp.setSpan(colorSpan, sp.length() - 8, sp.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				hey_text.setText(sp);
				if (newfriendResponse.getRealName() != null) {
					names.setText(newfriendResponse.getRealName());
				}
				if (newfriendResponse.getCompany() != null) {
					company_name.setText(newfriendResponse.getCompany());
				}
				if (newfriendResponse.getTitle() != null) {
					positonal_text.setText(newfriendResponse.getTitle());
				}

				if (newfriendResponse.getPicName() != null) {
					ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(newfriendResponse.getPicName()), user_avatar1);
				}
				//获取共同朋友
				List<CommonFriendBean> commonFriendList = newfriendResponse.getCommonFriendList();
				if (commonFriendList != null && commonFriendList.size() != 0) {
					if (commonFriendList.size() >= 3) {
						common_friends.setText("你们共同拥有" + commonFriendList.get(0).getCommonfriendname().toString() + "、" + commonFriendList.get(1).getCommonfriendname().toString() + "、" + commonFriendList.get(2).getCommonfriendname().toString() + "等" + newfriendResponse.getCommonfriendcount() + "位好友！");
					}
					if (commonFriendList.size() == 3) {
						common_friends.setText("你们共同拥有" + commonFriendList.get(0).getCommonfriendname().toString() + "、" + commonFriendList.get(1).getCommonfriendname().toString() + "、" + commonFriendList.get(2).getCommonfriendname().toString() + "3位好友！");
					} else if (commonFriendList.size() == 1) {
						common_friends.setText("你们共同拥有" + commonFriendList.get(0).getCommonfriendname().toString() + "1位好友！");
					} else if (commonFriendList.size() == 2) {
						common_friends.setText("你们共同拥有" + commonFriendList.get(0).getCommonfriendname().toString() + "、" + commonFriendList.get(1).getCommonfriendname().toString() + "2位好友！");
					}
				}
			} else {
				obtainViewFromViewHolder(view, R.id.hey).setVisibility(View.GONE);
			}
			//四个新朋友适配
			if (position == 2 && getnewFriendses.size() > 0 && currentIndex == 0) {
				// user_avatar, time and attention are this row's views declared above, reused here
				TextView names;
				TextView position_text, company_name;
				obtainViewFromViewHolder(view, R.id.new_ly).setVisibility(View.VISIBLE);
				obtainViewFromViewHolder(view, R.id.delete_friends).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isDelete = true;
						CircleAdapter.this.notifyDataSetChanged();
					}
				});
				int newIds[] = {R.id.new1, R.id.new2, R.id.new3, R.id.new4};
				int userIds[] = {R.id.name_new, R.id.name_new2, R.id.name_new3, R.id.name_new4};
				final int userAvatars[] = {R.id.user_avatar_new, R.id.user_avatar_new2, R.id.user_avatar_new3, R.id.user_avatar_new4};
				int companys[] = {R.id.positional_new, R.id.positional_new2, R.id.positional_new3, R.id.positional_new4};
				int positions[] = {R.id.position1, R.id.position2, R.id.position3, R.id.position4};
				int times[] = {R.id.time_new, R.id.time_new2, R.id.time_new3, R.id.time_new4};
				int attentions[] = {R.id.attention_new, R.id.attention_new2, R.id.attention_new3, R.id.attention_new4};
				int newFriendsCount = getnewFriendses.size();
				newFriendsCount = newFriendsCount > 4 ? 4 : newFriendsCount;
				for (int i = 0; i < newFriendsCount; i++) {
					final int index = i;
					obtainViewFromViewHolder(view, newIds[i]).setVisibility(View.VISIBLE);
					if (getnewFriendses.get(i).getTitle().length() <= 4) {
						position_text = obtainViewFromViewHolder(view, positions[i]);
						position_text.setText(getnewFriendses.get(i).getTitle());
					} else {
						position_text = obtainViewFromViewHolder(view, positions[i]);
						position_text.setText(getnewFriendses.get(i).getTitle().substring(0, 4) + "...");
					}
					if (getnewFriendses.get(i).getCompany().length() <= 6) {
						company_name = obtainViewFromViewHolder(view, companys[i]);
						company_name.setText(getnewFriendses.get(i).getCompany());
					} else {
						company_name = obtainViewFromViewHolder(view, companys[i]);
						company_name.setText(getnewFriendses.get(i).getCompany().substring(0, 6) + "...");
					}
					if (getnewFriendses.get(i).getUsername().length() <= 4) {
						names = obtainViewFromViewHolder(view, userIds[i]);
						names.setText(getnewFriendses.get(i).getUsername());
					} else {
						names = obtainViewFromViewHolder(view, userIds[i]);
						names.setText(getnewFriendses.get(i).getUsername().substring(0, 4) + "...");
					}

					user_avatar = obtainViewFromViewHolder(view, userAvatars[i]);
					ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(getnewFriendses.get(i).getHeadimg()), user_avatar);
					user_avatar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isClick = false;
							Intent intent = new Intent(getActivity(), UserInfo1Activity.class);
							intent.putExtra(UserInfo1Activity.user_id, getnewFriendses.get(index).getUid());
							intent.putExtra(UserInfo1Activity.nickname, getnewFriendses.get(index).getUsername());
							startActivity(intent);
							MobclickAgent.onEvent(getActivity(), "MomentsNewfriendViewController action", "onclick");
						}

					});
					obtainViewFromViewHolder(view, newIds[i]).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								v.findViewById(userAvatars[index]).performClick();
						}
					});

					attention = obtainViewFromViewHolder(view, attentions[i]);

					if(newFriendsAttention.get(i)==0){
						attention.setImageResource(R.drawable.moments_attention_no);
					}else {
						attention.setImageResource(R.drawable.moments_attention_yes);
					}
					attention.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (newFriendsAttention.get(index)==1) {
								((ImageView) v).setImageResource(R.drawable.moments_attention_no);
								newFriendsAttention.put(index, 0);
								cancelAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), getnewFriendses.get(index).getUid(), index);
							} else {
								((ImageView) v).setImageResource(R.drawable.moments_attention_yes);
								newFriendsAttention.put(index, 1);
								addAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), getnewFriendses.get(index).getUid(), index);
							}
						}
					});
					ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(getnewFriendses.get(i).getHeadImg()), user_avatar);
					if (getnewFriendses.get(i).getFlag().equals("attention")) {
						time = obtainViewFromViewHolder(view, times[i]);
						time.setText(getnewFriendses.get(i).getRecomfri() + "等" + getnewFriendses.get(i).getCommoncount() + "位好友也关注了TA");
					} else if (getnewFriendses.get(i).getFlag().equals("top")) {
						time = obtainViewFromViewHolder(view, times[i]);
						time.setText("您行业里最受欢迎的人");
					} else if (getnewFriendses.get(i).getFlag().equals("gradecity")) {
						time = obtainViewFromViewHolder(view, times[i]);
						time.setText("您同地区的" + getnewFriendses.get(i).getVocation() + "从业者");
					} else if (getnewFriendses.get(i).getFlag().equals("vocationcity")) {
						time = obtainViewFromViewHolder(view, times[i]);
						time.setText("您同地区的" + getnewFriendses.get(i).getVocation() + "从业者");
					}
				}
			} else {
				obtainViewFromViewHolder(view, R.id.new_ly).setVisibility(View.GONE);
			}
			// A "business" post shows the compact card "【业务】" plus the first 20 characters of the
			// detail and hides the body text. A 25-character detail becomes 20 characters plus
			// "...".
			if ("business".equals(item.getType())) {
				maket_layout.setVisibility(View.VISIBLE);
				market_title.setVisibility(View.VISIBLE);
				String marketTitlev = item.getDetail();
				if (!TextUtils.isEmpty(marketTitlev) && marketTitlev.length() > 20) {
					marketTitlev = marketTitlev.substring(0, 20) + "...";
				}
				market_title.setText("【业务】 " + marketTitlev);
				msg_title_tv.setVisibility(View.GONE);
			} else {
				maket_layout.setVisibility(View.GONE);
				// Visibility of the body text is decided again because the non-business path must
				// undo a hide left on a recycled view.
				if (!TextUtils.isEmpty(detail)) {
					msg_title_tv.setVisibility(View.VISIBLE);

				} else {
					msg_title_tv.setVisibility(View.GONE);
				}
			}


		}

		/**
		 * Hides the link card, the single photo and the grid, then shows at most one of them.
		 * "link" shows the link card, exactly one attachment shows the single photo, and more than
		 * one shows the grid. An empty attachtype shows none.
		 */
		private void fillAttachment(View view, final CircleMassage item, final int position) {
			NoScrollGridView photos_gv = obtainViewFromViewHolder(view, R.id.photos);
			RelativeLayout link_container = obtainViewFromViewHolder(view, R.id.link_container);
			ImageView link_thumbnail = obtainViewFromViewHolder(view, R.id.link_thumbnail);
			TextView link_title = obtainViewFromViewHolder(view, R.id.link_title);
			TextView link_desc = obtainViewFromViewHolder(view, R.id.link_desc);
			ImageView single_photo = obtainViewFromViewHolder(view, R.id.photo);
			single_photo.setVisibility(View.GONE);
			link_container.setVisibility(View.GONE);
			photos_gv.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(item.getAttachtype())) {
				if ("link".equals(item.getAttachtype())) {
					link_container.setVisibility(View.VISIBLE);
					final LinkAttachEntity ae = item.getLink();
					link_title.setText(ae.getTitle());
					// A link without a description gets the fixed Chinese "view related video"
					// text.
					link_desc.setText(TextUtils.isEmpty(ae.getDesc()) ? "点击查看相关视频" : ae.getDesc());
					ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + ae.getThumbnail(), link_thumbnail);
					link_container.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WebActivity.startActivity(getActivity(), ae.getUrl(), ae.getTitle());
						}
					});
				} else {
					List<AttachEntity> attchMsgs = new ArrayList<>();
					if (item.getAttach() != null && item.getAttach().size() > 0) {
						photos_gv.setVisibility(View.VISIBLE);
						// Empty paths are dropped from the grid data, but the single photo and the
						// viewer receive the raw attachment list.
						for (String path : item.getAttach()) {
							if (!TextUtils.isEmpty(path)) {
								AttachEntity attachMsg = new AttachEntity();
								attachMsg.setAttachPath(path);
								attachMsg.setAttachType(item.getAttachtype());
								attachMsg.setThumbnail(item.getThumbnail());
								attchMsgs.add(attachMsg);
							}
						}
						//一张图片的处理
						if (item.getAttach().size() == 1) {
							photos_gv.setVisibility(View.GONE);
							single_photo.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + item.getAttach().get(0), single_photo);
							single_photo.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getActivity(), ViewPagerActivity.class);
									intent.putExtra("ibs", (Serializable) switchPhotoList(item.getAttach()));
									getActivity().startActivity(intent);
									MobclickAgent.onEvent(getActivity(), "drlySmSIngPicIn", "onclick");
								}
							});
						} else if (item.getAttach().size() > 1) {
							int cnt = item.getAttach().size();
							// Three, five or six images use 3 columns at screen width minus 20dp.
							// Other counts (2, 4, 7 and up) use 2 columns at two thirds of the
							// screen. On a 1080-pixel screen the 2-column grid is (1080/3)*2 = 720
							// pixels wide.
							if (cnt == 3 || cnt == 5 || cnt == 6) {
								photos_gv.setNumColumns(3);
								LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) photos_gv.getLayoutParams();
								lp.width = mScreenWidth - DensityUtil.dip2px(getActivity(), 20);
								photos_gv.setLayoutParams(lp);
							} else {
								photos_gv.setNumColumns(2);
								LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) photos_gv.getLayoutParams();
								lp.width = (mScreenWidth / 3) * 2;
								photos_gv.setLayoutParams(lp);
							}
						}

						if (item.getAttach().size() > 1) {
							CircleChildAdapter gridViewAdapter = new CircleChildAdapter(attchMsgs,
									LayoutInflater.from(getContext()), getContext());
							photos_gv.setVisibility(View.VISIBLE);
							photos_gv.setAdapter(gridViewAdapter);
							photos_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
									Intent intent = new Intent(getActivity(), ViewPagerActivity.class);
									intent.putExtra("ibs", (Serializable) switchPhotoList(item.getAttach()));
									intent.putExtra("select", position);
									startActivity(intent);
									MobclickAgent.onEvent(getActivity(), "message_index_picInChat", "onclick");
								}
							});
						}
					}
				}
			}
		}

		/**
		 * Fills the counters and the own-post delete button, sets the praise icon, and shows up to
		 * three comment previews. "show more" appears when the comment count is above three.
		 */
		private void fillComment(View view, final CircleMassage item, final int position) {
			praise_num = obtainViewFromViewHolder(view, R.id.praise_num);
			TextView comments_num = obtainViewFromViewHolder(view, R.id.comments_num);
			TextView share_num = obtainViewFromViewHolder(view, R.id.share_num);
			TextView delete_circle_btn = obtainViewFromViewHolder(view, R.id.delete_circle_btn);
			View comment_layout = obtainViewFromViewHolder(view, R.id.comment_layout);
			TextView url_one = obtainViewFromViewHolder(view, R.id.content_review_one);
			TextView url_two = obtainViewFromViewHolder(view, R.id.content_review_two);
			TextView url_three = obtainViewFromViewHolder(view, R.id.content_review_three);
			TextView show_more = obtainViewFromViewHolder(view, R.id.show_more);

			delete_circle_btn.setVisibility(View.GONE);
			comment_layout.setVisibility(View.GONE);
			show_more.setVisibility(View.GONE);
			praise_num.setText(item.getPraisenum());//赞
			comments_num.setText(item.getCmmtnum());//评论
			share_num.setText(item.getSharenum());//分享
			// Only the author sees the delete button. Its tag holds the row position, which the
			// click reads back.
			if (item.getUserid().equals(MyApplication.getInstance().getCurrentUserInfo().getUid())) {
				delete_circle_btn.setTag(position);
				delete_circle_btn.setVisibility(View.VISIBLE);
				delete_circle_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 执行动态删除操作
						CircleMassage msg = getItem((Integer) v.getTag());
						deleteCircle(msg, msg.getRid(), MyApplication.getInstance().getCurrentUserInfo().getUid());
					}
				});
			}
			if (CONSTANT_YES.equals(item.getIspraise())) {
				Drawable praise_yes = NMomentsFragment.this.getResources().getDrawable(R.drawable.moments_praise_yes);
				// setCompoundDrawables draws with the drawable's own bounds, so bounds must be set
				// or the icon has zero size.
				praise_yes.setBounds(0, 0, praise_yes.getMinimumWidth(), praise_yes.getMinimumHeight());
				praise_num.setCompoundDrawables(praise_yes, null, null, null);
			} else {
				Drawable praise_yes =  NMomentsFragment.this.getResources().getDrawable(R.drawable.moments_praise);
				praise_yes.setBounds(0, 0, praise_yes.getMinimumWidth(), praise_yes.getMinimumHeight());
				praise_num.setCompoundDrawables(praise_yes, null, null, null);
			}

			show_more.setTag(position);
			show_more.setOnClickListener(gotoCircleDetailListener);

			List<CircleComments> comments = item.getComments();
			if (comments != null && comments.size() > 0) {
				comment_layout.setVisibility(View.VISIBLE);
				// Parses cmmtnum only when comments exist, so it must then hold a number; "7"
				// shows the "查看全部7条动态" link.
				if (Integer.parseInt(item.getCmmtnum()) > 3) {
					show_more.setVisibility(View.VISIBLE);
					show_more.setText("查看全部" + Integer.parseInt(item.getCmmtnum()) + "条动态");
				}
				// Each slot hides the slots after it, so two comments show slots one and two and
				// hide three. Comments past the third are ignored.
				int index = 1;
				for (CircleComments aComm : comments) {
					if (index == 1) {
						url_one.setVisibility(View.VISIBLE);
						url_one.setTag(position);
						url_one.setOnClickListener(gotoCircleDetailListener);
						url_two.setVisibility(View.GONE);
						url_three.setVisibility(View.GONE);
						formatCommentsStr(aComm, url_one, index);
					}
					if (index == 2) {
						url_two.setVisibility(View.VISIBLE);
						url_two.setTag(position);
						url_two.setOnClickListener(gotoCircleDetailListener);
						url_three.setVisibility(View.GONE);
						formatCommentsStr(aComm, url_two, index);

					}
					if (index == 3) {
						url_three.setVisibility(View.VISIBLE);
						url_three.setTag(position);
						url_three.setOnClickListener(gotoCircleDetailListener);
						formatCommentsStr(aComm, url_three, index);

					}
					index++;
				}
			} else {
				comment_layout.setVisibility(View.GONE);
				url_one.setVisibility(View.GONE);
				url_two.setVisibility(View.GONE);
				url_three.setVisibility(View.GONE);
				show_more.setVisibility(View.GONE);
			}

			praise_num.setTag(position);
			praise_num.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isClick = false;
					if (CONSTANT_YES.equals(item.getIspraise())) {
						// The current flag picks unpraise or praise. The row position from the tag
						// and the praise_num field go along, and the request keeps the view
						// unclickable until it answers.
						unPraisesend(item.getRid(), (Integer) v.getTag(), praise_num);
						MobclickAgent.onEvent(getActivity(), "ActionUnNote", "onclick");
					} else {
						praisesend(item.getRid(), (Integer) v.getTag(), praise_num);
						MobclickAgent.onEvent(getActivity(), "ActionNote", "onclick");
					}
				}
			});

			comments_num.setTag(position);
            comments_num.setOnClickListener(gotoCircleDetailListener);
			// Only stores the row; when the NOTIFY_LIST_SHARE_COUNT broadcast arrives,
			// RefreshListShareCountReciver increments that row.
			share_num.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isClick = false;
					sharePosition = position;
				}
			});

		}


		/**
		 * A reply "C回复R: text" colors C and the range from R through the colon. For C "Amy" and R
		 * "Bo", firstLen 3, secLen 5 (past the 2-character "回复") and total 8, which covers "Bo:".
		 * A plain comment "C: text" colors C plus its colon.
		 */
		private void formatCommentsStr(CircleComments aComm, TextView tv, int index) {
			EmojiParser emojiParser = EmojiParser.getInstance(mContext);
			if (!TextUtils.isEmpty(aComm.getRnickname())) {
				String cmtTemp = aComm.getCnickname() + "回复" + aComm.getRnickname() + ": " + emojiParser.parseEmoji(aComm.getCdetail());
				int firstLen = aComm.getCnickname().length();
				int secLen = firstLen + 2;
				int total = aComm.getRnickname().length() + secLen + 1;
				tv.setText(addRightData(SmileyParser.getInstance().addSmileySpansWithOutHttp(cmtTemp), 0, firstLen, secLen, total, index));
			} else {
				String cmtTemp = aComm.getCnickname() + ": " + emojiParser.parseEmoji(aComm.getCdetail());
				tv.setText(getRightInners(SmileyParser.getInstance().addSmileySpansWithOutHttp(cmtTemp), 0, aComm.getCnickname().length() + 1, index));

			}

		}

		/**
		 * Colors [start,end) as the name and [end,length) as body text. Empty input comes back
		 * with no spans.
		 */
		private SpannableStringBuilder getRightInners(CharSequence src, int start, int end, int position) {

			SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(src);
			if (!TextUtils.isEmpty(src)) {
				int total = src.length();

				ForegroundColorSpan textColorSpan = new ForegroundColorSpan(
						getResources().getColor(R.color.common_color));
				stylesBuilder.setSpan(textColorSpan, start, end,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				ForegroundColorSpan forecolorSpan2 = new ForegroundColorSpan(
						getResources().getColor(R.color.market_comments_textcolor));
				stylesBuilder.setSpan(forecolorSpan2, end,
						total, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			return stylesBuilder;

		}

		/**
		 * Colors both name ranges. The gap between endFir and startSec (the "回复" word) keeps the
		 * default color, and everything after endSec gets the comment color.
		 */
		private SpannableStringBuilder addRightData(CharSequence src, int startFir, int endFir,
		                                            int startSec, int endSec, int position) {
			SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(src);
			if (!TextUtils.isEmpty(src)) {
				int total = src.length();
				ForegroundColorSpan textColorSpan = new ForegroundColorSpan(
						getResources().getColor(R.color.common_color));
				stylesBuilder.setSpan(textColorSpan, startFir, endFir,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				ForegroundColorSpan forecolorSpan2 = new ForegroundColorSpan(
						getResources().getColor(R.color.common_color));
				stylesBuilder.setSpan(forecolorSpan2, startSec, endSec,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				ForegroundColorSpan forecolorSpan = new ForegroundColorSpan(
						getResources().getColor(R.color.market_comments_textcolor));
				stylesBuilder.setSpan(forecolorSpan, endSec, total,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			return stylesBuilder;
		}

		/**
		 * Sends a DELETE with rid, app version and uid in the query. On success the same object is
		 * removed from both manager lists and from the adapter list. On error the response body is
		 * shown as text when present, otherwise a network-error toast.
		 */
		final void deleteCircle(final CircleMassage massage, final String rid, final String uid) {

			// 删除动态，成功后刷新列表
			MobclickAgent.onEvent(getActivity(), "ActionDeletepost", "onclick");
			NMomentsFragment.this.showProgressDialog("正在删除");
			Map<String, String> params = new HashMap<>();
			params.put("rid", rid);
			params.put("version", CommonUtil.getVersionName(getActivity()));
			params.put("uid", uid);
			RequestParamsWrapper rpw = new RequestParamsWrapper(params, false);
			String urlRequest = BizConstants.CIRCLE_LIST_URL + "?" + rpw.getParamsString();
			GsonRequest<BaseResponseWrapper.EmptyEntity> r = new GsonRequest<BaseResponseWrapper.EmptyEntity>(
					Request.Method.DELETE, urlRequest, BaseResponseWrapper.EmptyEntity.class,
					new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
						@Override
						public void onResponse(BaseResponseWrapper.EmptyEntity response) {
							NMomentsFragment.this.removeProgressDialog();
							mCircleManager.getDynamicDatas().remove(massage);
							mCircleManager.getLastDynamicDatas().remove(massage);
							circleAdapter.getDataList().remove(massage);
							circleAdapter.notifyDataSetChanged();
							showToast("删除成功");

						}
					},
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							NMomentsFragment.this.removeProgressDialog();
							if (volleyError.networkResponse != null)
								showToast(new String(volleyError.networkResponse.data));
							else
								showToast("网络错误");
						}
					});
			NMomentsFragment.this.performRequest(r);
		}


		/**
		 * Sends a DELETE with rid and uid in the query, keeping pNum unclickable until it answers.
		 * On success the flag becomes "N" and the count drops by one, floored at 0: "5" becomes
		 * "4", while "0" or empty becomes "0".
		 */
		final void unPraisesend(String info,
		                        final int position, final TextView pNum) {
			NMomentsFragment.this.showProgressDialog("处理中", true);
			pNum.setClickable(false);
			Map<String, String> paramMap = new HashMap<>();
			paramMap.put("rid", info);
			paramMap.put("uid", MyApplication.getInstance()
					.getCurrentUserInfo().getUid());
			RequestParamsWrapper res = new RequestParamsWrapper(paramMap, true);
			String urlGsonRequest = BizConstants.USER_PRAISSEND_URL + "?" + res.getParamsString();
			TypeToken<BaseResponseWrapper<PraisendBean>> typeToken = new TypeToken<BaseResponseWrapper<PraisendBean>>() {
			};
			GsonRequest<BaseResponseWrapper<PraisendBean>> request = new GsonRequest<>(Request.Method.DELETE,
					urlGsonRequest,
					typeToken.getType(),
					new Response.Listener<BaseResponseWrapper<PraisendBean>>() {
						@Override
						public void onResponse(BaseResponseWrapper<PraisendBean> praisendResponse) {
							NMomentsFragment.this.removeProgressDialog();
							// Looks up the row by position when the answer arrives, in whatever
							// adapter is current then.
							CircleMassage item = circleAdapter.getItem(position);
							item.setIspraise(CONSTANT_NO);
							int count = TextUtils.isEmpty(item.getPraisenum()) ? 0 : Integer
									.parseInt(item.getPraisenum());
							if (count > 0) {
								item.setPraisenum((count - 1) + "");
							} else {
								item.setPraisenum(0 + "");
							}
							circleAdapter.notifyDataSetChanged();
							isClick = true;
							pNum.setClickable(true);

						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							isClick = true;
							NMomentsFragment.this.removeProgressDialog();
							pNum.setClickable(true);
							showToast("取消点赞失败!");
						}
					}
			);
			NMomentsFragment.this.performRequest(request);
		}

		/**
		 * Sends a POST with rid and uid as form fields from getParams. On success the flag becomes
		 * "Y" and the count rises by one, with null or empty counted as 0, so it becomes "1".
		 */
		final void praisesend(final String info, final int position, final TextView pNum) {//点赞
			NMomentsFragment.this.showProgressDialog("处理中", true);
			pNum.setClickable(false);
			TypeToken<BaseResponseWrapper<PraisendBean>> typeToken = new TypeToken<BaseResponseWrapper<PraisendBean>>() {
			};
			GsonRequest<BaseResponseWrapper<PraisendBean>> request = new GsonRequest<BaseResponseWrapper<PraisendBean>>(Request.Method.POST,
					BizConstants.USER_PRAISSEND_URL,
					typeToken.getType(),
					new Response.Listener<BaseResponseWrapper<PraisendBean>>() {
						@Override
						public void onResponse(BaseResponseWrapper<PraisendBean> praisendResponse) {
							NMomentsFragment.this.removeProgressDialog();
							CircleMassage item = circleAdapter.getItem(position);
							item.setIspraise(CONSTANT_YES);
							item.setPraisenum(((item.getPraisenum() == null || item.getPraisenum().equals("")) ? 1 : Integer
									.parseInt(item.getPraisenum()) + 1) + "");
							circleAdapter.notifyDataSetChanged();
							isClick = true;
							pNum.setClickable(true);
							showToast("点赞成功");
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							isClick = true;
							NMomentsFragment.this.removeProgressDialog();
							pNum.setClickable(true);
							showToast("点赞失败");
						}
					}
			) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<>();
					params.put("rid", info);
					params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
					return params;
				}
			};
			NMomentsFragment.this.performRequest(request);
		}


		/**
		 * Sends a DELETE with uid and oid in the query. On success, and only on the All tab, every
		 * post whose author equals ouid is set to "N". The failure toast appears only for a
		 * network response with status -1.
		 */
		final void cancelAttention(String uid, String ouid, final int position) {
			NMomentsFragment.this.showProgressDialog("处理中");
			Map<String, String> paramMap = new HashMap<>();
			paramMap.put("uid", uid);
			paramMap.put("oid", ouid);
			RequestParamsWrapper res = new RequestParamsWrapper(paramMap, false);
			String urlGsonRequest = BizConstants.USER_ATTENTION_URL + "?" + res.getParamsString();

			TypeToken<BaseResponseWrapper<UserAttention>> type = new TypeToken<BaseResponseWrapper<UserAttention>>() {
			};
			GsonRequest<BaseResponseWrapper<UserAttention>> request = new GsonRequest<BaseResponseWrapper<UserAttention>>(Request.Method.DELETE,
					urlGsonRequest,
					type.getType(),
					new Response.Listener<BaseResponseWrapper<UserAttention>>() {
						@Override
						public void onResponse(BaseResponseWrapper<UserAttention> praisendResponse) {
							NMomentsFragment.this.removeProgressDialog();
							List<CircleMassage> circleMassages = null;
							if (currentIndex == 0)
								circleMassages = circleAdapter.getDataList();
							String currUid = "";
							if (circleMassages != null) {
								String isAttention = CONSTANT_NO;
								int size = circleMassages.size();
								for (int i = 0; i < size; i++) {
									CircleMassage massage =  circleMassages.get(i);
									currUid = massage.getUserid();
									if (!TextUtils.isEmpty(currUid)
											&& currUid.equals(ouid)) {
										if (i >= position - 1 && i < position + 1) {
											isAttention = CONSTANT_NO;
										}
										massage.setIsattention(isAttention);
									}
								}
							}

							if (currentIndex == 0)
								circleAdapter.notifyDataSetChanged();
							showToast("取消关注成功");
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

							NMomentsFragment.this.removeProgressDialog();
							if (error.networkResponse != null && -1 == error.networkResponse.statusCode) {
								showToast("取消关注失败!");
							}

						}
					}
			);
			NMomentsFragment.this.performRequest(request);
		}

		/**
		 * POSTs uid and oid as form fields. On success, and only on the All tab, every post whose
		 * author equals ouid is set to "Y" and the list redraws.
		 */
		final void addAttention(final String uid, final String ouid, final int position) {

			NMomentsFragment.this.showProgressDialog("处理中");
			TypeToken<BaseResponseWrapper<UserAttention>> type = new TypeToken<BaseResponseWrapper<UserAttention>>() {
			};
			GsonRequest<BaseResponseWrapper<UserAttention>> request = new GsonRequest<BaseResponseWrapper<UserAttention>>(Request.Method.POST,
					BizConstants.USER_ATTENTION_URL,
					type.getType(),
					new Response.Listener<BaseResponseWrapper<UserAttention>>() {
						@Override
						public void onResponse(BaseResponseWrapper<UserAttention> praisendResponse) {
							NMomentsFragment.this.removeProgressDialog();
							List<CircleMassage> circleMassages = null;
							if (currentIndex == 0) {
								circleMassages = circleAdapter.getDataList();
							}
							String currUid = "";
							if (circleMassages != null) {
								String isAttention = CONSTANT_YES;
								int range = circleMassages.size();
								for (int i = 0; i < range; i++) {
									currUid = circleMassages.get(i).getUserid();
									if (!TextUtils.isEmpty(currUid)
											&& currUid.equals(ouid)) {
										if (i >= position - 1 && i < position + 1) {
											isAttention = CONSTANT_YES;
										}
										circleMassages.get(i).setIsattention(isAttention);
									}
								}
							}

							if (currentIndex == 0) {
								circleAdapter.notifyDataSetChanged();
							}
							showToast("关注成功");
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							NMomentsFragment.this.removeProgressDialog();
							showToast("关注失败");
						}
					}
			) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> paramMap = new HashMap<>();
					paramMap.put("uid", uid);
					paramMap.put("oid", ouid);
					return paramMap;
				}
			};
			NMomentsFragment.this.performRequest(request);


		}


		/**
		 * Wraps each path in an ImageBean with an empty description, in the same order, for the
		 * viewer's "ibs" extra.
		 */
		final List<ImageBean> switchPhotoList(List<String> prgs) {
			List<ImageBean> results = new ArrayList<ImageBean>();
			for (int i = 0; i < prgs.size(); i++) {
				ImageBean ib = new ImageBean();
				ib.setPholist(prgs.get(i));
				ib.setPholistdesc("");
				results.add(ib);
			}
			return results;
		}
	}



	/**
	 * Stops the ordered broadcast so lower-priority receivers skip it, loads the message by its
	 * "msgid" extra and hands it to MainActivity. The host must be a MainActivity and the id must
	 * resolve to a message.
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();
			intent.getStringExtra("from");
			// 消息id
			String msgId = intent.getStringExtra("msgid");
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				message.getTo();
			}
			MainActivity activity = ((MainActivity) getActivity());
			activity.notifyNewMessage(message);
		}
	}

	/**
	 * Registered in initViewPager and unregistered in onDestroy; onReceive does nothing.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {


		@Override
		public void onReceive(Context context, Intent intent) {
		}

	};


	/**
	 * Label dialog callbacks. confirm stores the chosen label string in tagIds, which
	 * initCircleList forwards to NewsManager, and reloads the Following feed. onclick swaps the
	 * selected styling between the follow and group buttons.
	 */
	public ChooseLabelDialog.onClick mClick = new ChooseLabelDialog.onClick() {

		@Override
		public void confirm(String labels, List<Label> selectedLabels) {
			// the chosen tags filter the Following feed
			tagIds = labels;
			mLabelDialog.dismiss();
			loadMomentsDataFromServer(TYPE_ATTENTION);
		}

		public void onclick(View v) {
			switch (v.getId()) {

				case R.id.tv_follow_lable:
					mLabelDialog.mBtnFollow.setTextColor(getResources().getColor(R.color.color_666666));
					mLabelDialog.mBtnFollow.setBackgroundResource(R.drawable.shape_dialog_left_select);
					mLabelDialog.mBtnMyGroup.setTextColor(getResources().getColor(R.color.color_32ac33));
					mLabelDialog.mBtnMyGroup.setBackgroundResource(R.drawable.shape_dialog_right);
					break;
				case R.id.tv_mygroup_label:
					mLabelDialog.mBtnFollow.setTextColor(getResources().getColor(R.color.color_32ac33));
					mLabelDialog.mBtnFollow.setBackgroundResource(R.drawable.shape_dialog_left);
					mLabelDialog.mBtnMyGroup.setTextColor(getResources().getColor(R.color.color_666666));
					mLabelDialog.mBtnMyGroup.setBackgroundResource(R.drawable.shape_dialog_right_select);
					break;
			}
		}
	};


	/**
	 * Clears isClick when the NEW_SHARE broadcast arrives.
	 */
	private BroadcastReceiver receiveBroadCast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (NEW_SHARE.equals(intent.getAction())) {
				isClick = false;
			}
		}

	};

	/**
	 * Shows only while the fragment is visible. The CToast and its view are built once; a non-null
	 * message field marks that setup is done, so later calls only change the text. The toast is
	 * screen-wide at the top for 1000.
	 */
	final void showToast(String msg) {
		if (stillAlive) {
			if (toast == null) {
				toast = new CToast(getActivity());
			}


			if (message == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View v = inflater.inflate(R.layout.mytoast, null);
				message = (TextView) v.findViewById(R.id.message);
				int height = (int) getResources().getDimension(R.dimen.toast_height);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mScreenWidth, height);
				message.setLayoutParams(layoutParams);
				int pos = (int) getResources().getDimension(R.dimen.taost_postion);
				toast.setGravity(Gravity.TOP, 0, pos);
				toast.setView(v);
				toast.setDuration(1000);
			}
			message.setText(msg);
			toast.show();
		}
	}


	/**
	 * msgText exists only after initTab, so this must not run before onViewCreated.
	 */
	public void setUnReadToText(int visibility, String count) {
		msgText.setText(count);
		msgText.setVisibility(visibility);
	}

	/**
	 * Copies syncType onto every entry in syns by the same author as msg; syns and msg must be
	 * non-null.
	 */
	private void synLastData(List<CircleMassage> syns, String syncType, CircleMassage msg){

		String usid = msg.getUserid();
		for (CircleMassage massage : syns
				) {
			if(usid.equals(massage.getUserid())){
				massage.setIsattention(syncType);
			}
		}
	}

	//用户数据库操作类
	DatabaseHelper mDbHelper = null;

	/**
	 * Opened writable in onCreate and closed in onDestroy if still open.
	 */
	SQLiteDatabase mDb = null;
	public boolean isToday = false;

	/**
	 * Once a close button sets it, the contact card stays hidden for the life of this fragment.
	 */
	boolean isDelete = false;

	int mPosition = -1;

	private Handler handler = new Handler();

	/**
	 * CircleManager's result callback for the All feed. Success and failure both stop the dialog
	 * and the swipe spinner. Success then shows the placeholder or the list and rebinds the
	 * adapter over the manager's list.
	 */
	private CircleManager.AllCirclesReturn mAllCircle = new CircleManager.AllCirclesReturn() {
		@Override
		public void onDataFaileds(VolleyError error) {
			isClick = true;
			NMomentsFragment.this.removeProgressDialog();
			if (null != mSwipyRefreshLayout && mSwipyRefreshLayout.isRefreshing()) {
				mSwipyRefreshLayout.setRefreshing(false);
			}
			onShowErrorMsg(error);
		}

		@Override
		public void onDynamicReturn(String str) {
			isClick = true;
			NMomentsFragment.this.removeProgressDialog();
			if (null != mSwipyRefreshLayout && mSwipyRefreshLayout.isRefreshing()) {
				mSwipyRefreshLayout.setRefreshing(false);
			}
			// Views are null before onViewCreated or when the conflict check skipped setup, so the
			// answer only clears the spinner.
			if (null == mSwipyRefreshLayout || null == mNodataDynamics || null == circleListView) {
				return;
			}
			if (null == mCircleManager.getDynamicDatas() || mCircleManager.getDynamicDatas().size() == 0) {
				mSwipyRefreshLayout.setVisibility(View.GONE);
				mNodataDynamics.setVisibility(View.VISIBLE);
			} else {
				mNodataDynamics.setVisibility(View.GONE);
				mSwipyRefreshLayout.setVisibility(View.VISIBLE);
				circleListView.setVisibility(View.VISIBLE);
			}
			initAllCircle();
		}
	};

	@Override
	public void onLabelsBack() {
		// the page lists exist now; the Following tab loads when it is chosen
	}

	/**
	 * Shows the Following feed of the label at position in the shared list view.
	 */
	@Override
	public void onNewsBack(int position, String refreshSize) {
		// Stops the dialog and spinner first, so they end even when the result is then dropped.
		removeProgressDialog();
		if (null != mSwipyRefreshLayout && mSwipyRefreshLayout.isRefreshing()) {
			mSwipyRefreshLayout.setRefreshing(false);
		}
		// A Following result that arrives after the user went back to All is dropped, so it does
		// not replace the All list.
		if (null == circleListView || !TYPE_ATTENTION.equals(circleType)) {
			return;
		}
		List<CircleMassage> news = NewsManager.getInstance((MainActivity) getActivity()).mNewsMap.get(position);
		// An empty label list shows the placeholder and hides the refresh layout; otherwise the
		// list appears.
		mNodataDynamics.setVisibility(news.isEmpty() ? View.VISIBLE : View.GONE);
		mSwipyRefreshLayout.setVisibility(news.isEmpty() ? View.GONE : View.VISIBLE);
		circleListView.setVisibility(View.VISIBLE);
		circleAdapter = new CircleAdapter(news, mContext);
		circleListView.setAdapter(circleAdapter);
		// NewsManager's refresh message is shown as the toast text only when it is non-empty.
		if (!TextUtils.isEmpty(refreshSize)) {
			showToast(refreshSize);
		}
	}

	@Override
	public void onFailed(VolleyError e, int position) {
		// The position argument is not used; the spinner stops and the base class shows the error.
		removeProgressDialog();
		if (null != mSwipyRefreshLayout && mSwipyRefreshLayout.isRefreshing()) {
			mSwipyRefreshLayout.setRefreshing(false);
		}
		onShowErrorMsg(e);
	}

	/**
	 * Forwards only the label index, request type, direction and tagIds; count and refreshRid stay
	 * here. Sets isRefresh so the next switch to Following reloads.
	 */
	private void initCircleList(final String requestType, String count, String refreshRid, final boolean isPostive) {
		isRefresh = true;
		NewsManager.getInstance((MainActivity)getActivity()).initCircleLists(currIndex,requestType, isPostive,tagIds);
	}

	/**
	 * Empty until the label dialog's confirm stores the chosen labels.
	 */
	private String tagIds = "";//商机类型

	/**
	 * Picks the rid that bounds the next page, counting only "normal" posts. "refresh" and "first"
	 * use the first one and "load" uses the last one. [ad r1, normal r2, normal r3, ad r4] gives
	 * r2 for refresh and r3 for load, and "0" when there is no normal post or for other types.
	 */
	private String getRefreshRid(List<CircleMassage> msgList, String requestType) {
		String rid = "0";
		if ("refresh".equals(requestType) || "first".equals(requestType)) {
			for (CircleMassage cmsg : msgList) {
				if ("normal".equals(cmsg.getType())) {
					rid = cmsg.getRid();
					break;
				}
			}
		} else if ("load".equals(requestType)) {
			int i = msgList.size() - 1;
			while (i >= 0) {
				if ("normal".equals(msgList.get(i).getType())) {
					rid = msgList.get(i).getRid();
					break;
				}
				i--;
			}
		}
		return rid;
	}

}
