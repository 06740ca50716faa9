/*
 * Shows the signed-in user's saved items in a three-page ViewPager: collected posts on page 0,
 * saved cards on page 1 and saved business listings on page 2, with a row of tab labels above it.
 * Each page is a SwipyRefreshLayout around a ListView. Tab clicks, page swipes and the launch
 * extra "pos" set currentIndex, and the shared ProductRefresListener reads it to decide which list
 * a pull should page. The loaders getCircleCollection, getCollection and getMarket fill
 * circleList, collectLis and marketList, rebuild that page's adapter and toggle the single nodata
 * image. Detail screens are opened for a result, and onActivityResult and a share-count broadcast
 * then patch or reload the lists, while CircleAdapter sends praise, follow and delete requests
 * whose replies edit or reload the post rows.
 */
package com.melnotia.financeapp.activities.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.commons.UserManager;
import com.melnotia.financeapp.activities.adapter.CircleChildAdapter;
import com.melnotia.financeapp.activities.moments.CircleDetailActivity;
import com.melnotia.financeapp.activities.moments.ViewPagerActivity;
import com.melnotia.financeapp.entities.ShareCircleEntity;
import com.melnotia.financeapp.share.ShareUtil;
import com.melnotia.financeapp.activities.market.MarketManager;
import com.melnotia.financeapp.activities.market.MarketNewManager;
import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.biz.ExtraConstants;
import com.melnotia.financeapp.emoji.EmojiParser;
import com.melnotia.financeapp.emoji.SmileyParser;
import com.melnotia.financeapp.entities.AttachEntity;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.ImageBean;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.LinkAttachEntity;
import com.melnotia.financeapp.entities.MyCollect;
import com.melnotia.financeapp.entities.ProductListEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.entities.market.BusinessEntity;
import com.melnotia.financeapp.util.ProvinceConstants;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.utils.StringUtils;
import com.melnotia.financeapp.utils.ToastUtils;
import com.melnotia.financeapp.utils.VolleyErrorHelper;
import com.melnotia.financeapp.util.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the pager's page-change listener in initViewPager and as the click listener of the
 * five tab labels in initTab. performRequest, the progress dialog helpers, setXTContentView and
 * hideXTActionBar come from the inherited base class. Every network reply below arrives through a
 * Volley listener that updates this activity's lists and views.
 */
public class CollectActivity extends XTActionBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Handed back to the base class through setTag.
     */
    static final String TAG = CollectActivity.class.getSimpleName();

    /**
     * onActivityResult reloads the card list from its first page when a request with this code
     * ends with result code 3; any other result leaves the list untouched.
     */
    private static final int REQUEST_CODE_VIEW_COLLECT_DETAIL = 103;
    /**
     * Used when BusinessNewDetailActivity is opened from the business page; onActivityResult
     * reloads the business list for every result that comes back under this code, whatever the
     * result code.
     */
    public static final int REQUEST_CODE_VIEW_MARKET_DETAIL = 1088;
    /**
     * A result code, not a request code: onActivityResult checks it after its switch for every
     * request, then removes the business row at currIndex, provided a row has been opened first.
     */
    public static final int RESULT_CANCEL_BUSINESS_COLLECT = 1200;

    /**
     * Flag value used for isattention and ispraise; only an exact "Y" shows the filled follow and
     * praise icons, so null or any other value shows the empty ones.
     */
    public static final String CONSTANT_YES = "Y";
    /**
     * Only an exact "N" in the post detail screen's isCollection extra removes the row, and only
     * an exact "N" in isattention makes the follow icon call addAttention; any other value leads
     * to cancelAttention.
     */
    public static final String CONSTANT_NO = "N";
    /**
     * Action of the broadcast that increments the share count of the post at sharePosition;
     * onCreate registers the receiver for it only when the screen opens on the post tab.
     */
    public static final String NOTIFY_LIST_SHARE_COUNT = "NMomentsFragment_Share_ocunt";
    /**
     * Request code used by gotoCircleDetailListener; the returned extras can reload, remove or
     * replace a post row.
     */
    private static final int REQUEST_CODE_VIEW_CIRCLE_DETAIL = 101;

    /**
     * Reassigned by CollectAdapter.initInfo for each card row it binds, so these always point at
     * the views of the most recently bound row rather than at any particular one.
     */
    private ImageView mUserAvatarImageView;
    private TextView mCorporateName;
    private TextView mUserBusiness;
    private TextView mCompany;

    private TextView mCricleText;
    private View mCircleView;

    private TextView mProductText;
    private View mProductView;

    private TextView mCardText;
    private View mCardView;

    private TextView mInformationText;
    private View mInformationView;

    private TextView marketText;
    private View marketView;

    private TextView mFollowImg;
    /**
     * Saved cards in server order; load-more requests use the collect time of the last entry as
     * their cursor.
     */
    List<MyCollect> collectLis = new ArrayList<MyCollect>();
    /**
     * Collected posts; the first rid is the refresh cursor and the last rid the load-more cursor,
     * as chosen by getRefreshRid.
     */
    List<CircleMassage> circleList = new ArrayList<CircleMassage>();
    /**
     * Filled only by getProductCollection, which the product tab triggers when this list is empty.
     */
    List<ProductListEntity> listList = new ArrayList<ProductListEntity>();
    private List<CircleMassage> informationList = new ArrayList<CircleMassage>();
    /**
     * Saved business listings; currIndex indexes into this list when a cancel result returns.
     */
    List<BusinessEntity> marketList = new ArrayList<BusinessEntity>();

    /**
     * Position of the business row last opened through MarketAdapter's item layout. It starts at
     * -1, so the removal in onActivityResult is skipped until a row has been opened.
     */
    int currIndex = -1;
    private int isRefresh = 0;
    int isCircleRefresh = 0;
    int isCollectRefresh = 0;
    private int isZiXunRefresh = 0;
    int isMarketRefresh = 0;

    /**
     * Index of the page on screen: 0 posts, 1 cards, 2 business. Tab clicks, gotoCollect and
     * onPageSelected write it, and ProductRefresListener reads it to decide which list a pull
     * should page.
     */
    private int currentIndex = 0;

    private String photoPath = null;

    /**
     * Display width in pixels read once in onCreate; fillAttachment sizes the multi-photo grid
     * from it.
     */
    private int mScreenWidth = 0;

    /**
     * Row whose share button was tapped most recently; RefreshListShareCountReciver increments the
     * share count of exactly this row.
     */
    int sharePosition = 0;

    /**
     * Passed to ShareUtil by share. It stays false until getAuthStatus receives a reply whose
     * status is "success", and any error on that request sets it back to false.
     */
    boolean isAuth = false;

    SwipyRefreshLayout mCircleSwipyRefreshLayout;
    ListView mCircleListView;
    private ListView mProductListView;
    SwipyRefreshLayout mCollectSwipyRefreshLayout;
    ListView mCollectListView;
    private SwipyRefreshLayout mInformationSwipyRefreshLayout;
    private ListView mInformationListView;
    SwipyRefreshLayout mProductSwipyRefreshLayout;
    SwipyRefreshLayout marketSwipyRefreshLayout;
    ListView mMarketListView;
    ImageView nodata;
    private TextView collectxt;//收藏

    private ViewPager mViewPager;
    /**
     * The three page roots in pager order; RecentMsgPagerAdapter attaches and detaches these same
     * instances and never inflates new ones.
     */
    private List<View> mViews;

    /**
     * Replaced with a new instance on every successful post load. The share-count receiver and the
     * post-detail branch of onActivityResult read its data list, so both rely on at least one post
     * load having completed.
     */
    CircleAdapter mCricleAdapter;
    CollectAdapter mCollectAdapter;
    MarketAdapter marketAdapter;

    private MarketManager marketManager;
    private RefreshListShareCountReciver mReFreashRecever;

    private DisplayImageOptions options_Small;

    // 业务点赞/取消点赞完成后的回调
    private MarketManager.MarketDone mMarket = new MarketManager.MarketDone() {
        @Override
        public void onMarketOperator(int gloablePos, int localId) {
            // MarketManager reports here once a praise or unpraise on a business item finishes.
            // The position arguments are not used; the dialog shown by praisesend or unPraisesend
            // is closed and the business list is reloaded from its first page, so every row
            // reflects the server.
            removeProgressDialog();
            getMarket("first", null);
        }
    };

    /**
     * Picks the paging cursor for the post list: "refresh" takes the rid of the first row and
     * "load" the rid of the last row. For rows with rids r9, r5, r2 that gives r9 for refresh and
     * r2 for load; an empty list or any other target gives "-1", the value a first load sends.
     */
    private String getRefreshRid(List<CircleMassage> modelList, String target) {
        String rid = "-1";
        if ("refresh".equals(target)) {
            if (!modelList.isEmpty()) {
                rid = modelList.get(0).getRid();
            }
        } else if ("load".equals(target)) {
            if (!modelList.isEmpty()) {
                rid = modelList.get(modelList.size() - 1).getRid();
            }
        }

        return rid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.collect_activity);
        // Width in pixels of the default display, kept for sizing the photo grid.
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        marketManager = MarketManager.getInstance();
        // The callback is stored on the shared MarketManager instance, so business praise results
        // come back to this activity's mMarket.
        MarketManager.getInstance().setMarketDoneCallBack(mMarket);
        // Runs asynchronously; a share tapped before the reply arrives passes isAuth as false.
        getAuthStatus();
        // Starting tab from the caller: 1 posts, 3 cards, 5 business. Any other value leaves the
        // pager on page 0 with no list requested and no tab highlighted.
        int pos = getIntent().getIntExtra("pos", 0);
        initView();
        initTab();
        initViewPager();
        // Must come after initTab and initViewPager, since it uses the tab labels and indicators,
        // the pager, collectxt and, through the loaders' replies, nodata.
        gotoCollect(pos);

        // Avatar options for card rows: the default picture stands in while loading, for an empty
        // URL and on failure; images are cached in memory and on disk, and RGB_565 stores two
        // bytes per pixel instead of four. Building it after gotoCollect works because it is first
        // read when card rows bind, which only happens after a network reply.
        options_Small = new DisplayImageOptions.Builder().showImageOnLoading(
                R.drawable.perfect_info_default)
                .showImageForEmptyUri(R.drawable.perfect_info_default)
                .showImageOnFail(R.drawable.perfect_info_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Only the post tab registers the share-count receiver; onDestroy unregisters it only when
        // this branch ran.
        if (pos == 1) {
            mReFreashRecever = new RefreshListShareCountReciver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CollectActivity.NOTIFY_LIST_SHARE_COUNT);
            CollectActivity.this.registerReceiver(mReFreashRecever, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the null check matters whenever the screen opened on another tab.
        if (mReFreashRecever != null) {
            unregisterReceiver(mReFreashRecever);
        }
        super.onDestroy();
    }

    /**
     * Applies the launch tab chosen by the pos extra: sets the header text, jumps the pager
     * without animation, highlights that tab and requests its first page when the backing list is
     * still empty.
     */
    private void gotoCollect(int pos) {
        switch (pos) {
            case 1:
                collectxt.setText("动态收藏");
                currentIndex = 0;
                mViewPager.setCurrentItem(currentIndex, false);
                // The indicator views switch between VISIBLE and INVISIBLE, not GONE, so the tab
                // row keeps its layout while only the selected tab shows its bar.
                mCircleView.setVisibility(View.VISIBLE);
                mProductView.setVisibility(View.INVISIBLE);
                mCardView.setVisibility(View.INVISIBLE);
                mInformationView.setVisibility(View.INVISIBLE);
                marketView.setVisibility(View.INVISIBLE);

                // The selected tab text turns #d82626 and the others #333333, the same colours
                // onClick uses.
                mCricleText.setTextColor(Color.parseColor("#d82626"));
                marketText.setTextColor(Color.parseColor("#333333"));

                mCardText.setTextColor(Color.parseColor("#333333"));
                mProductText.setTextColor(Color.parseColor("#333333"));
                mInformationText.setTextColor(Color.parseColor("#333333"));
                // Fetching only when empty keeps an already loaded post list when the tab is
                // applied again.
                if (circleList.size() == 0) {
                    getCircleCollection("first", "-1");
                }
                break;
            case 3:
                collectxt.setText("名片收藏");
                // Cards sit on pager page 1, the same page the product tab selects.
                currentIndex = 1;
                mViewPager.setCurrentItem(currentIndex, false);
                if (collectLis.size() == 0) {
                    getCollection("first", null);
                }
                marketView.setVisibility(View.INVISIBLE);
                marketText.setTextColor(Color.parseColor("#333333"));
                mCircleView.setVisibility(View.INVISIBLE);
                mProductView.setVisibility(View.INVISIBLE);
                mCardView.setVisibility(View.VISIBLE);
                mInformationView.setVisibility(View.INVISIBLE);
                mCricleText.setTextColor(Color.parseColor("#333333"));
                mProductText.setTextColor(Color.parseColor("#333333"));
                mCardText.setTextColor(Color.parseColor("#d82626"));
                mInformationText.setTextColor(Color.parseColor("#333333"));
                break;
            case 5:
                collectxt.setText("业务收藏");
                // Business listings are pager page 2.
                currentIndex = 2;
                mViewPager.setCurrentItem(currentIndex, false);
                if (informationList.size() == 0) {
                    getMarket("first", null);
                }
                mCircleView.setVisibility(View.INVISIBLE);
                mProductView.setVisibility(View.INVISIBLE);
                mCardView.setVisibility(View.INVISIBLE);
                mInformationView.setVisibility(View.INVISIBLE);
                marketView.setVisibility(View.VISIBLE);
                mCricleText.setTextColor(Color.parseColor("#333333"));

                mCardText.setTextColor(Color.parseColor("#333333"));
                mProductText.setTextColor(Color.parseColor("#333333"));
                mInformationText.setTextColor(Color.parseColor("#333333"));
                marketText.setTextColor(Color.parseColor("#d82626"));
                break;
        }
    }

    /**
     * Handles returns from the card, post and business detail screens in the switch, then applies
     * the business cancel result independently of which request returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_VIEW_COLLECT_DETAIL:
                // Only result code 3 reloads the cards from the first page.
                if (resultCode == 3) {
                    getCollection("first", null);
                }
                break;
            case REQUEST_CODE_VIEW_CIRCLE_DETAIL: {
                if (resultCode == Activity.RESULT_OK) {
                    // data is dereferenced without a null check, so a RESULT_OK return for this
                    // request must carry an Intent. isRefresh true reloads the whole list instead
                    // of patching one row.
                    if (data.getBooleanExtra("isRefresh", false)) {
                        getCircleCollection("first", "-1");
                    } else {
                        String isCollection = data.getStringExtra("isCollection");
                        int position = data.getIntExtra("position", 0);
                        // isCollection "N" means the post is no longer collected: the row at the
                        // returned position is dropped and nodata shows if that emptied the list.
                        // The position defaults to 0 when the extra is absent.
                        if (CONSTANT_NO.equals(isCollection)) {
                            mCricleAdapter.getDataList().remove(position);
                            if (mCricleAdapter.getDataList().isEmpty()) {
                                nodata.setVisibility(View.VISIBLE);
                            } else {
                                nodata.setVisibility(View.GONE);
                            }
                            mCricleAdapter.notifyDataSetChanged();
                        } else {
                            // Otherwise the returned entity replaces the row and its follow state
                            // is copied to every row by the same user; for example, if rows 0 and
                            // 3 share a user id and row 0 returns as followed, row 3 is switched
                            // to followed too.
                            CircleMassage entity = data.getParcelableExtra("entity");
                            if (entity != null) {
                                mCricleAdapter.getDataList().set(position, entity);
                                // 同步同一用户其它动态的关注状态
                                String createUserid = entity.getUserid();
                                for (CircleMassage forEntity : mCricleAdapter.getDataList()) {
                                    String forUserId = forEntity.getUserid();
                                    if (createUserid.equals(forUserId)) {
                                        forEntity.setIsattention(entity.getIsattention());
                                    }
                                }
                                mCricleAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                }
                break;
            }
            case REQUEST_CODE_VIEW_MARKET_DETAIL: {
                // Every return from the business detail reloads the list. This runs before the
                // cancel check below, whose removal takes effect at once, while this reload
                // replaces the list only when its reply arrives.
                getMarket("first", null);
                break;
            }
        }
        // Checked for any request code. currIndex, set by the row click in MarketAdapter, names
        // the row to drop; nodata then reflects whether any rows remain.
        if (resultCode == RESULT_CANCEL_BUSINESS_COLLECT && currIndex >= 0) {
            marketList.remove(currIndex);
            if (marketList == null || marketList.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
            } else {
                nodata.setVisibility(View.GONE);
                marketAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the base class action bar; the layout's out_image view acts as the back button
     * instead.
     */
    private void initView() {
        hideXTActionBar();
        findViewById(R.id.out_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the three pages in the order currentIndex values assume: posts at 0, cards at 1,
     * business at 2. It also looks up nodata and collectxt, which every loader and gotoCollect
     * use.
     */
    private void initViewPager() {
        nodata = (ImageView) findViewById(R.id.nodata);
        collectxt = (TextView) findViewById(R.id.collectxt);
        mViewPager = (ViewPager) findViewById(R.id.recentMsg_viewPager);
        LayoutInflater mInflater = LayoutInflater.from(this);
        mViews = new ArrayList<>();
        View circle = getCircleListView();
        View collect = getCollectListView();
        View market = getMarketView();
        mViews.add(circle);
        mViews.add(collect);
        mViews.add(market);
        mViewPager.setAdapter(new RecentMsgPagerAdapter(mViews));
        // Swiping updates currentIndex through onPageSelected, so pulls always page the list on
        // screen.
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Looks up the five tab labels and their indicator views and routes their clicks to onClick;
     * the pager itself holds three pages.
     */
    private void initTab() {
        mCricleText = (TextView) findViewById(R.id.cricle);
        mCircleView = findViewById(R.id.cricle_view);

        mProductText = (TextView) findViewById(R.id.product);
        mProductView = findViewById(R.id.product_view);

        mCardText = (TextView) findViewById(R.id.card);
        mCardView = findViewById(R.id.card_view);

        mInformationText = (TextView) findViewById(R.id.information);
        mInformationView = findViewById(R.id.information_view);

        marketText = (TextView) findViewById(R.id.market);
        marketView = findViewById(R.id.market_view);

        mCricleText.setOnClickListener(this);
        mProductText.setOnClickListener(this);
        mCardText.setOnClickListener(this);
        mInformationText.setOnClickListener(this);
        marketText.setOnClickListener(this);
    }

    /**
     * Records the index only; it does not move the pager.
     */
    private void setCurrentItem(int position) {
        currentIndex = position;
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Keeps currentIndex equal to the visible page after a swipe.
     */
    @Override
    public void onPageSelected(int i) {
        setCurrentItem(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Serves a fixed list of prebuilt page views; pages are attached and detached but never
     * recreated, so each list keeps its adapter and contents across swipes.
     */
    public class RecentMsgPagerAdapter extends PagerAdapter {
        public List<View> mViews;

        public RecentMsgPagerAdapter(List<View> mViews) {
            this.mViews = mViews;
        }

        @Override
        public int getCount() {
            return mViews != null ? mViews.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A View can have only one parent and addView throws IllegalStateException otherwise,
            // so a page still held by another parent is detached first; a free page is inserted at
            // index 0.
            if (mViews.get(position).getParent() == null) {
                container.addView(mViews.get(position), 0);
            } else {
                ((ViewGroup) mViews.get(position).getParent()).removeView(mViews
                        .get(position));
                container.addView(mViews.get(position));
            }
            // The page view itself is the key object, which isViewFromObject compares by identity.
            return mViews.get(position);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViews and is reattached when the page comes
            // back.
            container.removeView(mViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /***
     * 动态收藏列表页
     */
    public View getCircleListView() {
        // Builds the post page. BOTH lets the user pull down to refresh and pull up to load more;
        // the refresh layout, not the inflated root, is what the pager shows.
        View contentView = getLayoutInflater().inflate(
                R.layout.monents_msg_listview, null, false);
        mCircleSwipyRefreshLayout = (SwipyRefreshLayout) contentView
                .findViewById(R.id.swipy_refresh_layout);
        mCircleListView = (ListView) contentView.findViewById(R.id.circle_list);
        mCircleSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mCircleSwipyRefreshLayout.setOnRefreshListener(new ProductRefresListener());
        return mCircleSwipyRefreshLayout;
    }

    /***
     * 名片收藏列表页
     */
    public View getCollectListView() {
        View contentView = getLayoutInflater().inflate(R.layout.mycollect,
                null, false);
        mCollectSwipyRefreshLayout = (SwipyRefreshLayout) contentView
                .findViewById(R.id.swipy_refresh_layout);
        mCollectListView = (ListView) contentView.findViewById(R.id.mycollect_listView);
        // Cards can only be paged forward by pulling up; this page has no pull-down refresh.
        mCollectSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        mCollectSwipyRefreshLayout.setOnRefreshListener(new ProductRefresListener());
        mCollectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped user's card through UserManager and logs the mine_upload event
                // with MobclickAgent. The dialog is removed as soon as getUserCardInfo returns.
                UserManager userManager = UserManager.getInstance();
                showProgressDialog(getString(R.string.progress_loading), true);
                MobclickAgent.onEvent(CollectActivity.this, "mine_upload");
                userManager.getUserCardInfo(mCollectAdapter.getDataList().get(position).getUserid());
                removeProgressDialog();
            }
        });
        return mCollectSwipyRefreshLayout;
    }

    /***
     * 业务收藏列表页
     */
    private View getMarketView() {
        // Builds the business page; like the card page it only pages forward by pulling up.
        View contentView = getLayoutInflater().inflate(R.layout.mymarket_layout,
                null, false);
        marketSwipyRefreshLayout = (SwipyRefreshLayout) contentView.findViewById(R.id.swipy_refresh_layout);
        mMarketListView = (ListView) contentView.findViewById(R.id.mymarket_listView);
        marketSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        marketSwipyRefreshLayout.setOnRefreshListener(new ProductRefresListener());
        mMarketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the business detail for result with the row's id, type, whole entity, the
                // position as a String and isSelf false; unlike the item layout's listener in
                // MarketAdapter, this path leaves currIndex as it was.
                if (marketList != null) {
                    Intent intent = new Intent(CollectActivity.this, BusinessNewDetailActivity.class);
                    intent.putExtra("marketid", marketList.get(position).getBusinessid());
                    intent.putExtra("type", marketList.get(position).getType());
                    intent.putExtra(ExtraConstants.BUSINESS_DETAIL_ENTITY, marketList.get(position));
                    intent.putExtra("pos", position + "");
                    intent.putExtra("isSelf", false);
                    startActivityForResult(intent, REQUEST_CODE_VIEW_MARKET_DETAIL);
                }
            }
        });
        return marketSwipyRefreshLayout;
    }


    /**
     * Handles taps on the tab labels. Each case records currentIndex, jumps the pager without
     * animation, restyles the indicators and labels, and may request the page's first data.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cricle:
                currentIndex = 0;
                mViewPager.setCurrentItem(currentIndex, false);
                mCircleView.setVisibility(View.VISIBLE);
                mProductView.setVisibility(View.INVISIBLE);
                mCardView.setVisibility(View.INVISIBLE);
                mInformationView.setVisibility(View.INVISIBLE);
                marketView.setVisibility(View.INVISIBLE);

                mCricleText.setTextColor(Color.parseColor("#d82626"));
                marketText.setTextColor(Color.parseColor("#333333"));

                mCardText.setTextColor(Color.parseColor("#333333"));
                mProductText.setTextColor(Color.parseColor("#333333"));
                mInformationText.setTextColor(Color.parseColor("#333333"));
                if (circleList.size() == 0) {
                    getCircleCollection("first", "-1");
                }
                break;
            case R.id.product:
                // The product tab selects the same pager page as the card tab, but requests
                // product data into listList when that list is empty.
                currentIndex = 1;
                mViewPager.setCurrentItem(currentIndex, false);
                if (listList.size() == 0) {
                    getProductCollection("first", null);
                }
                marketView.setVisibility(View.INVISIBLE);
                marketText.setTextColor(Color.parseColor("#333333"));
                mCircleView.setVisibility(View.INVISIBLE);
                mProductView.setVisibility(View.VISIBLE);
                mCardView.setVisibility(View.INVISIBLE);
                mInformationView.setVisibility(View.INVISIBLE);
                mCricleText.setTextColor(Color.parseColor("#333333"));
                mProductText.setTextColor(Color.parseColor("#d82626"));
                mCardText.setTextColor(Color.parseColor("#333333"));
                mInformationText.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.card:
                currentIndex = 1;
                mViewPager.setCurrentItem(currentIndex, false);
                if (collectLis.size() == 0) {
                    getCollection("first", null);
                }
                marketView.setVisibility(View.INVISIBLE);
                marketText.setTextColor(Color.parseColor("#333333"));
                mCircleView.setVisibility(View.INVISIBLE);
                mProductView.setVisibility(View.INVISIBLE);
                mCardView.setVisibility(View.VISIBLE);
                mInformationView.setVisibility(View.INVISIBLE);
                mCricleText.setTextColor(Color.parseColor("#333333"));
                mProductText.setTextColor(Color.parseColor("#333333"));
                mCardText.setTextColor(Color.parseColor("#d82626"));
                mInformationText.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.information:
                currentIndex = 3;
                mViewPager.setCurrentItem(currentIndex, false);
                marketView.setVisibility(View.INVISIBLE);
                marketText.setTextColor(Color.parseColor("#333333"));
                mCircleView.setVisibility(View.INVISIBLE);
                mProductView.setVisibility(View.INVISIBLE);
                mCardView.setVisibility(View.INVISIBLE);
                mInformationView.setVisibility(View.VISIBLE);
                mCricleText.setTextColor(Color.parseColor("#333333"));
                mCardText.setTextColor(Color.parseColor("#333333"));
                mProductText.setTextColor(Color.parseColor("#333333"));
                mInformationText.setTextColor(Color.parseColor("#d82626"));
                break;

            case R.id.market:
                // The business tab selects page 2 and restyles the labels the way gotoCollect does
                // for pos 5.
                currentIndex = 2;
                mViewPager.setCurrentItem(currentIndex, false);
                if (informationList.size() == 0) {
                    getMarket("first", null);
                }
                mCircleView.setVisibility(View.INVISIBLE);
                mProductView.setVisibility(View.INVISIBLE);
                mCardView.setVisibility(View.INVISIBLE);
                mInformationView.setVisibility(View.INVISIBLE);
                marketView.setVisibility(View.VISIBLE);
                mCricleText.setTextColor(Color.parseColor("#333333"));

                mCardText.setTextColor(Color.parseColor("#333333"));
                mProductText.setTextColor(Color.parseColor("#333333"));
                mInformationText.setTextColor(Color.parseColor("#333333"));
                marketText.setTextColor(Color.parseColor("#d82626"));
                break;
        }
    }

    /**
     * Requests up to 10 saved products; time is sent only when given, and target tells the server
     * whether this is a first load or a later page. Only "first" shows the loading dialog.
     */
    private void getProductCollection(final String target, String updatetime) {

        if (target.equals("first")) {
            showProgressDialog("正在加载.....", false);
        }

        Map paramMap = new HashMap();
        if (!TextUtils.isEmpty(updatetime)) {
            paramMap.put("time", updatetime);
        }

        paramMap.put("target", target);
        paramMap.put("num", "10");

        RequestParamsWrapper wrapper = new RequestParamsWrapper(paramMap, true);

        GsonRequest<BaseResponseWrapper<ProductListEntity>> request = new GsonRequest(BizConstants.PRODUCT_COLLECTION_LIST_URL
                + "?" + wrapper.getParamsString(), new TypeToken<BaseResponseWrapper<ProductListEntity>>() {
        }.getType(), new Response.Listener<BaseResponseWrapper<ProductListEntity>>() {
            @Override
            public void onResponse(BaseResponseWrapper<ProductListEntity> reslultWrapper) {
                removeProgressDialog();
                mProductSwipyRefreshLayout.setRefreshing(false);
                if (reslultWrapper != null && reslultWrapper.getStatus().equals("success")) {

                    // A first load replaces the list; other targets append the reply to what is
                    // already there.
                    if (target.equals("first")) {

                        listList.clear();

                    }


                    if (reslultWrapper.getResult() != null) {
                        listList.addAll(reslultWrapper.getResult().getData());
                    }

                    if (listList == null || listList.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                // On a network error nodata reflects whatever was loaded before, so earlier rows
                // stay visible.
                if (listList == null || listList.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
                mProductSwipyRefreshLayout.setRefreshing(false);
                Toast.makeText(CollectActivity.this, VolleyErrorHelper.getMessage(error, CollectActivity.this), Toast.LENGTH_SHORT).show();

            }
        });

        performRequest(request);
    }


    /**
     * Loads saved cards for the current user, up to 10 per request. The refresh listener passes
     * the last card's collect time with "load" to fetch the next page; a first load sends no time.
     */
    private void getCollection(final String target, String updatetime) {
        if ("first".equals(target)) {
            showProgressDialog("正在加载", true);
        }

        Map paramMap = new HashMap();
        paramMap.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        if (!TextUtils.isEmpty(updatetime)) {
            paramMap.put("time", updatetime);
        }
        paramMap.put("target", target);
        paramMap.put("num", "10");
        RequestParamsWrapper wrapper = new RequestParamsWrapper(paramMap, true);

        String url = BizConstants.MY_COLLECT_URL.concat("?").concat(wrapper.getParamsString());
        GsonRequest<BaseResponseWrapper<MyCollect>> collectRequest = new GsonRequest<BaseResponseWrapper<MyCollect>>(url, new TypeToken<BaseResponseWrapper<MyCollect>>() {
        }.getType(), new Response.Listener<BaseResponseWrapper<MyCollect>>() {
            @Override
            public void onResponse(BaseResponseWrapper<MyCollect> myCollectBaseResponseWrapper) {
                removeProgressDialog();
                mCollectSwipyRefreshLayout.setRefreshing(false);
                if (myCollectBaseResponseWrapper != null && myCollectBaseResponseWrapper.getStatus().equals("success")) {
                    // A first load clears the list and "load" appends, so two pages of 10 give 20
                    // rows, all handed to a fresh adapter.
                    if (target.equals("first")) {
                        collectLis.clear();

                    }
                    if (myCollectBaseResponseWrapper.getResult() != null) {
                        collectLis.addAll(myCollectBaseResponseWrapper.getResult().getData());
                    }
                    // A new adapter over the same collectLis is installed on each success, so the
                    // card page always shows the full accumulated list.
                    mCollectAdapter = new CollectAdapter(collectLis, CollectActivity.this);
                    mCollectListView.setAdapter(mCollectAdapter);
                    if (collectLis == null || collectLis.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }

                } else {
                    // A non-success status shows the server's message as a long toast.
                    Toast.makeText(CollectActivity.this, myCollectBaseResponseWrapper.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                removeProgressDialog();
                // On a network error nodata reflects whatever was already loaded.
                if (collectLis == null || collectLis.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
                mCollectSwipyRefreshLayout.setRefreshing(false);
                Toast.makeText(CollectActivity.this, VolleyErrorHelper.getMessage(volleyError, CollectActivity.this), Toast.LENGTH_SHORT).show();
            }
        });
        performRequest(collectRequest);
    }

    /**
     * 动态收藏列表
     * <p/>
     * 参数：
     * <p/>
     * uid   string  用户id
     * <p/>
     * rid   string  最后一条动态的id（第一次传-1）
     * <p/>
     * num   string  加载条数
     * <p/>
     * target     string  first是第一次加载   load是加载更多  refresh是下拉刷新
     */
    final void getCircleCollection(final String target, String rid) {
        // Only first loads show the dialog; refresh and load rely on the pull spinner, which each
        // reply stops.
        if (target.equals("first")) {
            showProgressDialog("正在加载.....", false);
        }
        Map map = new HashMap();
        String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
        map.put("uid", uid);
        // rid is "-1" for a first load, the newest rid for "refresh" and the oldest rid for
        // "load", as supplied by the refresh listener through getRefreshRid.
        map.put("rid", rid);
        map.put("target", target);
        map.put("num", "10");
        // Sends the app version name read through CommonUtil.
        map.put("version", CommonUtil.getVersionName(CollectActivity.this));
        RequestParamsWrapper wrapper = new RequestParamsWrapper(map, true);
        String url = BizConstants.CIRCLE_COLLECT_URL + "?" + wrapper.getParamsString();
        GsonRequest<BaseResponseWrapper<CircleMassage>> mPtrFrameLayoutGsonRequest = new GsonRequest<BaseResponseWrapper<CircleMassage>>(url,
                new TypeToken<BaseResponseWrapper<CircleMassage>>() {
                }.getType(), new Response.Listener<BaseResponseWrapper<CircleMassage>>() {
            @Override
            public void onResponse(BaseResponseWrapper<CircleMassage> response) {
                removeProgressDialog();
                mCircleSwipyRefreshLayout.setRefreshing(false);
                if (response != null && "success".equals(response.getStatus())) {
                    // A first load clears circleList; refresh and load both append the reply to
                    // the end of the list.
                    if (target.equals("first")) {
                        circleList.clear();
                    }
                    if (null != response.getResult()) {
                        circleList.addAll(response.getResult().getData());
                    }
                    // Rebuilt on every success; the share receiver, onActivityResult and the row
                    // handlers read rows through this adapter.
                    mCricleAdapter = new CircleAdapter(circleList, CollectActivity.this);
                    mCircleListView.setAdapter(mCricleAdapter);
                    if (circleList == null || circleList.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(CollectActivity.this, response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors here stop the spinner and show a toast but leave nodata as it was, unlike
                // the other loaders.
                removeProgressDialog();
                mCircleSwipyRefreshLayout.setRefreshing(false);
                Toast.makeText(CollectActivity.this,
                        VolleyErrorHelper.getMessage(error, CollectActivity.this),
                        Toast.LENGTH_SHORT).show();
            }
        });
        performRequest(mPtrFrameLayoutGsonRequest);
    }

    /**
     * 业务收藏列表
     *
     * @param target     first是第一次加载   load是加载更多  refresh是下拉刷新
     * @param businessId 起始业务id
     */
    private void getMarket(final String target, final String businessId) {

        // Only a first load shows the dialog; pulls rely on the spinner.
        if ("first".equals(target)) {
            showProgressDialog("正在加载", true);
        }

        Map<String, String> map = new HashMap<String, String>();
        String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
        map.put("uid", uid);
        // businessId is always sent, as an empty string when no cursor is given.
        if (!TextUtils.isEmpty(businessId)) {
            map.put("businessId", businessId);
        } else {
            map.put("businessId", "");
        }
        map.put("target", target);
        String version = CommonUtil.getVersionName(MyApplication.getInstance());
        map.put("version", version);
        map.put("pageSize", "10");

        RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(map, true);

        String url = BizConstants.COLLECTION_BUSINESS_URL.concat("?").concat(paramsWrapper.getParamsString());

        // Sent as POST with its parameters in the query string, built the same way as the other
        // loaders' URLs.
        GsonRequest<BaseResponseWrapper<BusinessEntity>> request = new GsonRequest<BaseResponseWrapper<BusinessEntity>>(Request.Method.POST, url,
                new TypeToken<BaseResponseWrapper<BusinessEntity>>() {
                }.getType(), new Response.Listener<BaseResponseWrapper<BusinessEntity>>() {
            @Override
            public void onResponse(BaseResponseWrapper<BusinessEntity> response) {
                removeProgressDialog();
                marketSwipyRefreshLayout.setRefreshing(false);
                if (response != null && "success".equals(response.getStatus())) {
                    // A first load replaces the list and "load" appends; the adapter is then
                    // rebuilt over the whole list.
                    if ("first".equals(target)) {
                        marketList.clear();
                    }

                    if (response.getResult() != null) {
                        marketList.addAll(response.getResult().getData());
                    }

                    marketAdapter = new MarketAdapter(marketList, CollectActivity.this);
                    mMarketListView.setAdapter(marketAdapter);

                    if (marketList == null || marketList.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(CollectActivity.this,
                            response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                if (marketList == null || marketList.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
                marketSwipyRefreshLayout.setRefreshing(false);
                Toast.makeText(CollectActivity.this,
                        VolleyErrorHelper.getMessage(error, CollectActivity.this),
                        Toast.LENGTH_SHORT).show();
            }
        });

        performRequest(request);
    }

    /**
     * Loads an avatar from the image host prefix plus the relative path; an empty path skips the
     * load and leaves the view's current image in place.
     */
    public void setWebImageViewAvatar(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            String _url = BizConstants.IMG_URL + url;
            ImageLoader.getInstance().displayImage(_url, imageView,
                    options_Small);
        }
    }

    /**
     * 把 "名称:key1;key2" 形式的字段转换为 "名称：值1，值2"
     */
    private String keyToValue(String value) {
        // Returns the input unchanged when it is empty, null or has no colon. Only the text
        // between the first and second colons is treated as keys, so "a:b:c" uses "b" as the keys
        // and keeps "a" as the label.
        String values = "";
        if (!TextUtils.isEmpty(value) && value.contains(":")) {
            String[] parts = value.split(":");
            if (parts != null && parts.length > 1) {
                String keys = value.split(":")[1];
                if (keys.contains(";")) {
                    String[] keyArray = keys.split(";");
                    for (int i = 0; i < keyArray.length; i++) {
                        // Unknown keys are kept as written. With k1 mapped to V1 and k2 unmapped,
                        // "X:k1;k2" becomes "X：V1，k2", joined with a full-width colon and comma.
                        values = values + (ProvinceConstants.mKeyToValue.get(keyArray[i]) != null ? ProvinceConstants.mKeyToValue.get(keyArray[i]) : keyArray[i]);
                        if (i < keyArray.length - 1) {
                            values = values + "，";
                        }
                    }
                    value = value.split(":")[0] + "：" + values;
                } else {
                    // A single key with no mapping, or an empty one, leaves the value as it was,
                    // ASCII colon included; MarketAdapter then swaps that colon for a full-width
                    // one.
                    String mapped = ProvinceConstants.mKeyToValue.get(keys);
                    if (!TextUtils.isEmpty(mapped)) {
                        value = value.split(":")[0] + "：" + mapped;
                    }
                }
            }
        }
        return value;
    }

    /**
     * Shows a dialog and hands the business unpraise to MarketManager; the mMarket callback closes
     * the dialog and reloads the business list when it finishes.
     */
    private void unPraisesend(String rid, int position, int type, String uid) {
        showProgressDialog("稍等", true);
        marketManager.unPraisesend(rid, position, type, -1, uid);
    }

    /**
     * Same flow as unPraisesend for adding a praise: the dialog stays until MarketManager calls
     * mMarket.
     */
    private void praisesend(String rid, int position, int type, String uid) {
        showProgressDialog("稍等", true);
        marketManager.praisesend(rid, position, type, -1, uid);
    }

    /**
     * Posts the current uid to the ISAUTH endpoint; only a reply with status "success" sets
     * isAuth, which share forwards to the share board.
     */
    private void getAuthStatus() {
        final String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
        GsonRequest<IsAuth> request = new GsonRequest<IsAuth>(Request.Method.POST, BizConstants.ISAUTH, IsAuth.class,
                new Response.Listener<IsAuth>() {
                    @Override
                    public void onResponse(IsAuth response) {
                        isAuth = response != null && "success".equals(response.getStatus());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isAuth = false;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                return params;
            }
        };
        performRequest(request);
    }

    /**
     * Opens the share board for a collected post; "other" carries the author, uid the signed-in user.
     */
    void share(CircleMassage item) {
        // Besides the two user ids, only the post id, text and author nickname come from the row;
        // isAuth is whatever getAuthStatus has stored at tap time.
        ShareCircleEntity entity = new ShareCircleEntity();
        entity.setRid(item.getRid());
        entity.setUid(MyApplication.getInstance().getCurrentUserInfo().getUid());
        entity.setOther(item.getUserid());
        entity.setMessage(item.getDetail());
        entity.setNickname(item.getNickname());
        ShareUtil.openShareBoard(this, entity, true, "dynamic", isAuth);
    }

    /**
     * 分享成功后刷新对应动态的分享数
     */
    public class RefreshListShareCountReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // sharePosition is written by the share button's handler just after share() opens the
            // board, and this reads the row at that index from the current adapter.
            CircleMassage item = mCricleAdapter.getDataList().get(sharePosition);
            int shareNum = 0;
            try {
                // Example: a stored "12" is written back as "13".
                shareNum = Integer.parseInt(item.getSharenum());
            } catch (Exception e) {
                // 分享数无法解析时从0开始计
            }
            shareNum++;
            item.setSharenum(String.valueOf(shareNum));
            mCricleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each page gets its own instance, but every instance branches on currentIndex, so a pull
     * pages whichever list the pager currently shows.
     */
    class ProductRefresListener implements
            SwipyRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            // Pull-down only happens on the post page, whose layout is the only one set to BOTH.
            if (direction == SwipyRefreshLayoutDirection.TOP) {

                if (currentIndex == 0) {
                    if (circleList.size() > 0) {
                        // Refresh sends the newest rid; with no rows yet it falls back to a first
                        // load with "-1".
                        getCircleCollection("refresh", getRefreshRid(circleList, "refresh"));
                    } else {
                        getCircleCollection("first", "-1");
                    }
                } else if (currentIndex == 4) {
                    if (marketList.size() > 0) {
                        getMarket("refresh", MarketNewManager.getInstance().getMaxBusinessIdList(marketList));
                    } else {
                        getMarket("first", null);
                    }

                    mCircleSwipyRefreshLayout.setRefreshing(false);
                    mProductSwipyRefreshLayout.setRefreshing(false);
                    mInformationSwipyRefreshLayout.setRefreshing(false);
                    marketSwipyRefreshLayout.setRefreshing(false);
                }
            } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                if (currentIndex == 0) {
                    if (circleList.size() > 0) {
                        // Load sends the rid of the last row as the cursor; an empty list falls
                        // back to a first load.
                        getCircleCollection("load", getRefreshRid(circleList, "load"));
                    } else {
                        getCircleCollection("first", "-1");
                    }
                } else if (currentIndex == 1) {
                    if (collectLis.size() > 0) {
                        // The last card's collect time is the cursor for the next page; an empty
                        // list falls back to a first load.
                        getCollection("load", collectLis.get(collectLis.size() - 1).getCollectTime());
                    } else {
                        getCollection("first", null);
                    }
                } else if (currentIndex == 2) {
                    if (marketList.size() > 0) {
                        // The cursor is whatever MarketNewManager.getMinBusinessIdList derives
                        // from the current rows; an empty list falls back to a first load.
                        getMarket("load", MarketNewManager.getInstance().getMinBusinessIdList(marketList));
                    } else {
                        getMarket("first", null);
                    }
                }
            }
        }
    }

    /**
     * Binds business rows from marketList; every row hides its delete button, location block,
     * location icon and split line.
     */
    class MarketAdapter extends AdapterBase<BusinessEntity> {

        public MarketAdapter(List<BusinessEntity> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.market_item_new_layout, parent, false);
            }
            ImageView deleteMarket = obtainViewFromViewHolder(convertView, R.id.delete_market);
            TextView seeNum = obtainViewFromViewHolder(convertView, R.id.see_num);
            TextView marketTitle = obtainViewFromViewHolder(convertView, R.id.market_title);
            TextView type = obtainViewFromViewHolder(convertView, R.id.type);
            TextView account = obtainViewFromViewHolder(convertView, R.id.account);
            TextView contacts = obtainViewFromViewHolder(convertView, R.id.contacts);
            TextView campaignFriend = obtainViewFromViewHolder(convertView, R.id.campaign_friend);
            RelativeLayout locationLayout = obtainViewFromViewHolder(convertView, R.id.location_layout);
            TextView detailCollect = obtainViewFromViewHolder(convertView, R.id.detail_collect);
            ImageView locationMarket = obtainViewFromViewHolder(convertView, R.id.location_market);
            RelativeLayout spliteLineLayout = obtainViewFromViewHolder(convertView, R.id.splite_line_layout);
            LinearLayout marketItem = obtainViewFromViewHolder(convertView, R.id.market_item);
            final BusinessEntity entity = getDataList().get(position);

            deleteMarket.setVisibility(View.INVISIBLE);
            // The browse count is written only when the entity has one.
            if (!TextUtils.isEmpty(entity.getBrowsenum())) {
                seeNum.setText(entity.getBrowsenum());
            }
            locationLayout.setVisibility(View.GONE);
            marketItem.setVisibility(View.VISIBLE);

            String title = entity.getTitle();
            // Titles over 20 characters are cut to 20 and get "..." appended, so a 25-character
            // title shows 23 characters; a null title is passed through.
            marketTitle.setText(title != null && title.length() > 20 ? title.substring(0, 20).concat("...") : title);

            String businessShow = keyToValue(entity.getBusinessshow());
            // keyToValue may hand back the raw value with its ASCII colon; replacing it here makes
            // an unmapped "X:k9" display as "X：k9".
            type.setText(businessShow.contains(":") ? businessShow.replace(':', '：') : businessShow);

            String investAmount = keyToValue(entity.getInvestamount());
            account.setText(investAmount.contains(":") ? investAmount.replace(':', '：') : investAmount);

            contacts.setText(entity.getArea());
            // Values longer than 11 characters show only their first 10, so a 19-character
            // timestamp shows its leading 10; values of 11 characters or fewer are shown whole.
            if (!TextUtils.isEmpty(entity.getCreatetime()) && entity.getCreatetime().length() > 11) {
                campaignFriend.setText(entity.getCreatetime().substring(0, 10));
            } else {
                campaignFriend.setText(entity.getCreatetime());
            }
            locationMarket.setVisibility(View.GONE);
            spliteLineLayout.setVisibility(View.GONE);

            marketItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers the tapped row so a RESULT_CANCEL_BUSINESS_COLLECT return can
                    // remove it from marketList.
                    currIndex = position;
                    Intent intent = new Intent(CollectActivity.this, BusinessNewDetailActivity.class);
                    intent.putExtra("marketid", entity.getBusinessid());
                    intent.putExtra("type", entity.getType());
                    intent.putExtra(ExtraConstants.BUSINESS_DETAIL_ENTITY, entity);
                    // The position travels as a String, for example "4" for the fifth row.
                    intent.putExtra("pos", position + "");
                    intent.putExtra("isSelf", false);
                    startActivityForResult(intent, REQUEST_CODE_VIEW_MARKET_DETAIL);
                }
            });
            return convertView;
        }
    }


    /**
     * Binds saved-card rows from collectLis.
     */
    public class CollectAdapter extends AdapterBase<MyCollect> {

        public CollectAdapter(List<MyCollect> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.collectitem, parent, false);
            }
            // A null item leaves the row unbound.
            if (getItem(position) != null) {
                MyCollect item = getItem(position);
                initInfo(convertView, item, position);
            }
            return convertView;
        }

        /**
         * Fills avatar, name, title and company for one card and wires the avatar tap; it also
         * overwrites the activity's shared view fields and photoPath.
         */
        private void initInfo(View convertView, final MyCollect item, int postion) {
            mUserAvatarImageView = obtainViewFromViewHolder(convertView, R.id.user_img);

            if (!TextUtils.isEmpty(item.getHead_img())) {
                // photoPath ends up holding the head image of the last bound row that had one.
                photoPath = item.getHead_img();
                setWebImageViewAvatar(mUserAvatarImageView, item.getHead_img());
            }

            mUserAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping your own avatar does nothing; other users' cards open through
                    // UserManager, with the same event and dialog handling as the list row tap.
                    if (null != item && !MyApplication.getInstance().getCurrentUserInfo().getUid().equals(item.getUserid())) {
                        UserManager userManager = UserManager.getInstance();
                        showProgressDialog(getString(R.string.progress_loading), true);
                        MobclickAgent.onEvent(CollectActivity.this, "mine_upload");
                        userManager.getUserCardInfo(item.getUserid());
                        removeProgressDialog();
                    }
                }
            });
            mCorporateName = obtainViewFromViewHolder(convertView, R.id.corporate_name);

            mUserBusiness = obtainViewFromViewHolder(convertView, R.id.business);
            mCompany = obtainViewFromViewHolder(convertView, R.id.businesstext);


            mCorporateName.setText(item.getName());
            // When both title and company are empty, user id "-2" gets those empty values as they
            // are, while every other user gets an empty title and a placeholder line in place of
            // the company.
            if (TextUtils.isEmpty(item.getTitles()) && TextUtils.isEmpty(item.getCompanyname())) {

                if(!"-2".equals(item.getUserid())){
                    mUserBusiness.setText("");
                    mCompany.setText("该用户尚未完善信息");
                }else{
                    mUserBusiness.setText(item.getTitles());
                    mCompany.setText(item.getCompanyname());
                }
            } else {
                mUserBusiness.setText(item.getTitles());
                mCompany.setText(item.getCompanyname());
            }
        }
    }

    /**
     * Binds collected posts in three passes per row, header, attachments and comments, and owns
     * the praise, follow and delete requests whose replies edit or reload circleList.
     */
    public class CircleAdapter extends AdapterBase<CircleMassage> {
        /**
         * Reassigned by fillComment for each bound row, so it only points at the most recent row's
         * praise count.
         */
        TextView praise_num;
        View.OnClickListener gotoOtherCircleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        public CircleAdapter(List<CircleMassage> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.moment_item_layout, parent, false);
            }
            if (getItem(position) != null) {
                CircleMassage item = getItem(position);
                fillBaseInfo(convertView, item, position);
                fillAttachment(convertView, item, position);
                fillComment(convertView, item, position);

                // A tap elsewhere on the row opens the post detail with startActivity, so no
                // result returns to onActivityResult from this path.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time selects the row read when the tap
                        // happens.
                        CircleMassage model = getItem(position);
                        CircleAdapter.this.mContext.startActivity(CircleDetailActivity.createIntent(CollectActivity.this,
                                model.getUserid(), model.getRid(), "", position, true, false, false, true));
                    }
                });
            }
            return convertView;
        }

        private void fillBaseInfo(View convertView, final CircleMassage item, final int position) {
            final ImageView userAvatar = obtainViewFromViewHolder(convertView, R.id.user_avatar);
            TextView name = obtainViewFromViewHolder(convertView, R.id.name);

            TextView title = obtainViewFromViewHolder(convertView, R.id.positional_titles);
            TextView company = obtainViewFromViewHolder(convertView, R.id.positional_company);
            TextView time = obtainViewFromViewHolder(convertView, R.id.time);
            TextView user_location_info = obtainViewFromViewHolder(convertView, R.id.user_location_info);
            ImageView mAttention = obtainViewFromViewHolder(convertView, R.id.attention);//关注
            final TextView msgTitle = obtainViewFromViewHolder(convertView, R.id.msg_title);
            msgTitle.setVisibility(View.VISIBLE);

            // Reset to the default avatar first so a recycled row does not keep the previous
            // user's picture while loading or when this post has no potname.
            userAvatar.setImageResource(R.drawable.default_user_avatar);

            LinearLayout marketItem = obtainViewFromViewHolder(convertView, R.id.maket_layout);
            TextView markettitle = obtainViewFromViewHolder(convertView, R.id.market_title);
            TextView nomenttitle = obtainViewFromViewHolder(convertView, R.id.noment_title);

            // Posts with a group post title show it in noment_title, cut to 20 characters plus
            // "..." and run through the emoji and smiley parsers.
            if (TextUtils.isEmpty(item.getGroupposttitle())) {
                nomenttitle.setVisibility(View.GONE);
            } else {
                nomenttitle.setVisibility(View.VISIBLE);

                msgTitle.setLinksClickable(true);
                msgTitle.setMovementMethod(LinkMovementMethod.getInstance());

                String groupposttitleTemp = item.getGroupposttitle();
                if (groupposttitleTemp.length() > 20) {
                    nomenttitle.setText(SmileyParser.getInstance().addSmileySpans(EmojiParser.getInstance(getContext()).parseEmoji(groupposttitleTemp.substring(0, 20) + "...")));
                } else {
                    nomenttitle.setText(SmileyParser.getInstance().addSmileySpans(EmojiParser.getInstance(getContext()).parseEmoji(groupposttitleTemp)));
                }
            }
            // The business block logs an event and opens BusinessNewDetailActivity for the post's
            // oappid with the argument 1.
            marketItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(CollectActivity.this, "c_circle_grouplist_item");
                    startActivity(BusinessNewDetailActivity.createSpecifiedMarketIdIntent(CollectActivity.this, item.getOappid(), 1));
                }
            });

            nomenttitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleAdapter.this.mContext.startActivity(CircleDetailActivity.createIntent(CollectActivity.this,
                            item.getUserid(), item.getRid(), "", position, true, false, false, true));
                }
            });

            if (!TextUtils.isEmpty(item.getPotname())) {
                ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(item.getPotname()), userAvatar);
            }
            // user_avatar_v shows only when userstatus is exactly "true".
            if (!StringUtils.isBlank(item.getUserstatus())
                    && item.getUserstatus().equals("true")) {
                obtainViewFromViewHolder(convertView, R.id.user_avatar_v).setVisibility(View.VISIBLE);
            } else {
                obtainViewFromViewHolder(convertView, R.id.user_avatar_v).setVisibility(View.GONE);
            }

            // Location line rules: for the user's own posts, matched by nickname against the
            // current user's name, it shows just the city; for others it shows 一度人脉, 二度人脉 or, for
            // any other friendship value, 可能感兴趣, followed by a full-width comma and the city when
            // there is one.
            if (StringUtils.isBlank(item.getCurrcity()) && !item.getNickname().equals(MyApplication.getInstance().getCurrentUserInfo().getName())) {
                if (item.getFriendship().equals("一度")) {
                    if (!TextUtils.isEmpty(item.getCurrcity())) {
                        user_location_info.setText("一度人脉，" + item.getCurrcity());
                    } else {
                        user_location_info.setText("一度人脉");
                    }
                } else if (item.getFriendship().equals("二度")) {
                    if (!TextUtils.isEmpty(item.getCurrcity())) {
                        user_location_info.setText("二度人脉，" + item.getCurrcity());
                    } else {
                        user_location_info.setText("二度人脉");
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getCurrcity())) {
                        user_location_info.setText("可能感兴趣，" + item.getCurrcity());
                    } else {
                        user_location_info.setText("可能感兴趣");
                    }
                }
            } else if (item.getNickname().equals(MyApplication.getInstance().getCurrentUserInfo().getName())) {
                user_location_info.setText(item.getCurrcity());

            } else {

                if (item.getFriendship().equals("一度")) {
                    if (!TextUtils.isEmpty(item.getCurrcity())) {
                        user_location_info.setText("一度人脉，" + item.getCurrcity());
                    } else {
                        user_location_info.setText("一度人脉");
                    }
                } else if (item.getFriendship().equals("二度")) {
                    if (!TextUtils.isEmpty(item.getCurrcity())) {
                        user_location_info.setText("二度人脉，" + item.getCurrcity());
                    } else {
                        user_location_info.setText("二度人脉");
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getCurrcity())) {
                        user_location_info.setText("可能感兴趣，" + item.getCurrcity());
                    } else {
                        user_location_info.setText("可能感兴趣");
                    }
                }
            }
            // Nicknames longer than 4 characters show their first 4 plus "...", so "abcdefg" shows
            // "abcd..."; titles use the same limit.
            if (item.getNickname().length() <= 4) {
                name.setText(item.getNickname());
            } else {
                name.setText(item.getNickname().substring(0, 4) + "...");
            }
            name.setFocusableInTouchMode(false);
            name.setClickable(false);
            name.setBackgroundResource(0);

            if (item.getTitle().length() <= 4) {
                title.setText(item.getTitle());
            } else {
                title.setText(item.getTitle().substring(0, 4) + "...");
            }
            // Company names are limited to 6 characters before "...", so "abcdefgh" shows
            // "abcdef...".
            if (item.getCompany().length() <= 6) {
                company.setText(item.getCompany());
            } else {
                company.setText(item.getCompany().substring(0, 6) + "...");
            }
            time.setText(item.getPublishdate().trim());

            // The post text is parsed for emoji, then smiley spans are added; the row position is
            // stored as the tag that gotoCircleDetailListener reads.
            if (TextUtils.isEmpty(item.getDetail())) {
                msgTitle.setVisibility(View.GONE);
            } else {
                String emoji = EmojiParser.getInstance(CollectActivity.this).parseEmoji(item.getDetail());
                msgTitle.setText(SmileyParser.getInstance().addSmileySpans(emoji));
                msgTitle.setTag(position);
                msgTitle.setOnClickListener(gotoCircleDetailListener);
            }

            // Setting a listener, even an empty one, makes the view clickable, so on "pc" posts a
            // tap on the location line is consumed there and does not reach the row's own click
            // listener.
            if ("pc".equals(item.getType())) {
                user_location_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            String userId = MyApplication.getInstance().getCurrentUserInfo().getUid();
            // The follow icon is shown only for posts by other users and never for user id "-2".
            if (!userId.equals(item.getUserid()) && !item.getUserid().equals("-2")) {
                mAttention.setVisibility(View.VISIBLE);


                if (CONSTANT_YES.equals(item.getIsattention())) {
                    mAttention.setImageResource(R.drawable.moments_attention_yes);
                } else {
                    mAttention.setImageResource(R.drawable.moments_attention_no);
                }
                mAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
                        String userId = item.getUserid();
                        // Only an exact "N" follows; any other state unfollows.
                        if (CONSTANT_NO.equals(item.getIsattention())) {
                            addAttention(uid, userId, position);
                        } else {
                            cancelAttention(uid, userId, position);
                        }
                    }
                });
            } else {
                mAttention.setVisibility(View.GONE);
            }
            // 业务类型的动态显示业务标题
            if ("business".equals(item.getType())) {
                marketItem.setVisibility(View.VISIBLE);
                markettitle.setVisibility(View.VISIBLE);
                String markettitleTemp = item.getDetail();
                // Business posts show their text as the business title, prefixed with 【业务】 and cut
                // to 20 characters plus "..." when longer, and hide the normal text line.
                if (!TextUtils.isEmpty(markettitleTemp) && markettitleTemp.length() > 20) {

                    markettitle.setText("【业务】 " + markettitleTemp.substring(0, 20) + "...");
                } else {
                    markettitle.setText("【业务】 " + markettitleTemp);
                }
                msgTitle.setVisibility(View.GONE);
            }
            else {
                marketItem.setVisibility(View.GONE);
                // Non-business posts restore the text line when they have text, undoing a hide
                // left on a recycled row.
                if (!TextUtils.isEmpty(item.getDetail())) {
                    msgTitle.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Shows one of three attachment forms: a link card, a single photo or a photo grid. All
         * three start hidden because rows are recycled.
         */
        private void fillAttachment(View convertView, final CircleMassage item, int position) {
            NoScrollGridView attachmentGridView = obtainViewFromViewHolder(convertView, R.id.photos);
            RelativeLayout linkAttachmentContainer = obtainViewFromViewHolder(convertView, R.id.link_container);
            ImageView linkThumbnailView = obtainViewFromViewHolder(convertView, R.id.link_thumbnail);
            TextView linkTitleView = obtainViewFromViewHolder(convertView, R.id.link_title);
            TextView linkDescView = obtainViewFromViewHolder(convertView, R.id.link_desc);
            ImageView mImageView = obtainViewFromViewHolder(convertView, R.id.photo);

            mImageView.setVisibility(View.GONE);
            linkAttachmentContainer.setVisibility(View.GONE);
            attachmentGridView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getAttachtype())) {
                if ("link".equals(item.getAttachtype())) {
                    linkAttachmentContainer.setVisibility(View.VISIBLE);
                    // For "link" attachments the link entity is read without a null check, so such
                    // posts must carry one; an empty description falls back to the 点击查看相关视频
                    // caption.
                    final LinkAttachEntity linkAttach = item.getLink();

                    linkTitleView.setText(linkAttach.getTitle());
                    linkDescView.setText(TextUtils.isEmpty(linkAttach.getDesc()) ? "点击查看相关视频" : linkAttach.getDesc());

                    ImageLoader.getInstance().displayImage(
                            BizConstants.IMG_URL + linkAttach.getThumbnail(),
                            linkThumbnailView);

                    linkAttachmentContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = linkAttach.getUrl();

                            if (!TextUtils.isEmpty(url)) {
                                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                    url = "http://" + url;
                                }
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                CollectActivity.this.startActivity(intent);
                            }
                        }
                    });
                } else {
                    // Grid entries skip empty URLs, while the layout choices below count every
                    // entry of getAttach().
                    List<AttachEntity> cameras = new ArrayList<AttachEntity>();

                    if (item.getAttach() != null && item.getAttach().size() > 0) {
                        attachmentGridView.setVisibility(View.VISIBLE);
                        for (String imageUrl : item.getAttach()) {
                            if (!TextUtils.isEmpty(imageUrl)) {
                                AttachEntity entity = new AttachEntity();
                                entity.setAttachPath(imageUrl);
                                entity.setAttachType(item.getAttachtype());
                                entity.setThumbnail(item.getThumbnail());
                                cameras.add(entity);
                            }
                        }

                        int pointSize = DensityUtil.dip2px(getContext(), 90);

                        final int space = DensityUtil.dip2px(getContext(), 2);

                        // Exactly one photo uses the large single ImageView instead of the grid;
                        // tapping it opens the viewer at index 0.
                        if (item.getAttach().size() == 1) {
                            attachmentGridView.setVisibility(View.GONE);
                            mImageView.setVisibility(View.VISIBLE);

                            // Attachment paths are relative and are prefixed with IMG_URL before
                            // loading.
                            ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + item.getAttach().get(0), mImageView);

                            mImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<ImageBean> list = null;
                                    list = switchPhotoList(item.getAttach());
                                    Intent intent = new Intent(CollectActivity.this,
                                            ViewPagerActivity.class);
                                    intent.putExtra("ibs", (ArrayList<ImageBean>) list);
                                    intent.putExtra("select", 0);
                                    intent.putExtra("isCard", false);
                                    startActivity(intent);
                                }
                            });
                        } else if (item.getAttach().size() > 1) {
                            // Two photos or a multiple of three use 3 columns across the screen
                            // width minus 20dp; 4, 5, 7 or 8 photos use 2 columns across two
                            // thirds of the width.
                            if (item.getAttach().size() % 3 == 0 || item.getAttach().size() == 2) {
                                attachmentGridView.setNumColumns(3);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) attachmentGridView.getLayoutParams();
                                layoutParams.width = mScreenWidth - DensityUtil.dip2px(CollectActivity.this, 20);
                                attachmentGridView.setLayoutParams(layoutParams);
                            } else {
                                attachmentGridView.setNumColumns(2);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) attachmentGridView.getLayoutParams();
                                // Integer arithmetic divides first: a 1080-pixel screen gives 360
                                // * 2 = 720, a 1000-pixel one 333 * 2 = 666.
                                layoutParams.width = mScreenWidth / 3 * 2;
                                attachmentGridView.setLayoutParams(layoutParams);
                            }
                        }

                        if (item.getAttach().size() > 1) {
                            // The grid adapter receives the filtered cameras list, while the
                            // viewer below is built from the full getAttach() list.
                            final CircleChildAdapter mCircleChildAdapter = new CircleChildAdapter(cameras, LayoutInflater.from(getContext()), CircleAdapter.this.mContext);

                            attachmentGridView.setVisibility(View.VISIBLE);
                            attachmentGridView.setAdapter(mCircleChildAdapter);
                            attachmentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    List<ImageBean> list = null;
                                    list = switchPhotoList(item.getAttach());
                                    Intent intent = new Intent(CollectActivity.this,
                                            ViewPagerActivity.class);
                                    intent.putExtra("ibs", (ArrayList<ImageBean>) list);
                                    // The inner position is the tapped cell, so the viewer opens
                                    // at that photo.
                                    intent.putExtra("select", position);
                                    intent.putExtra("isCard", false);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }
        }

        /**
         * Fills the counts row, the delete button for own posts, the praise icon and up to three
         * comment previews, and wires their taps.
         */
        private void fillComment(View convertView, final CircleMassage item, final int position) {
            praise_num = obtainViewFromViewHolder(convertView, R.id.praise_num);//赞
            TextView comments_num = obtainViewFromViewHolder(convertView, R.id.comments_num);//评论
            TextView share_num = obtainViewFromViewHolder(convertView, R.id.share_num); //分享
            TextView delete = obtainViewFromViewHolder(convertView, R.id.delete_circle_btn); //删除
            View commentsContainer = obtainViewFromViewHolder(convertView, R.id.comment_layout); //评论容器
            TextView contentReviewOne = obtainViewFromViewHolder(convertView, R.id.content_review_one); //第一条评论
            TextView contentReviewTwo = obtainViewFromViewHolder(convertView, R.id.content_review_two); // 第二条评论
            TextView contentReviewThree = obtainViewFromViewHolder(convertView, R.id.content_review_three); //第三条评论
            TextView showMore = obtainViewFromViewHolder(convertView, R.id.show_more);

            delete.setVisibility(View.GONE);
            commentsContainer.setVisibility(View.GONE);
            showMore.setVisibility(View.GONE);


            praise_num.setText(item.getPraisenum());
            comments_num.setText(item.getCmmtnum());
            share_num.setText(item.getSharenum());

            String myUserid = MyApplication.getInstance().getCurrentUserInfo().getUid();


            // Delete appears only on the current user's own posts; the position travels in the tag
            // and is read when the button is tapped, then confirmed in a dialog before
            // deleteCircle runs.
            if (item.getUserid().equals(myUserid)) {
                delete.setTag(position);
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int index = (Integer) v.getTag();
                        new AlertDialog.Builder(CollectActivity.this).setMessage("确定要删除该条动态吗？")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CircleMassage model = (CircleMassage) mCricleAdapter.getItem(index);
                                        deleteCircle(model.getRid(), MyApplication.getInstance().getCurrentUserInfo().getUid());
                                    }
                                }).setNegativeButton("取消", null).create().show();
                    }
                });
            }

            if (CollectActivity.CONSTANT_YES.equals(item.getIspraise())) {
                // setCompoundDrawables uses the drawable's bounds as they are, so they are set to
                // its minimum size first; a drawable with empty bounds would draw nothing.
                Drawable drawable = CollectActivity.this.getResources().getDrawable(R.drawable.moments_praise_yes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                praise_num.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = CollectActivity.this.getResources().getDrawable(R.drawable.moments_praise);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                praise_num.setCompoundDrawables(drawable, null, null, null);
            }

            showMore.setTag(position);
            showMore.setOnClickListener(gotoCircleDetailListener);
            List<CircleComments> data = item.getComments();

            if (data != null && data.size() > 0) {
                commentsContainer.setVisibility(View.VISIBLE);
                // cmmtnum must parse as an integer here or parseInt throws NumberFormatException.
                // More than 3 comments shows the see-all link with the total, for example 查看全部5条评论
                // for 5.
                if (Integer.parseInt(item.getCmmtnum()) > 3) {
                    showMore.setVisibility(View.VISIBLE);
                    showMore.setText("查看全部" + Integer.parseInt(item.getCmmtnum()) + "条评论");
                }

                // Only the first three comments are rendered. Binding comment one hides slots two
                // and three, and binding comment two hides slot three, so a recycled row never
                // keeps stale previews when fewer comments arrive.
                int i = 1;

                for (CircleComments entity : data) {

                    if (i == 1) {
                        contentReviewOne.setVisibility(View.VISIBLE);
                        contentReviewOne.setTag(position);
                        contentReviewOne.setOnClickListener(gotoCircleDetailListener);
                        contentReviewTwo.setVisibility(View.GONE);
                        contentReviewThree.setVisibility(View.GONE);

                        formatCommentsStr(entity, contentReviewOne);
                    }

                    if (i == 2) {
                        contentReviewTwo.setVisibility(View.VISIBLE);
                        contentReviewTwo.setTag(position);
                        contentReviewTwo.setOnClickListener(gotoCircleDetailListener);
                        contentReviewThree.setVisibility(View.GONE);
                        formatCommentsStr(entity, contentReviewTwo);
                    }

                    if (i == 3) {
                        contentReviewThree.setVisibility(View.VISIBLE);
                        contentReviewThree.setTag(position);
                        contentReviewThree.setOnClickListener(gotoCircleDetailListener);
                        formatCommentsStr(entity, contentReviewThree);
                    }

                    i += 1;
                }
            } else {
                commentsContainer.setVisibility(View.GONE);
                contentReviewOne.setVisibility(View.GONE);
                contentReviewTwo.setVisibility(View.GONE);
                contentReviewThree.setVisibility(View.GONE);
                showMore.setVisibility(View.GONE);
            }

            praise_num.setTag(position);
            praise_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rid comes from the adapter's current row at this position, while the
                    // praise-or-unpraise choice uses the ispraise of the item bound earlier.
                    CircleMassage _item = (CircleMassage) mCricleAdapter.getItem(position);
                    if (!CollectActivity.CONSTANT_YES.equals(item.getIspraise())) {
                        praisesend(_item.getRid(), position, (TextView) v);
                    } else {
                        unPraisesend(_item.getRid(), position, (TextView) v);
                    }
                }
            });
            comments_num.setTag(position);
            comments_num.setOnClickListener(gotoCircleDetailListener);
            share_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // share() opens the board first; sharePosition then records the row for the
                    // share-count broadcast.
                    share(item);
                    sharePosition = position;
                }
            });
        }

        //动态详情
        private View.OnClickListener gotoCircleDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every view given this listener carries its row position as an Integer tag; a
                // view without one would fail the unboxing here.
                int position = (int) v.getTag();
                CircleMassage model = (CircleMassage) mCricleAdapter.getItem(position);
                MobclickAgent.onEvent(mContext, "c_circle_list_item");
                // Opened for result so onActivityResult can remove, replace or reload the post
                // when the detail screen closes.
                startActivityForResult(CircleDetailActivity.createIntent(CollectActivity.this,
                        model.getUserid(), model.getRid(), "", position, true, false, false, false), REQUEST_CODE_VIEW_CIRCLE_DETAIL);
            }
        };


        /**
         * Colours the names in a comment preview. With a reply, "abc回复de: hi" colours [0, 3) for
         * abc and [5, 8) for "de:", since the second span starts two characters after the
         * commenter for 回复 and runs one past the replied name. Without one, "abc: hi" colours [0,
         * 4), the name and its colon.
         */
        private void formatCommentsStr(CircleComments item, TextView v) {
            if (!TextUtils.isEmpty(item.getRnickname())) {
                SpannableString commentstr = new SpannableString(item.getCnickname() + "回复" +
                        item.getRnickname() + ": " + item.getCdetail());
                commentstr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                                .common_color)),
                        0, item.getCnickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentstr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                                .common_color)),
                        item.getCnickname().length() + 2, item.getCnickname().length() + 2 + item.getRnickname().length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                v.setText(commentstr);
            } else {
                SpannableString commentstr = new SpannableString(item.getCnickname() + ": " + item.getCdetail());
                commentstr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                                .common_color)),
                        0, item.getCnickname().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                v.setText(commentstr);
            }
        }

        /**
         * Deletes an own post with DELETE on CIRCLE_LIST_URL, parameters in the query string;
         * success reloads the whole post list from the first page and a failed status shows the
         * server message.
         */
        final void deleteCircle(String rid, String uid) {
            showProgressDialog("正在删除");
            Map params = new HashMap();
            params.put("rid", rid);
            params.put("uid", uid);
            params.put("version", CommonUtil.getVersionName(CollectActivity.this));
            RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(params, false);
            String url = BizConstants.CIRCLE_LIST_URL + "?" + requestParamsWrapper.getParamsString();

            GsonRequest<BaseResponseWrapper.EmptyEntity> request = new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.DELETE, url,
                    BaseResponseWrapper.EmptyEntity.class, new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
                @Override
                public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                    removeProgressDialog();
                    if (response != null && "success".equals(response.getStatus())) {
                        ToastUtils.showLongToast("已删除");
                        getCircleCollection("first", "-1");
                    } else {
                        ToastUtils.showLongToast(response.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeProgressDialog();
                    Log.e("*******", error.toString());
                    ToastUtils.showLongToast("网络异常");
                }
            });
            performRequest(request);
        }

        //赞
        final void praisesend(final String rid, final int position, final TextView v) {
            // Sends the praise as POST with rid and the current uid as form parameters; a
            // successful reply reloads the post list from the first page rather than editing the
            // row.
            showProgressDialog("处理中", false);
            v.setClickable(false);

            Response.Listener<BaseResponseWrapper<CircleMassage>> mRequestListener = new Response.Listener<BaseResponseWrapper<CircleMassage>>() {
                @Override
                public void onResponse(BaseResponseWrapper<CircleMassage> response) {
                    removeProgressDialog();
                    v.setClickable(true);
                    if (response != null && "success".equals(response.getStatus())) {
                        getCircleCollection("first", "-1");

                    } else {
                        ToastUtils.showLongToast(response.getMessage());
                    }
                }
            };

            Response.ErrorListener mErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeProgressDialog();
                    Log.e("*******", error.toString());
                    ToastUtils.showLongToast("网络异常");
                }
            };

            GsonRequest<BaseResponseWrapper<CircleMassage>> request = new GsonRequest<BaseResponseWrapper<CircleMassage>>(Request.Method.POST, BizConstants.USER_PRAISSEND_URL, new TypeToken<BaseResponseWrapper<CircleMassage>>() {
            }.getType(), mRequestListener, mErrorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("rid", rid);
                    params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
                    return params;
                }
            };

            performRequest(request);
            v.setClickable(true);
        }

        /**
         * Removes the praise with DELETE, rid and uid in the query string; success reloads the
         * post list from the first page and a failed status shows the server message.
         */
        final void unPraisesend(String rid, final int position, final TextView v) {
            showProgressDialog("处理中", false);
            v.setClickable(false);
            Map params = new HashMap();
            params.put("rid", rid);
            params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());

            RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(params, true);

            String url = BizConstants.USER_PRAISSEND_URL + "?" + requestParamsWrapper.getParamsString();
            GsonRequest<BaseResponseWrapper<CircleMassage>> request = new GsonRequest<BaseResponseWrapper<CircleMassage>>(Request.Method.DELETE, url,
                    new TypeToken<BaseResponseWrapper<CircleMassage>>() {
                    }.getType(), new Response.Listener<BaseResponseWrapper<CircleMassage>>() {
                @Override
                public void onResponse(BaseResponseWrapper<CircleMassage> response) {
                    removeProgressDialog();
                    if (response != null && "success".equals(response.getStatus())) {
                        getCircleCollection("first", "-1");
                    } else {
                        ToastUtils.showLongToast(response.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeProgressDialog();
                    Log.e("*******", error.toString());
                    ToastUtils.showLongToast("网络异常");
                }
            });
            performRequest(request);
            v.setClickable(true);
        }

        /**
         * Unfollows with DELETE and updates rows in place: the reply's post replaces the row at
         * position and its follow state is copied to every row by the same user, with no reload.
         */
        final void cancelAttention(String uid, String oid, final int position) {

            showProgressDialog("处理中");
            Map params = new HashMap();
            params.put("uid", uid);
            params.put("oid", oid);

            RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(params, false);
            GsonRequest<BaseResponseWrapper<CircleMassage>> request = new GsonRequest<BaseResponseWrapper<CircleMassage>>(Request.Method.DELETE,
                    BizConstants.USER_ATTENTION_URL + "?" + requestParamsWrapper.getParamsString(),
                    new TypeToken<BaseResponseWrapper<CircleMassage>>() {
                    }.getType(),
                    new Response.Listener<BaseResponseWrapper<CircleMassage>>() {
                        @Override
                        public void onResponse(BaseResponseWrapper<CircleMassage> response) {
                            removeProgressDialog();
                            if (response != null && "success".equals(response.getStatus())) {
                                // response.getData() becomes the new row, so a success reply must
                                // carry the post.
                                mCricleAdapter.getDataList().set(position, response.getData());
                                // 同步同一用户其它动态的关注状态
                                String createUserid = response.getData().getUserid();
                                for (CircleMassage forEntity : mCricleAdapter.getDataList()) {
                                    String forUserId = forEntity.getUserid();
                                    if (createUserid.equals(forUserId)) {
                                        forEntity.setIsattention(response.getData().getIsattention());
                                    }
                                }
                                mCricleAdapter.notifyDataSetChanged();

                            } else {
                                ToastUtils.showShortToast(response.getMessage());
                            }

                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            removeProgressDialog();
                            Log.e("*******", error.toString());
                            ToastUtils.showLongToast("网络异常");
                        }
                    }
            );

            performRequest(request);


        }


        /***
         * 添加关注
         *
         * @param uid      本人ID
         * @param oid      对方ID
         * @param position
         */
        final void addAttention(final String uid, final String oid, final int position) {
            // Follows with POST, uid and oid as form parameters; success reloads the whole post
            // list, a failed status shows the server message and a null reply only closes the
            // dialog.
            showProgressDialog("处理中");
            Response.Listener<BaseResponseWrapper<CircleMassage>> mRequestListener = new Response.Listener<BaseResponseWrapper<CircleMassage>>() {
                @Override
                public void onResponse(BaseResponseWrapper<CircleMassage> response) {
                    removeProgressDialog();
                    if (response != null) {
                        if ("success".equals(response.getStatus())) {
                            getCircleCollection("first", "-1");
                        } else {

                            ToastUtils.showLongToast(response.getMessage());
                        }
                    }
                }
            };
            Response.ErrorListener mErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeProgressDialog();
                    ToastUtils.showLongToast("网络异常");
                }
            };

            GsonRequest<BaseResponseWrapper<CircleMassage>> request = new GsonRequest<BaseResponseWrapper<CircleMassage>>(Request.Method.POST, BizConstants.USER_ATTENTION_URL, new TypeToken<BaseResponseWrapper<CircleMassage>>() {
            }.getType(), mRequestListener, mErrorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("uid", uid);
                    params.put("oid", oid);
                    return params;
                }
            };

            performRequest(request);
        }

        // 把图片地址转换为查看大图用的列表
        final List<ImageBean> switchPhotoList(List<String> photoStrList) {
            // Wraps each photo URL in an ImageBean with an empty description, keeping order, for
            // ViewPagerActivity; an empty list gives an empty result.
            List<ImageBean> list = new ArrayList<ImageBean>();
            ImageBean imageBean = null;
            for (int i = 0; i < photoStrList.size(); i++) {
                imageBean = new ImageBean();
                imageBean.setPholist(photoStrList.get(i));
                imageBean.setPholistdesc("");
                list.add(imageBean);
            }
            return list;
        }
    }
}
