/*
 * Market listing screen: a row of category tabs sits above a one-page ViewPager whose list shows
 * BusinessEntity rows held per tab by the shared MarketNewManager. onCreate registers onDataReturn
 * with the manager, and each load is keyed by currIndex; the callbacks redraw the list and stop
 * the refresh spinner. Filter labels picked in ChooseSecondLabelActivity and an area picked in
 * MarketChooseProvinceActivity come back through onActivityResult, which clears the current tab's
 * list and reloads it. A draggable add button runs a server check on tap before opening
 * PassMarketActivity, and onDestroy clears the manager's data and filter conditions.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.easemob.chatui.DemoHXSDKHelper;
import com.melnotia.financeapp.BuildConfig;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.MarketHotSearchActivity;
import com.melnotia.financeapp.activities.login.LoginOrRegisterActivity;
import com.melnotia.financeapp.activities.adapter.HorizontalScrollViewAdapter;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTBaseFragment;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.google.gson.JsonSyntaxException;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.market.BusinessEntity;
import com.melnotia.financeapp.util.ProvinceConstants;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.views.CToast;
import com.melnotia.financeapp.laborer.CommonDialog;
import com.melnotia.financeapp.views.MyGridView;
import com.melnotia.financeapp.views.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the refresh listener for the navigator's SwipyRefreshLayout, which initView sets to
 * BOTH, so pull-down and pull-up both arrive at onRefresh.
 */
public class MarketNewFragment extends XTBaseFragment implements SwipyRefreshLayout.OnRefreshListener {

    MyHorizontalScrollView myHorizontalScrollView;

    ListView listView;

    ImageView mMarketNoDataImage;

    ImageView arr_contains_sub;

    TextView choose_sub_enter;

    ImageView mArrowIcon;

    ImageView addMarketLogo;

    MarketNewManager marketNewManager;

    boolean isClick = true;

    SwipyRefreshLayout mAllCampaignView;

    RelativeLayout sub_container;

    private MyGridView mSecondLayout;

    RelativeLayout sub_second_catelog;

    GridAdapter mGridAdapter;

    boolean isAuth = false;

    MarketAdapter mMarketAdapter;

    private TextView display_second;

    /**
     * Holds exactly one page, the navigator view inflated in initView. That page's list and
     * refresh layout serve every tab, and tab switches only rebind the list adapter.
     */
    private ViewPager mMarketPager;
    private List<View> mViews;
    private HorizontalScrollViewAdapter mHorizonalAdapter;
    /**
     * Tab titles in display order. A tab's index here is also currIndex and the position key
     * passed to the manager's per-tab lists, selections and marker positions.
     */
    private List<String> mALlLabels;
    private int mScreenWidth;
    /**
     * Starts true. While true, a logged-in tap on the add button runs the isOverTime check instead
     * of reading mUsercerType.
     */
    private boolean isOverTimes = true;
    /**
     * The toast and its inflated text view are built lazily by the first showToast and reused
     * afterward; later calls only replace the text.
     */
    private CToast toast;
    private TextView message;

    /**
     * The callback is set on the manager before the first load is requested. The labels and both
     * adapters are built here because initView, run later from onViewCreated, binds
     * mHorizonalAdapter and mMarketAdapter and would see null without this order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pixel width of the display, used as the width of the custom toast's text view.
        mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        marketNewManager = MarketNewManager.getInstance();
        marketNewManager.setMarketDataReturn(onDataReturn);
        marketNewManager.loadSubCatelogFromServer();
        setXTContentView(R.layout.market_new_layout);
        initScreendata();
        initPriviousData();
    }

    /**
     * The order of these five labels fixes tab positions 0 to 4, and position 0 is the tab that
     * hides the sub-label bar.
     */
    private void initPriviousData() {
        mALlLabels = new ArrayList<>();
        mALlLabels.add("推荐");
        mALlLabels.add("债权融资");
        mALlLabels.add("股权融资");
        mALlLabels.add("投资机构");
        mALlLabels.add("银证业务");
        mHorizonalAdapter = new HorizontalScrollViewAdapter(getActivity(), mALlLabels);
        // The list adapter starts on tab 0's list; a tab tap rebinds it to that tab's list.
        mMarketAdapter = new MarketAdapter(marketNewManager.mAllMarketdatas.get(0), getActivity());
    }

    /**
     * Always targets the tab in currIndex. Callers pass 15 with isRefesh true for a fresh first
     * page, 10 with false on pull-up and 5 with false on pull-down.
     */
    final void loadDataFromServer(int pagesize, boolean isRefesh) {
        marketNewManager.getAllMarketByCategory(isRefesh, currIndex, pagesize);
    }

    final void showToast(String msg) {
        // Shows nothing unless the base fragment's stillAlive flag is set, so callbacks that
        // arrive late do not reach a missing activity.
        if (stillAlive) {
            if (toast == null) {
                toast = new CToast(getActivity());
            }
            // The layout is configured only once: the text spans the full screen width, the toast
            // is anchored at the top and pushed down by the taost_postion dimension, and its
            // duration is set to 1000.
            if (message == null) {
                LayoutInflater inflate = LayoutInflater.from(getActivity());
                View v = inflate.inflate(R.layout.mytoast, null);
                message = (TextView) v.findViewById(R.id.message);

                int height = (int) (getResources().getDimension(R.dimen.toast_height));
                message.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, height));
                int xOffset = (int) (getResources().getDimension(R.dimen.taost_postion));
                toast.setGravity(Gravity.TOP, 0, xOffset);
                toast.setView(v);
                toast.setDuration(1000);
            }
            message.setText(msg);
            toast.show();
        }

    }

    /**
     * 将 "名称:键1;键2" 形式的字符串中的键转换为对应的文字
     */
    private String keyToValue(String key) {
        // Example: "Name:k1;k2", where k1 maps to V1 in mKeyToValue and k2 has no entry, becomes
        // "Name：V1，k2", with a full-width colon and comma. A single key "Name:k1" becomes
        // "Name：V1" only when its mapping is non-empty. Any other input comes back unchanged, and
        // null stays null.
        String result = "";
        // With the inner emptiness check, only non-empty strings that contain an ASCII colon are
        // rewritten. Text after a second colon is ignored, because only splits[0] and splits[1]
        // are read.
        if (TextUtils.isEmpty(key) || key.contains(":")) {
            if (!TextUtils.isEmpty(key)) {
                String[] splits = key.split(":");
                // "Name:" splits to one element, because String.split drops trailing empty
                // strings, so it is returned as is.
                if (splits != null && splits.length > 1) {
                    String realKeys = key.split(":")[1];
                    if (realKeys.contains(";")) {
                        String[] keys = realKeys.split(";");
                        for (int i = 0; i < keys.length; i++) {
                            // A key with no mapping is kept literally, so one unknown key does not
                            // blank the whole line.
                            result += ProvinceConstants.mKeyToValue.get(keys[i]) != null ? ProvinceConstants.mKeyToValue.get(keys[i]) : keys[i];
                            if (i < keys.length - 1) {
                                result += "，";
                            }
                        }
                        key = key.split(":")[0] + "：" + result;
                    } else {
                        String temp = ProvinceConstants.mKeyToValue.get(realKeys);
                        if (!TextUtils.isEmpty(temp))
                            key = key.split(":")[0] + "：" + temp;
                    }

                }
            }
        }
        return key;
    }

    /**
     * screenWidth and screenHeight are the drag limits for the add button. The height has 75dp
     * taken off, so the button cannot be dragged into that bottom strip.
     */
    private void initScreendata() {

        DisplayMetrics dm = getResources().getDisplayMetrics();

        viewWidth = DensityUtil.dip2px(getActivity(), 55);
        mLineData = DensityUtil.dip2px(getActivity(), 43);
        mLineViewPos = DensityUtil.dip2px(getActivity(), 43);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - DensityUtil.dip2px(getActivity(), 75);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // Uses the mViews list filled in initView, so it must follow initView.
        mMarketPager.setAdapter(new MomentsPagerAdapter(mViews));
    }

    private void initView() {
        arr_contains_sub = (ImageView) findViewById(R.id.arr_contains_sub);
        findViewById(R.id.input_search_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MarketHotSearchActivity.class));
            }
        });

        choose_sub_enter = (TextView) findViewById(R.id.choose_sub_enter);
        // Opens the label chooser for the current tab with request code 0. onActivityResult acts
        // on result code 2000, not on the request code.
        choose_sub_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mInten = new Intent(getActivity(), ChooseSecondLabelActivity.class);
                // The chooser receives the tab index and that tab's title from mALlLabels.
                mInten.putExtra("index", currIndex);
                mInten.putExtra("title", mALlLabels.get(currIndex));
                startActivityForResult(mInten, 0);
            }
        });

        area_market = (TextView) findViewById(R.id.area_market);
        area_market.setText(marketNewManager.mSelectCity);
        // Opens the province chooser with the current city and request code 1000. The chosen city
        // returns under result code 1000.
        area_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), MarketChooseProvinceActivity.class).putExtra("city", marketNewManager.mSelectCity), 1000);
            }
        });
        sub_container = (RelativeLayout) findViewById(R.id.sub_container);
        mSecondLayout = (MyGridView) findViewById(R.id.selected_conditons);
        mGridAdapter = new GridAdapter();
        // The grid reads mHotTypes directly, so it stays empty until onActivityResult fills that
        // list.
        mSecondLayout.setAdapter(mGridAdapter);
        mGridAdapter.notifyDataSetChanged();
        sub_second_catelog = (RelativeLayout) findViewById(R.id.sub_second_catelog);

        addMarketLogo = (ImageView) findViewById(R.id.send_market);
        // The touch listener consumes every event, so this click listener runs only through the
        // performClick it makes on a tap without movement.
        addMarketLogo.setOnTouchListener(toucherListener);
        addMarketLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login. Logged-in users get the isOverTime check while
                // isOverTimes is true; otherwise AUTHENED opens the publish screen, NO_AUTHEN runs
                // isAuth, and any other mUsercerType does nothing.
                if (!DemoHXSDKHelper.getInstance().isLogined()) {
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    if(isOverTimes){
                        isOverTime("next");
                    } else {
                        if (marketNewManager.mUsercerType == MarketNewManager.AUTHENED) {
                            Intent mIntent = new Intent(getActivity(), PassMarketActivity.class);
                            startActivity(mIntent);
                        } else if (marketNewManager.mUsercerType == MarketNewManager.NO_AUTHEN) {
                            isAuth("next");
                        }
                    }
                }
            }
        });

        // A tap anywhere on the expanded label panel collapses it.
        sub_second_catelog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSubAnimation(false);
            }
        });
        mArrowIcon = (ImageView) findViewById(R.id.display_second);
        // Toggles the label panel according to its current visibility. The arrow image is flipped
        // in the animation callbacks, not here.
        mArrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sub_second_catelog.getVisibility() == View.VISIBLE) {
                    hideSubAnimation(false);
                } else {
                    showSubAnimation();
                }
            }
        });

        mMarketPager = (ViewPager) findViewById(R.id.market_viewPager);
        mViews = new ArrayList<>();

        // Inflated without a parent. The list, the no-data image and the refresh layout are looked
        // up inside this view, while header_market is found in the fragment layout.
        View mNavigator = getActivity().getLayoutInflater().inflate(R.layout.market_navigator_new_layout, null);
        myHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.header_market);
        myHorizontalScrollView.setCurrentImageChangeListener(mCurrListener);
        myHorizontalScrollView.setOnItemClickListener(mOnItemListener);
        // Both listeners are set before the tabs are built from the adapter.
        myHorizontalScrollView.initDatas(mHorizonalAdapter);

        // The single list that shows whichever tab is current.
        listView = (ListView) mNavigator.findViewById(R.id.all_campaign);
        listView.setAdapter(mMarketAdapter);
        mViews.add(mNavigator);
        mMarketNoDataImage = (ImageView) mNavigator.findViewById(R.id.nodata);
        mAllCampaignView = (SwipyRefreshLayout) mNavigator.findViewById(R.id.swipy_refresh_market_layout);
        mAllCampaignView.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mAllCampaignView.setOnRefreshListener(this);

    }

    /**
     * 判断是否过了撮合交易的发布时间
     * @param postion
     */
    public void isOverTime(final String postion) {
        // Posts the current user's uid to BEFORECREATEBUSINESS. A result of "1111" opens
        // PassMarketActivity. Any other result maps the server message to a string resource; a
        // message not in the list leaves the dialog text empty.
        String userId = MyApplication.getInstance().getCurrentUserInfo().getUid();

        GsonRequest<IsAuth> isAuth = new GsonRequest<IsAuth>(Request.Method.POST, BizConstants.BEFORECREATEBUSINESS,
                IsAuth.class, new Response.Listener<IsAuth>() {
            @Override
            public void onResponse(IsAuth response) {
                if (response.getResult().equals("1111")) {
                    Intent mIntent = new Intent(getActivity(), PassMarketActivity.class);
                    startActivity(mIntent);
                } else {
                    String message = response.getMessage();
                    String content = "";
                    if (message.equals("24-48renzheng")) {
                        content = getActivity().getString(R.string.twentyfourtofortyeightrenzheng);
                    } else if (message.equals("renzhengfenxiao")) {
                        content = getActivity().getString(R.string.renzhengfenxiao);
                    } else if (message.equals("no3clock")) {
                        content = getActivity().getString(R.string.no3clock);
                    } else if (message.equals("no3clocknoshiming")) {
                        content = getActivity().getString(R.string.no3clocknoshiming);
                    }
                    // For "next", the only value passed in this file, every refusal shows a
                    // one-button dialog whose handler does nothing. For other values, only two
                    // messages produce a dialog.
                    if(postion.equals("next")){
                        CommonDialog.showMakeSureDialog(getActivity(), "发撮合交易", content, "", "我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    } else {
                        if(message.equals("no3clock")){
                            CommonDialog.showMakeSureDialog(getActivity(), "抢撮合交易", content, "", "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        } else if(message.equals("no3clocknoshiming")){
                            // The second listener belongs to the right-hand button and opens the
                            // identity verification screen.
                            CommonDialog.showMakeSureDialog(getActivity(), "去实名认证", content, "取消", "去认证", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getActivity(), StatusAuthActivity.class));
                                }
                            });
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Failure toasts appear only when BuildConfig.DEBUG is set. Otherwise a failed check
            // shows nothing.
            @Override
            public void onErrorResponse(VolleyError error) {
                JsonSyntaxException jsonException = error.getCause() instanceof JsonSyntaxException ? (JsonSyntaxException) error.getCause() : null;
                if (jsonException != null) {
                    if (BuildConfig.DEBUG) Toast.makeText(getActivity(), "json解析错误", Toast.LENGTH_LONG).show();
                } else if (error.networkResponse == null) {
                    if (BuildConfig.DEBUG) Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
                } else {
                    if (BuildConfig.DEBUG)
                        Toast.makeText(getActivity(), "其他错误...", Toast.LENGTH_LONG).show();
                }
            }
        }, userId);
        // Queues the request through the base fragment. The answer arrives later in the listeners
        // above.
        performRequest(isAuth);
    }

    /**
     *
     * @param postion 进入发布撮合交易 ：next
     */
    public void isAuth(final String postion) {
        // Same flow as isOverTime but against ISAUTH, with its own set of refusal messages. The
        // add button calls it only when the manager reports NO_AUTHEN.
        String userId = MyApplication.getInstance().getCurrentUserInfo().getUid();

        GsonRequest<IsAuth> isAuth = new GsonRequest<IsAuth>(Request.Method.POST, BizConstants.ISAUTH,
                IsAuth.class, new Response.Listener<IsAuth>() {
            @Override
            public void onResponse(IsAuth response) {
                if (response.getResult().equals("1111")) {
                    Intent mIntent = new Intent(getActivity(), PassMarketActivity.class);
                    startActivity(mIntent);
                } else {
                    String message = response.getMessage();
                    String content = "";
                    if (message.equals("noshimingrenzheng")) {
                        content = getActivity().getString(R.string.noshimingrenzheng);
                    } else if (message.equals("girlnonoauth")) {
                        content = getActivity().getString(R.string.girlnonoauth);
                    } else if (message.equals("girllittle")) {
                        content = getActivity().getString(R.string.girlually);
                    } else if (message.equals("maleinuiz")) {
                        content = getActivity().getString(R.string.maleinuiz);
                    } else if (message.equals("maleninuiz")) {
                        content = getActivity().getString(R.string.maleninuiz);
                    }
                    if(postion.equals("next")){
                        CommonDialog.showMakeSureDialog(getActivity(), "发需求", content, "", "我知道了",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    } else {
                        // Outside "next", every message except "maleninuiz" gets the two-button
                        // dialog, and its confirm button opens StatusAuthActivity.
                        if(message.equals("maleninuiz")){
                            CommonDialog.showMakeSureDialog(getActivity(), "抢撮合交易", content, "", "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        } else {
                            CommonDialog.showMakeSureDialog(getActivity(), "去实名认证", content, "取消", "去认证", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getActivity(), StatusAuthActivity.class));
                                }
                            });
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same handling as isOverTime's error listener: a JSON parse failure, no network
                // response and any other error each get their own toast, and all three appear only
                // in debug builds.
                JsonSyntaxException jsonException = error.getCause() instanceof JsonSyntaxException ? (JsonSyntaxException) error.getCause() : null;
                if (jsonException != null) {
                    if (BuildConfig.DEBUG) Toast.makeText(getActivity(), "json解析错误", Toast.LENGTH_LONG).show();
                } else if (error.networkResponse == null) {
                    if (BuildConfig.DEBUG) Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
                } else {
                    if (BuildConfig.DEBUG)
                        Toast.makeText(getActivity(), "其他错误...", Toast.LENGTH_LONG).show();
                }
            }
        }, userId);
        performRequest(isAuth);
    }

    /**
     * Opens the identity verification screen directly, with no server check first.
     */
    public void gotoAuth() {
        Intent mIntent = new Intent(getActivity(), StatusAuthActivity.class);
        startActivity(mIntent);
    }


    /**
     * Every callback except onAreaData and onCollect ends by stopping the pull-refresh spinner and
     * closing the progress dialog, so a load started by a pull or a tab switch does not leave
     * either showing.
     */
    private MarketNewManager.marketDataReturn onDataReturn = new MarketNewManager.marketDataReturn() {
        @Override
        public void onSubListDatas(int pos, String result) {
            mMarketAdapter.notifyDataSetChanged();
            // An empty result string redraws the list without a toast.
            if (!TextUtils.isEmpty(result)) showToast(result);
            mAllCampaignView.setRefreshing(false);
            removeProgressDialog();
        }

        public void asDataError(String msg) {
            // Only this exact error text, compared case-insensitively, produces a toast; other
            // errors just end the loading state.
            if (msg != null && msg.equalsIgnoreCase("服务器响应错误1001"))
                showToast("您的账户在其他地方登，请重新登陆");
            mAllCampaignView.setRefreshing(false);
            removeProgressDialog();
        }

        public void onNoMoreData(String msg) {
            showToast(msg);
            mAllCampaignView.setRefreshing(false);
            removeProgressDialog();
        }

        @Override
        public void onFailed(int errorReason) {
            showToast("网络异常");
            mAllCampaignView.setRefreshing(false);
            removeProgressDialog();
        }

        @Override
        public void refresh(int pos) {
            mMarketAdapter.notifyDataSetChanged();
            mAllCampaignView.setRefreshing(false);
            removeProgressDialog();
        }

        @Override
        public void onAreaData() {
            // Writes the area held by the manager into the header label.
            area_market.setText(marketNewManager.mSelectCity);
            // The current tab's first page, for the user's area now that it is known.
            loadDataFromServer(15, true);
        }

        @Override
        public void onCollect(int pos, String isCollect) {
            mMarketAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public String setTag() {
        return null;
    }

    int mLineData;

    /**
     * A tap on the tab that is already current is ignored. Otherwise the list is rebound to the
     * new tab's data at once, so cached rows appear before any load.
     */
    private MyHorizontalScrollView.OnItemClickListener mOnItemListener = new MyHorizontalScrollView.OnItemClickListener() {
        @Override
        public void onClick(View view, int pos) {
            if (pos == currIndex) return;
            currIndex = pos;
            mMarketAdapter.setDataList(marketNewManager.getListsByPos(pos));
            mMarketAdapter.notifyDataSetChanged();
            // The sub-label filter bar belongs to the typed tabs; 推荐 has no sub-labels.
            if (pos == 0) hideAnimation(); else showAnimation(false);
            // A tab with no cached rows has its page counter reset to 1 and gets a fresh 15-item
            // load. currIndex already equals pos here, so this matches loadDataFromServer(15,
            // true).
            if (marketNewManager.getListsByPos(pos).size() == 0) {
                showProgressDialog("", false);
                marketNewManager.curpage.put(pos,1);
                marketNewManager.getAllMarketByCategory(true, pos,15);
            }
        }
    };

    /**
     * Image-change events from the tab strip are received and ignored.
     */
    MyHorizontalScrollView.CurrentImageChangeListener mCurrListener = new MyHorizontalScrollView.CurrentImageChangeListener() {
        @Override
        public void onCurrentImgChanged(int position, View viewIndicator, int count) {
        }
    };

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            if (marketNewManager.getListsByPos(currIndex).size() == 0) {
                loadDataFromServer(15, true);
            } else {
                loadDataFromServer(5, false);
            }
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            if (marketNewManager.getListsByPos(currIndex).size() == 0) {
                loadDataFromServer(15, true);
            } else {
                loadDataFromServer(10, false);
            }
        }
    }

    /**
     * Set from the display in initScreendata and read by the drag handler as its bottom and right
     * limits.
     */
    int screenHeight = 0;
    int screenWidth = 0;
    int lastTop = 0;
    int lastBottom = 0;
    int lastLeft = 0;
    int lastRight = 0;
    int viewWidth = 0;
    int mLineViewPos = 0;

    TextView area_market;
    /**
     * Index of the selected tab, shared by the tab strip, both choosers and the manager's per-tab
     * maps.
     */
    int currIndex = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2000) {
            // The chooser leaves its selection in the manager keyed by tab, and here it is copied
            // into mHotTypes for the grid.
            List<ChooseSecondLabelActivity.SubLabelItem> list = marketNewManager.mSelectIndex.get(currIndex);
            mArrowIcon.setImageResource(R.drawable.arrow_down_black_bg);
            mHotTypes.clear();
            if (list !=null) {
                mHotTypes.addAll(list);
            }
            // "不限" entries are stripped before the emptiness test, so a selection made only of
            // them counts as no filter and shows the 高级筛选 hint again.
            sortsData();
            if (!mHotTypes.isEmpty()) {
                mGridAdapter.notifyDataSetChanged();
                mArrowIcon.setVisibility(View.VISIBLE);
                arr_contains_sub.setVisibility(View.GONE);
                choose_sub_enter.setText("更多筛选条件");
            } else {
                mArrowIcon.setVisibility(View.GONE);
                arr_contains_sub.setVisibility(View.VISIBLE);
                choose_sub_enter.setText("高级筛选");
            }
            // Collapses only an open panel, because hideSubAnimation plays its out-animation with
            // no visibility check.
            if (sub_second_catelog.getVisibility() == View.VISIBLE) {
                hideSubAnimation(false);
            }
            showProgressDialog("", false);
            // The tab's rows are cleared and the list redrawn before the reload, so old results
            // under the new filters are not shown while loading.
            marketNewManager.getListsByPos(currIndex).clear();
            mMarketAdapter.notifyDataSetChanged();
            loadDataFromServer(15, true);
        } else if (resultCode == 1000) {
            String city = data.getStringExtra("city");
            // The comparison uses the raw extra. Example: with 全国 current and an empty city
            // returned, the strings differ, so the city is reset to 全国 and the data is still
            // reloaded.
            if (!marketNewManager.mSelectCity.equals(city)) {
                marketNewManager.mSelectCity = data.getStringExtra("city");
                if (TextUtils.isEmpty(marketNewManager.mSelectCity)) {
                    marketNewManager.mSelectCity = "全国";
                }
                area_market.setText(marketNewManager.mSelectCity);
                showProgressDialog("", false);
                loadDataFromServer(15, true);
            }
        }
    }

    /**
     * Runs only while the bar is not visible. Visibility is set when the in-animation ends, and
     * with isFirst a ViewTracker then starts sliding the container.
     */
    final void showAnimation(final boolean isFirst) {
        if (sub_container.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_in_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    sub_container.setVisibility(View.VISIBLE);
                    if (isFirst) {

                        final ViewTracker viewTracker = new ViewTracker(sub_container);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            sub_container.startAnimation(animation);
        }

    }

    /**
     * Has no visibility guard of its own; the arrow click checks visibility first. The arrow turns
     * to its up image once the panel has appeared.
     */
    final void showSubAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_in_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sub_second_catelog.setVisibility(View.VISIBLE);
                mArrowIcon.setImageResource(R.drawable.arrow_up_black_bg);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sub_second_catelog.startAnimation(animation);
    }

    /**
     * Plays the out-animation even when the bar is already gone, and hides the bar when the
     * animation ends.
     */
    final void hideAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_out_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sub_container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sub_container.startAnimation(animation);
    }

    /**
     * The panel is gone and the arrow points down again only when the out-animation finishes.
     */
    final void hideSubAnimation(final boolean isSelectAll) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_out_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sub_second_catelog.setVisibility(View.GONE);
                int type = 2;
                if (isSelectAll) type = 1;
                 mArrowIcon.setImageResource(R.drawable.arrow_down_black_bg);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sub_second_catelog.startAnimation(animation);
    }

    /**
     * Removes only the first item whose value equals value, by index. The copy keeps indices
     * stable while scanning. Example: values [A, B, A] with value A leave [B, A]. A null list
     * throws, which is why the manager's list is passed inside a try.
     */
    final void remove(List<ChooseSecondLabelActivity.SubLabelItem> mHotTypes, String value) {
        List<ChooseSecondLabelActivity.SubLabelItem> mTempHotTypes = new ArrayList<>();
        mTempHotTypes.addAll(mHotTypes);
        for (int i = 0; i < mTempHotTypes.size(); i++) {
            if (mTempHotTypes.get(i).type.getValue().equals(value)) {
                mHotTypes.remove(i);
                break;
            }

        }
    }

    /**
     * Removing through the iterator deletes every "不限" entry without a
     * ConcurrentModificationException.
     */
    final void sortsData() {
        Iterator<ChooseSecondLabelActivity.SubLabelItem> iterator = mHotTypes.iterator();
        while (iterator.hasNext()) {
            if ("不限".equals(iterator.next().type.getValue())) {
                iterator.remove();
            }
        }
    }

    /**
     * Filter labels shown in the grid for the current tab. It is refilled from the manager in
     * onActivityResult and trimmed by chip taps.
     */
    List<ChooseSecondLabelActivity.SubLabelItem> mHotTypes = new ArrayList<>();

    // 拖动发布按钮，并限制在屏幕范围内
    View.OnTouchListener toucherListener = new View.OnTouchListener() {

        // Reset on ACTION_DOWN and set by any ACTION_MOVE, so ACTION_UP counts as a tap only when
        // no move came between them.
        boolean isDragged = false;

        public boolean onTouch(View v, MotionEvent event) {
            int eid = event.getAction();

            switch (eid) {
                case MotionEvent.ACTION_DOWN:
                    isDragged = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isDragged) {
                        v.performClick();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    isDragged = true;
                    // Example: screenWidth 1080, view width 120 and rawX 1150 give left 1090 and x
                    // 1210. That is past the edge, so x becomes 1080 and left 960. Top is held at
                    // 300 pixels or lower, and the bottom at screenHeight.
                    int left = (int) event.getRawX() - 60;
                    int top = (int) event.getRawY() - 0;
                    int x = left + v.getWidth();
                    int y = top + v.getHeight();
                    if (left < 0) {
                        left = 0;
                        x = left + v.getWidth();
                    }
                    if (x > screenWidth) {
                        x = screenWidth;
                        left = x - v.getWidth();
                    }

                    if (top < 300) {
                        top = 300;
                        y = top + v.getHeight();
                    }
                    if (y > screenHeight) {
                        y = screenHeight;
                        top = y - v.getHeight();
                    }


                    // Places the view directly at the clamped pixel bounds.
                    v.layout(
                            left,
                            top,
                            x,
                            y);

                    lastLeft = 0;
                    lastTop = 0;


                    lastRight = 120;

                    lastBottom = y;
                    break;
            }

            // Consuming every event stops the view's own click detection, which is why ACTION_UP
            // calls performClick itself.
            return true;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        MarketNewManager.getInstance().clear();
        MarketNewManager.getInstance().clearCondition();
    }

    /**
     * Caches the chip text view of a grid row so that recycled rows skip findViewById.
     */
    class ViewHolder {
        CheckedTextView name;
    }

    /**
     * Slides a container upward in nine steps, one message every 10 ms. Example: 42dp at density 3
     * is 126px, so the step is 12px; steps 1 to 8 move 24px each and step 9 moves 108px, 300px in
     * all.
     */
    class ViewTracker {
        int mAllHeight = 0;
        int mDeltaHeight = 0;
        int count = 1;

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 100 moves the view. After step 9, count becomes 10 and no further
                // message is queued.
                if (msg.what == 100) {
                    if (count <= 9) {
                        int bottom = container.getBottom();
                        int top = container.getTop();
                        int right = container.getRight();
                        if (count == 9) {
                            bottom -= count * mDeltaHeight;
                            top -= count * mDeltaHeight;
                        } else {
                            bottom -= 2 * mDeltaHeight;
                            top -= 2 * mDeltaHeight;
                        }
                        container.layout(
                                0,
                                top,
                                right,
                                bottom);
                        count += 1;
                        handler.sendEmptyMessageDelayed(100, 10);
                    }

                }
                super.handleMessage(msg);
            }
        };

        RelativeLayout container;

        /**
         * Movement starts as soon as the tracker is constructed. The initView called here is the
         * tracker's own method, not the fragment's.
         */
        public ViewTracker(RelativeLayout container) {
            this.container = container;
            mAllHeight = DensityUtil.dip2px(getActivity(), 42);
            mDeltaHeight = mAllHeight / 10;
            initView();
        }

        private void initView() {
            if (null != container) {
                handler.sendEmptyMessageDelayed(100, 10);
            }
        }
    }

    /**
     * Pages are prebuilt views. Each view is its own key, which is why isViewFromObject compares
     * by identity and destroyItem removes the same view.
     */
    public class MomentsPagerAdapter extends PagerAdapter {

        public List<View> mViews;

        public MomentsPagerAdapter(List<View> views) {
            this.mViews = views;
        }

        @Override
        public int getCount() {
            return mViews != null ? mViews.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page view is inserted at child index 0 of the pager.
            container.addView(mViews.get(position), 0);//添加页卡
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));//删除页卡
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Each chip is sized to half of the screen width less 45dp. Example: 1080px at density 3 gives
     * (1080 − 135) / 2 = 472px, and the height is fixed at 25dp.
     */
    class GridAdapter extends BaseAdapter {
        private int mItemWidth = 0;
        private int mItemHeight = 0;

        public GridAdapter() {
            this.mItemWidth = (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getActivity(), 45)) / 2;
            this.mItemHeight = DensityUtil.dip2px(getActivity(), 25);
        }

        @Override
        public int getCount() {
            // Row count follows mHotTypes, so callers must call notifyDataSetChanged after
            // changing that list.
            return mHotTypes.size();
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
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.market_second_selected_item_bg, null);
                viewHolder.name = (CheckedTextView) convertView.findViewById(R.id.label_check);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.name.getLayoutParams();
                layoutParams.width = mItemWidth;
                layoutParams.height = mItemHeight;
                viewHolder.name.setLayoutParams(layoutParams);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(mHotTypes.get(position).type.getValue());
            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = mHotTypes.get(position).type.getValue();

                    // 不限 drops the tab's whole saved selection and restores the collapsed hint.
                    // Any other value is removed from both the manager's selection and the grid.
                    // Either way the tab is cleared and reloaded with 15 items as a fresh page.
                    if ("不限".equals(value)) {
                        hideSubAnimation(true);
                        // Exceptions from the manager's selection are swallowed, so the hint reset
                        // or local removal that follows still runs.
                        try {
                            marketNewManager.mSelectIndex.remove(currIndex);
                        } catch (Exception ignored) {

                        }
                         mArrowIcon.setVisibility(View.GONE);
                         arr_contains_sub.setVisibility(View.VISIBLE);
                         choose_sub_enter.setText("高级筛选");
                    } else {
                        hideSubAnimation(false);
                        try {
                            remove(marketNewManager.mSelectIndex.get(currIndex), value);
                        } catch (Exception ignored) {

                        }
                        remove(mHotTypes, value);
                        mGridAdapter.notifyDataSetChanged();
                    }
                    showProgressDialog("", false);
                    marketNewManager.getListsByPos(currIndex).clear();
                    mMarketAdapter.notifyDataSetChanged();
                    loadDataFromServer(15, true);
                }
            });
            return convertView;
        }
    }

    /**
     * Binds a BusinessEntity to each row. Rows without a businessid show only the tip image; other
     * rows show the business fields, and the marker position for the tab adds the tip image or a
     * divider.
     */
    class MarketAdapter extends AdapterBase<BusinessEntity> {
        public MarketAdapter(List<BusinessEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.market_item_new_layout, parent, false);
            }
            ImageView mDeleteMarket = (ImageView) obtainViewFromViewHolder(convertView, R.id.delete_market);
            TextView mSeeNum = (TextView) obtainViewFromViewHolder(convertView, R.id.see_num);
            TextView title = (TextView) obtainViewFromViewHolder(convertView, R.id.market_title);
            TextView type = (TextView) obtainViewFromViewHolder(convertView, R.id.type);
            TextView account = (TextView) obtainViewFromViewHolder(convertView, R.id.account);
            TextView contacts = (TextView) obtainViewFromViewHolder(convertView, R.id.contacts);
            TextView campaignfriend = (TextView) obtainViewFromViewHolder(convertView, R.id.campaign_friend);

            RelativeLayout mLocationLayout = (RelativeLayout) obtainViewFromViewHolder(convertView, R.id.location_layout);

            TextView detailCollect = (TextView) obtainViewFromViewHolder(convertView, R.id.detail_collect);
            ImageView mLocationMarket = (ImageView) obtainViewFromViewHolder(convertView, R.id.location_market);
            RelativeLayout mSpliteLineLayout = (RelativeLayout) obtainViewFromViewHolder(convertView, R.id.splite_line_layout);
            LinearLayout mMartketItem = (LinearLayout) obtainViewFromViewHolder(convertView, R.id.market_item);

            final BusinessEntity marketEntity = getDataList().get(position);
            // The delete icon is shown only on the current user's own entries. INVISIBLE keeps its
            // space, so the row layout does not shift.
            if (MyApplication.getInstance().getUserToken().getUid().equals(marketEntity.getCreateby())) {
                mDeleteMarket.setVisibility(View.VISIBLE);
            } else {
                mDeleteMarket.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(marketEntity.getBrowsenum())) {
                String browsenum = marketEntity.getBrowsenum();
                mSeeNum.setText(browsenum);
            }

            // An entry with an empty businessid is a tip row. It shows only the image at IMG_URL
            // plus mTipUrl, and the business listeners are not set on it.
            if (TextUtils.isEmpty(marketEntity.getBusinessid())) {
                mLocationLayout.setVisibility(View.VISIBLE);
                mMartketItem.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(marketNewManager.mTipUrl), mLocationMarket);
            } else {
                mLocationLayout.setVisibility(View.GONE);
                mMartketItem.setVisibility(View.VISIBLE);
                String titleStore = marketEntity.getTitle();
                // Titles over 20 characters are cut. Example: a 25-character title shows its first
                // 20 characters followed by "...".
                if (titleStore != null && titleStore.length() > 20) {
                    titleStore = titleStore.substring(0, 20).concat("...");
                }

                title.setText(titleStore);

                String businessshow = marketEntity.getBusinessshow();
                businessshow = keyToValue(businessshow);
                // After keyToValue, a multi-value line keeps only its first value. Example:
                // "Name：V1，V2" becomes "Name：V1...".
                if (businessshow.contains("，") && businessshow.split("，") != null && businessshow.split("，").length >= 2) {
                    businessshow = businessshow.split("，")[0] + "...";
                }
                type.setText(businessshow);

                String investamount = marketEntity.getInvestamount();
                investamount = keyToValue(investamount);
                // Catches colons that keyToValue left in place. Example: "Amt:k" with no mapping
                // for k is shown as "Amt：k".
                if (investamount.contains(":")) {
                    investamount = investamount.replace(':', '：');
                }
                account.setText(investamount);
                contacts.setText(marketEntity.getArea());
                // Strings longer than 11 characters show their first 10. Example: a 19-character
                // timestamp shows its first 10 characters, and an 11-character one is shown whole.
                if (!TextUtils.isEmpty(marketEntity.getCreatetime()) && marketEntity.getCreatetime().length() > 11) {
                    String createtime = marketEntity.getCreatetime().substring(0, 10);
                    campaignfriend.setText(createtime);
                } else {
                    campaignfriend.setText(marketEntity.getCreatetime());
                }
                // Marker index for the tab. At 0, row 0 also carries the tip image and no divider.
                // Any other value puts a divider on the row at that index only.
                int pos = marketNewManager.mMarketPosition.get(currIndex);
                if (pos == 0) {
                    if (position == 0) {
                        mLocationLayout.setVisibility(View.VISIBLE);
                        mSpliteLineLayout.setVisibility(View.GONE);

                        ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(marketNewManager.mTipUrl), mLocationMarket);
                    } else {
                        mLocationLayout.setVisibility(View.GONE);
                        mSpliteLineLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (marketNewManager.mMarketPosition.get(currIndex) == position) {
                        mSpliteLineLayout.setVisibility(View.VISIBLE);
                        mLocationLayout.setVisibility(View.GONE);
                    } else {
                        mSpliteLineLayout.setVisibility(View.GONE);
                        mLocationLayout.setVisibility(View.GONE);
                    }
                }
                // A tap on delete only sends logged-out users to login; logged-in taps do nothing.
                mDeleteMarket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!DemoHXSDKHelper.getInstance().isLogined()) {
                            startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                        }
                    }
                });

                mLocationMarket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!DemoHXSDKHelper.getInstance().isLogined()) {
                            startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                        }
                    }
                });
                mSpliteLineLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                mMartketItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!DemoHXSDKHelper.getInstance().isLogined()) {
                            startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                        } else {
                            // Opens the detail screen with the entry's businessid as marketid and
                            // its type.
                            startActivity(new Intent(getActivity(), BusinessNewDetailActivity.class).putExtra("marketid", marketEntity.getBusinessid()).putExtra("type", marketEntity.getType()));
                        }
                    }
                });
                // The collect label is hidden on every business row.
                detailCollect.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
