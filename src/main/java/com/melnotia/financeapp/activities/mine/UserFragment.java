package com.melnotia.financeapp.activities.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.melnotia.financeapp.activities.market.MineBusinessActivity;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTBaseFragment;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.commons.UploadContact;
import com.melnotia.financeapp.activities.ContactUtil;
import com.melnotia.financeapp.dialog.AuthDialog;
import com.melnotia.financeapp.dialog.ChooseLabelDialog;
import com.melnotia.financeapp.entities.Label;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.laborer.CommonDialog;
import com.melnotia.financeapp.laborer.UserInfoEditDialog;
import com.melnotia.financeapp.share.ShareUtil;
import com.melnotia.financeapp.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFragment extends XTBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Used as a request code for AttentionActivity, and matched in onActivityResult.
     */
    public static final int ATTENTION_COUNT_CHANGED = 1000;
    static final String TAG = UserFragment.class.getSimpleName();
    public ChooseLabelDialog.onClick mClick = new ChooseLabelDialog.onClick() {

        @Override
        public void confirm(String labels, List<Label> selectedLabels) {
            // Confirming (with at least one label checked) closes the dialog.
            mChooseLablesDialog.dismiss();

        }
    };
    /**
     * 启动拍照
     */
    private static final int REQ_CODE_TAKE_PHOTO = 1;
    /**
     * 启动相册
     */
    private static final int REQ_CODE_PICK_PHOTO = 2;
    /**
     * 启动剪切图片
     */
    private static final int REQ_CODE_CROP_PHOTO = 3;
    Context mContext;
    ChooseLabelDialog mChooseLablesDialog;
    LinearLayout mStatusAuthLy;
    /**
     * 临时图片文件
     */
    Uri tmpFileUri;
    UserInfoEntity mUserInfo;
    View mUserInfoView;
    PopupWindow mPopupWindow;
    private UserInfoEntity currentUser;
    ShowAuthInfoPopWindow mShowAuthInfoPopWindow;
    TextView mUserName, user_position, user_company;
    int UID = 0;
    SwipyRefreshLayout mSwipyRefreshLayout;
    /**
     * 最近的临时图片文件
     */
    Uri lastTmpFileUri;
    private List<Label> mAllLabels = new ArrayList<Label>();
    private TextView mShowAttentionBtn, mShowMomentsBtn, mShowFansBtn;
    private LinearLayout mShowMomentsLayout, mShowAttentionLayout, mShowFansLayout;
    private ImageView mUserAvatar, mUserStatus;
    private InputMethodManager inputMethodManager;
    private DisplayImageOptions options_Small;
    private List<String> mMenuList;
    private ListView mMenuListView;
    private MenuListAdapter mMenuListAdapter;
    private ImageView modifyinfo;
    private FrameLayout mInviteFriendBtn;
    private AuthDialog mAuthDialog;
    private String mAuthState = "";

    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        setXTContentView(R.layout.user_fragment);
        options_Small = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_user_avatar)
                .showImageForEmptyUri(R.drawable.default_user_avatar)
                .showImageOnFail(R.drawable.default_user_avatar).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        initMenuList();
        SystemClock.currentThreadTimeMillis();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressLint("NewApi")
    private void initActionBar() {
    }

    private void initMenuList() {

        try {
            // A missing token or a non-numeric uid throws and leaves UID at 0. getSelectLabel then
            // sends uid 0.
            UID = Integer.parseInt(PreferenceUtils.getInstance().getUserToken().getUid());
        } catch (Exception e) {
        }

        mMenuList = new ArrayList<>();
        mMenuList.add("我的业务");
        mMenuList.add("业务收藏");
        mMenuList.add("动态收藏");
        mMenuList.add("名片收藏");
        mMenuList.add("邀请好友加入大牛圈");
        mMenuList.add("更新通讯录到大牛圈");
        mMenuList.add("设置");
    }

    private void initUserInfoView() {

        mUserInfoView = LayoutInflater.from(mContext).inflate(
                R.layout.user_fragment_top_layout, null);
        modifyinfo=(ImageView)mUserInfoView.findViewById(R.id.modifyinfo);
        mUserAvatar = (ImageView) mUserInfoView.findViewById(R.id.user_avatar);
        mUserName = (TextView) mUserInfoView.findViewById(R.id.user_name);
        modifyinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserInfoEditDialog(mContext, mUserName.getText().toString(), user_position.getText().toString(),
                        user_company.getText().toString(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        Map<String, String> info = (Map<String, String>) msg.obj;
                        updateUserInfo(info.get("name"), info.get("title"), info.get("company"));
                    }
                }).show();
            }
        });

        mShowAttentionBtn = (TextView) mUserInfoView.findViewById(R.id.show_attention_btn);
        mShowMomentsBtn = (TextView) mUserInfoView.findViewById(R.id.show_moments_btn);
        mShowFansBtn = (TextView) mUserInfoView.findViewById(R.id.show_fans_btn);

        mShowAttentionLayout = (LinearLayout) mUserInfoView.findViewById(R.id.show_attention_layout);
        mShowMomentsLayout = (LinearLayout) mUserInfoView.findViewById(R.id.show_moments_layout);
        mShowFansLayout = (LinearLayout) mUserInfoView.findViewById(R.id.show_fans_layout);
        user_position = (TextView) mUserInfoView.findViewById(R.id.user_position);
        user_company = (TextView) mUserInfoView.findViewById(R.id.user_company);
        mUserStatus = (ImageView) mUserInfoView.findViewById(R.id.userstate);

        mShowMomentsBtn.setOnClickListener(this);
        mShowAttentionBtn.setOnClickListener(this);
        mShowFansBtn.setOnClickListener(this);
        mUserStatus.setOnClickListener(this);

        mShowFansLayout.setOnClickListener(this);
        mShowMomentsLayout.setOnClickListener(this);
        mShowAttentionLayout.setOnClickListener(this);

        // currentUser is read once here and is not reassigned anywhere else in this class. The
        // nickname extra in onClick comes from it.
        currentUser = MyApplication.getInstance().getCurrentUserInfo();
        setWebImageViewAvatar(mUserAvatar, currentUser.getHead_img());

        mStatusAuthLy = (LinearLayout) mUserInfoView.findViewById(R.id.status_container);

        mStatusAuthLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "VerifyIdentityViewController", "onclick");
                Intent intentAuth = new Intent(getActivity(), StatusAuthActivity.class);

                Bundle bundle = new Bundle();
                // mUserInfo is null until the first successful response, so the "user" extra can
                // be null.
                bundle.putSerializable("user", mUserInfo);
                intentAuth.putExtras(bundle);
                startActivityForResult(intentAuth, 2000);
            }
        });

    }

    private void loadUserInfo(final Action action) {
        PreferenceUtils.init(getActivity());
        Map<String, String> params = new HashMap<>();
        String versionName = CommonUtil.getVersionName(getActivity());
        params.put("version", versionName);
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);
        performRequest(new GsonRequest<>(BizConstants.USER_INFO_URL + "?"
                        + wrapper.getParamsString(), new TypeToken<BaseResponseWrapper<UserInfoEntity>>() {
                }.getType(),
                new Response.Listener<BaseResponseWrapper>() {
                    @Override
                    public void onResponse(BaseResponseWrapper response) {
                        mSwipyRefreshLayout.setRefreshing(false);
                        removeProgressDialog();
                        if (response.getRestcode() == 0) {
                            mUserInfo = (UserInfoEntity) response.getData();
                            // Only the FIRST load stores the user in preferences and in
                            // MyApplication. REFRESH updates the view only.
                            if (action.equals(Action.FIRST)) {
                                PreferenceUtils.getInstance().saveUserInfo((UserInfoEntity) response.getData());
                                MyApplication.getInstance().setCurrentUserInfo((UserInfoEntity) response.getData());
                            }
                            showUserInfo((UserInfoEntity) response.getData(), action);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipyRefreshLayout.setRefreshing(false);
                // LOAD fails silently. FIRST and REFRESH hide the progress dialog and show the
                // network error toast. No call in this class passes LOAD.
                if (!action.equals(Action.LOAD)) {
                    removeProgressDialog();
                    CommonUtil.showToast(mContext, getResources().getString(R.string.network_error));
                }
            }
        }));
    }

    final void showUserInfo(UserInfoEntity mUserInfo, final Action action) {
        // mContext is set only in onAttach, so this returns only for a response that arrives
        // before attach.
        if (mContext == null) {
            return;
        }
        PreferenceUtils.init(getActivity());
        PreferenceUtils.getInstance().getUsername();
        String company = "";

        String total_commission = mContext.getString(R.string.total_commission,
                mUserInfo.getCommissions());

        mUserName.setVisibility(View.VISIBLE);
        mShowMomentsBtn.setText(mUserInfo.getCircles());
        mShowAttentionBtn.setText(mUserInfo.getAttention());
        mShowFansBtn.setText(mUserInfo.getFans());
        mUserName.setText(mUserInfo.getName());

        // 用户认证职位信息
        String title = mUserInfo.getTitles();
        // A whitespace-only title shows as empty. The same rule is applied to the company below.
        if (title == null || title.trim().length() == 0) {
            title = "";
        }
        user_position.setText(title);

        company = mUserInfo.getCompanyName();
        if (company == null || company.trim().length() == 0) {
            company = "";
        }

        // Audit states map to icon and tag as follows: "0" is unconfirm (tag 0), "2" is confirmed
        // (tag 2), "1" is confirming (tag 1), "4" is unlicense (tag 4). Any other value, null
        // included, falls to rejected (tag 3). The edit button shows only for "2" and "4".
        if ("0".equals(mUserInfo.getAuditstate())) {

            mUserStatus.setImageResource(R.drawable.unconfirm);
            mUserStatus.setTag(0);
            // 首次进入并且未认证需要显示dialog
            if (Action.FIRST.equals(action)) {
                showAuthDialog();
            }
            modifyinfo.setVisibility(View.GONE);
        } else if ("2".equals(mUserInfo.getAuditstate())) {

            mUserStatus.setImageResource(R.drawable.confirmed);
            mUserStatus.setTag(2);
            modifyinfo.setVisibility(View.VISIBLE);
            // 认证通过时, 公司名含"优质人脉"则不显示
            if (!TextUtils.isEmpty(company)&&company.contains("优质人脉")) {
                company="";
            }
        } else if ("1".equals(mUserInfo.getAuditstate())) {

            mUserStatus.setImageResource(R.drawable.confirming);
            mUserStatus.setTag(1);
            modifyinfo.setVisibility(View.GONE);
        } else if ("4".equals(mUserInfo.getAuditstate())) {

            mUserStatus.setImageResource(R.drawable.unlicense);
            mUserStatus.setTag(4);
            modifyinfo.setVisibility(View.VISIBLE);
        } else {

            mUserStatus.setImageResource(R.drawable.rejected);
            mUserStatus.setTag(3);
            modifyinfo.setVisibility(View.GONE);
        }


        user_company.setText(company);
        // Kept so onHiddenChanged can show the auth dialog again without a new request.
        mAuthState = mUserInfo.getAuditstate();
        setWebImageViewAvatar(mUserAvatar, mUserInfo.getHead_img());

        // 设置个人用户认证状态图标
        ImageView userStatusImage = (ImageView) findViewById(R.id.auth_status);

        if ("true".equals(mUserInfo.getUserstatus())) {
            userStatusImage.setImageResource(R.drawable.v_status_passed);
            userStatusImage.setVisibility(View.VISIBLE);
        } else {
            userStatusImage.setImageResource(R.drawable.v_status_unpassed);
            userStatusImage.setVisibility(View.VISIBLE);
        }

        // 设置营业执照认证状态图标

        if (mUserInfo.getBusinessstatus()) {
            ImageView businessStatusImage = (ImageView) findViewById(R.id.license_status);
            businessStatusImage.setImageResource(R.drawable.lisence_status_passed);
            businessStatusImage.setVisibility(View.VISIBLE);
        } else {
            ImageView businessStatusImage = (ImageView) findViewById(R.id.license_status);
            businessStatusImage.setImageResource(R.drawable.lisence_status_unpass);
            businessStatusImage.setVisibility(View.VISIBLE);
        }
    }

    private void showAuthDialog() {
        mAuthDialog = new AuthDialog(getActivity(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 200: the "fill in" button was tapped.
                if (msg.what != 200) {
                    return;
                }
                Intent intentAuth = new Intent(getActivity(), StatusAuthActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", mUserInfo);
                intentAuth.putExtras(bundle);
                startActivityForResult(intentAuth, 2000);
            }
        });
        mAuthDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo(Action.REFRESH);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every show and every hide reloads the info. The auth dialog reopens only when becoming
        // visible with state "0".
        if (!TextUtils.isEmpty(mAuthState) && "0".equals(mAuthState) && !hidden) {
            showAuthDialog();
        }
        loadUserInfo(Action.REFRESH);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
        mMenuListView = (ListView) findViewById(R.id.menu_list);

        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        mSwipyRefreshLayout.setOnRefreshListener(this);

        initUserInfoView();

        mMenuListAdapter = new MenuListAdapter(mMenuList, mContext);
        // The header takes ListView position 0, so every menu position in onItemClick is one more
        // than its index in mMenuList. Passing false for isSelectable keeps the header from
        // reaching onItemClick. The header is added before setAdapter because older Android
        // versions reject addHeaderView once an adapter is set.
        mMenuListView.addHeaderView(mUserInfoView, null, false);
        mMenuListView.setOnItemClickListener(this);
        mMenuListView.setAdapter(mMenuListAdapter);

        mUserAvatar.setOnClickListener(this);

        showProgressDialog("加载中...");
        // initUserInfoView and mSwipyRefreshLayout must be set before this point, because the
        // response handlers use both. onResume follows with its own REFRESH request, so the first
        // display sends two requests.
        loadUserInfo(Action.FIRST);
    }

    public void setWebImageViewAvatar(ImageView mWebImageView, String url) {
        // A null url is appended as the text "null", so the loader always receives the IMG_URL
        // prefix.
        url = BizConstants.IMG_URL + url;
        ImageLoader.getInstance().displayImage(url, mWebImageView, options_Small);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // i counts the header, so case 1 is mMenuList index 0 ("我的业务") and case 7 is index 6
        // ("设置"). Reordering initMenuList needs matching changes here and in
        // MenuListAdapter.getView.
        switch (i) {
            // 我的业务
            case 1:
                AddActionOperator.addAction("user_business", "");
                MobclickAgent.onEvent(getActivity(), "MyMarketViewController", "onclick");
                Intent intent = new Intent(getActivity(), MineBusinessActivity.class);
                startActivity(intent);
                break;
            // 业务收藏
            case 2:
                AddActionOperator.addAction("user_collectBusiness", "");
                intent = new Intent(getActivity(), CollectActivity.class);
                // Each collection entry opens CollectActivity with its own pos value: 5, 1 or 3.
                intent.putExtra("pos", 5);
                startActivity(intent);
                break;
            // 动态收藏
            case 3:
                intent = new Intent(getActivity(), CollectActivity.class);
                intent.putExtra("pos", 1);
                startActivity(intent);
                break;
            // 名片收藏
            case 4:
                intent = new Intent(getActivity(), CollectActivity.class);
                intent.putExtra("pos", 3);
                startActivity(intent);
                break;
            // 邀请好友加入
            case 5:
                MobclickAgent.onEvent(getActivity(), "ActionInviteFriend", "onclick");
                ShareUtil.openShareBoard(getActivity(), "invite");
                backgroundAlpha(0.5f);

                break;
            // 更新通讯录
            case 6:
                AddActionOperator.addAction("user_setting_updateFriend", "");
                UploadContact uploadContact = PreferenceUtils.getInstance().getLoadContactsFlag();

                // A stored flag for this same uid that is marked uploaded skips the prompt. A
                // different uid, or no flag, asks again.
                if (uploadContact != null && uploadContact.getUid().equals(MyApplication.getInstance()
                        .getCurrentUserInfo().getUid()) && uploadContact.isUploaded()) {
                    Toast.makeText(getActivity(), "您刚刚才更新过好友...", Toast.LENGTH_SHORT).show();
                } else {
                    CommonDialog uploadDialog = new CommonDialog(getActivity(), new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // The upload runs from the second button ("更新", what 1). The first does nothing.
                            if (msg.what == 1) {
                                ContactUtil.getInstance(getActivity()).startUploadContact();
                            }
                        }
                    });
                    uploadDialog.setTitle("提示").setContent(getString(R.string.upload_address_book_str))
                            .setButtonText("取消", "更新").show();
                }
                break;
            // 设置
            case 7:
                MobclickAgent.onEvent(getActivity(), "SettingsViewController", "onclick");
                final Intent settingIntent = new Intent(mContext, SettingsActivity.class);
                Bundle mUserInfoBundle = new Bundle();
                // Without a loaded user the bundle has no "mUserInfo" key, so SettingsActivity
                // must handle that key being absent.
                if (mUserInfo != null) {
                    mUserInfoBundle.putSerializable("mUserInfo", mUserInfo);
                }
                settingIntent.putExtras(mUserInfoBundle);
                startActivityForResult(settingIntent, 10021);
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        switch (swipyRefreshLayoutDirection) {
            case TOP:
                loadUserInfo(Action.REFRESH);
                break;
            // The direction is set to TOP only, so BOTTOM is not expected.
            case BOTTOM:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.user_avatar:
                showPopMenu();
                break;
            case R.id.show_moments_layout:
                AddActionOperator.addAction("user_dynamic", "");
                intent = new Intent(getActivity(), UserInfo1Activity.class);
                intent.putExtra("rid", MyApplication.getInstance().getCurrentUserInfo().getUid());
                intent.putExtra("nickname", currentUser.getName());
                startActivity(intent);
                break;
            case R.id.show_moments_btn:
                AddActionOperator.addAction("user_dynamic", "");
                intent = new Intent(getActivity(), UserInfo1Activity.class);
                intent.putExtra("rid", MyApplication.getInstance().getCurrentUserInfo().getUid());
                intent.putExtra("nickname", currentUser.getName());
                startActivity(intent);
                break;
            case R.id.show_attention_layout:
                startActivityForResult(new Intent(getActivity(), AttentionActivity.class), ATTENTION_COUNT_CHANGED);
                break;
            case R.id.show_attention_btn:
                startActivityForResult(new Intent(getActivity(), AttentionActivity.class), ATTENTION_COUNT_CHANGED);
                break;
            case R.id.show_fans_layout:
                startActivity(new Intent(getActivity(), FansActivity.class));
                break;
            case R.id.show_fans_btn:
                startActivity(new Intent(getActivity(), FansActivity.class));
                break;
            case R.id.userstate:
                MobclickAgent.onEvent(getActivity(), "VerifyIdentityViewController", "onclick");
                Intent intentAuth = new Intent(getActivity(), StatusAuthActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("user", mUserInfo);
                intentAuth.putExtras(bundle);
                startActivityForResult(intentAuth, 2000);
                break;
            case R.id.edit_btn:
                new UserInfoEditDialog(mContext, mUserName.getText().toString(), user_position.getText().toString(),
                        user_company.getText().toString(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        Map<String, String> info = (Map<String, String>) msg.obj;
                        updateUserInfo(info.get("name"), info.get("title"), info.get("company"));
                    }
                }).show();
                break;
        }
    }

    private void getSelectLabel() {
        Map params = new HashMap<>();
        params.put("uid", UID);
        RequestParamsWrapper requestWrapper = new RequestParamsWrapper(params, true);
        performRequest(new GsonRequest<BaseResponseWrapper<List<Label>>>(
                Request.Method.GET, BizConstants.GET_USER_SELECTED_LABELS + "?" + requestWrapper.getParamsString(),
                new TypeToken<BaseResponseWrapper<List<Label>>>() {
                }.getType(), new Response.Listener<BaseResponseWrapper<List<Label>>>() {
            @Override
            public void onResponse(BaseResponseWrapper<List<Label>> response) {
                if (response.getRestcode() == 0) {
                    processLabelData(response.getData());
                } else {
                    removeProgressDialog();
                    CommonUtil.showToast(mContext, response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
            }
        }));
    }

    final void processLabelData(List<Label> selectedLabelList) {
        // 选择标签框已在显示时不再重复弹出
        if (mChooseLablesDialog != null && mChooseLablesDialog.isShowing()) {
            return;
        }

        int selectedlen = 0;

        // A null list shows the dialog with a count of 0 and no new checks.
        if (selectedLabelList != null) {
            selectedlen = selectedLabelList.size();
            int selectLabelSize = selectedLabelList.size();
            List<String> selectLabelIds = new ArrayList<>();
            for (int j = 0; j < selectLabelSize; j++) {
                selectLabelIds.add(selectedLabelList.get(j).getTagid());
            }
            // Labels are only ever marked as checked here, never unmarked. A check from an earlier
            // call stays on the shared mAllLabels. Example: selected tag ids [3, 7] against
            // mAllLabels ids 1 to 8 sets isCheck 1 on ids 3 and 7 and passes selectedlen 2.
            for (int i = 0, mlen = mAllLabels.size(); i < mlen; i++) {
                if (selectLabelIds.contains(mAllLabels.get(i).getTagid())) {
                    mAllLabels.get(i).setIsCheck(1);
                }
            }
        }

        mChooseLablesDialog = new ChooseLabelDialog(getActivity(), mAllLabels,selectedlen);
        mChooseLablesDialog.setCallBack(mClick);
        mChooseLablesDialog.show();
    }

    void hideSoftKeyboard() {
        // The keyboard is hidden only when the window is not already in the hidden state and some
        // view has focus.
        int softInputMode = getActivity().getWindow().getAttributes().softInputMode;
        // 如果有焦点在editText则需要收回键盘
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void updateUserInfo(final String name, final String title, final String company) {
        MobclickAgent.onEvent(getActivity(), "ActionEditName", "onclick");
        showProgressDialog("正在修改", false);
        performRequest(new GsonRequest<BaseResponseWrapper<BaseResponseWrapper.EmptyEntity>>(Request.Method.POST,
                BizConstants.MODIFY_USER_INFO_URL,
                new TypeToken<BaseResponseWrapper<BaseResponseWrapper.EmptyEntity>>() {
                }.getType(),
                new Response.Listener<BaseResponseWrapper<BaseResponseWrapper.EmptyEntity>>() {
                    @Override
                    public void onResponse(BaseResponseWrapper<BaseResponseWrapper.EmptyEntity> response) {
                        if (response.getRestcode() == 0) {
                            // 更新用户信息
                            mUserName.setText(name);
                            user_company.setText(company);
                            user_position.setText(title);
                            CommonUtil.showToast(mContext, "修改成功");
                        } else {
                            CommonUtil.showToast(mContext, response.getMessage());
                        }
                        removeProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtil.showToast(mContext, getResources().getString(R.string.network_error));
                        removeProgressDialog();
                    }
                }
        ) {
            // Volley reads getParams for the POST form body. userid is taken from the current
            // MyApplication user when the request is built, not when it is sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                UserInfoEntity currentUserInfo = MyApplication.getInstance().getCurrentUserInfo();
                params.put("username", name);
                params.put("userid", currentUserInfo.getUid());
                params.put("titles", title);
                params.put("companyname", company);
                return params;
            }
        });
    }

    private void showPopMenu() {
        View v = View.inflate(getActivity(), R.layout.take_photo_popwindow, null);
        Button takePhoto = (Button) v.findViewById(R.id.take_photo_btn);
        Button pickPhoto = (Button) v.findViewById(R.id.pick_photo_btn);
        Button cancel = (Button) v.findViewById(R.id.cancel_btn);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击拍照
                try {
                    // The previous temporary file is removed before a new one is named, so at most
                    // one of them is left from earlier runs.
                    deleteLastTmpFile();

                    String fileName = CommonUtil
                            .generateFileName(Constants.FileType.FILE_TYPE_IMAGE);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // 判断存储卡是否可以用，可用进行存储
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        // 生成外部存储介质上的路径
                        File pictureLocalFile = CommonUtil.getAppTmpFile(fileName);
                        if (pictureLocalFile == null) {
                            if (mContext != null)
                                Toast.makeText(mContext, "未检测到sdcard，请先插入sdcard", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 将数据缓存文件存放到对应路径的文件中
                        tmpFileUri = Uri.fromFile(pictureLocalFile);
                    } else {
                        if (mContext != null)
                            Toast.makeText(mContext, "未检测到sdcard，请先插入sdcard", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpFileUri);
                    startActivityForResult(intent, REQ_CODE_TAKE_PHOTO);
                    mPopupWindow.dismiss();

                } catch (Exception e) {
                }
            }
        });

        pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从本地图库选择头像
                Intent inetnt = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                startActivityForResult(inetnt, REQ_CODE_PICK_PHOTO);
                mPopupWindow.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击取消按钮
                mPopupWindow.dismiss();

            }
        });

        /** 打开动画效果 */
        v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
        /** 打开动画效果 */
        ((LinearLayout) v.findViewById(R.id.pop_window_list_lay))
                .startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.pop_push_bottom_in));

        // The PopupWindow is built once and reused. The content view and dismiss listener are set
        // again on every call.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(getActivity());
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
                    .getColor(R.color.gl_layout_bg_color_alpha)));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
        }

        mPopupWindow.setOnDismissListener(new poponDismissListener());
        mPopupWindow.setContentView(v);

        // 设置透明
        backgroundAlpha(0.5f);
        mPopupWindow.showAtLocation(findViewById(R.id.user_root_layout), Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
    }

    /**
     * 设置透明度
     */
    public void backgroundAlpha(float alpha) {
        // lp.alpha applies to the whole activity window, 0.0 to 1.0, so the fragment and
        // everything beside it fade together.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 如果是直接从相册获取
            case REQ_CODE_PICK_PHOTO:
                if (getActivity().RESULT_OK == resultCode && data != null) {
                    processPickPhoto(data);
                }
                break;
            case REQ_CODE_TAKE_PHOTO:
                // The camera writes to the EXTRA_OUTPUT file, so the result is read from
                // tmpFileUri and data is not checked.
                if (getActivity().RESULT_OK == resultCode) {
                    processTakePhoto();
                }
                break;
            case REQ_CODE_CROP_PHOTO:
                if (getActivity().RESULT_OK == resultCode && data != null) {
                    String path = data.getStringExtra("crop_bitmap");
                    setWebImageViewAvatar(mUserAvatar, path);
                }
                break;
            case ATTENTION_COUNT_CHANGED:
                if (data == null) {
                    return;
                }
                // -1 means no count extra was returned. The attention text is then left unchanged.
                int attentionCount = data.getIntExtra("count", -1);
                if (attentionCount == -1) {
                    return;
                }
                mShowAttentionBtn.setText(String.valueOf(attentionCount));
                break;
            case 10009:
                if (getActivity().RESULT_OK == resultCode) {
                    loadUserInfo(Action.REFRESH);
                }
                break;
        }
        // This check runs for every request code, so 2000 (status auth) and 10021 (settings)
        // results reload the user info only through these result codes. The early returns in the
        // ATTENTION_COUNT_CHANGED case skip it.
        if (resultCode == 10013 || resultCode == 3010) {
            loadUserInfo(Action.REFRESH);
        }
    }

    /**
     * 处理拍照得到的图片
     */
    private void processTakePhoto() {
        // This can only be null if the camera returned OK without takePhoto having set the field.
        // The exception stops the result from being handled.
        if (tmpFileUri == null) {
            throw new RuntimeException("photo cannot be created.");
        }
        File pictureLocalFile = new File(tmpFileUri.getPath());
        photoProcess(pictureLocalFile, tmpFileUri);
    }

    private void processPickPhoto(Intent data) {
        // 从相册获取的图片文件
        Uri tmpFileUri = data.getData();

        // 生成一个不持久化的临时文件
        String fileName = CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP);
        try {
            File pictureLocalFile = CommonUtil.getAppTmpFile(fileName);
            if (pictureLocalFile == null) {
                if (mContext != null)
                    Toast.makeText(mContext, "文件创建失败", Toast.LENGTH_SHORT).show();
                return;
            }

            photoProcess(pictureLocalFile, tmpFileUri);

        } catch (Exception e) {
            Log.e(TAG, "StatusAuthActivity processPickPhoto" + e.getMessage(), e);
            if (mContext != null)
                Toast.makeText(mContext, "未检测到sdcard，请先插入sdcard", Toast.LENGTH_SHORT).show();
        }
    }

    private void photoProcess(final File outPutFile, final Uri tmpFileUri) {
        showProgressDialog("正在处理", false);
        // The file copy runs off the main thread. Every toast and the dialog hide are posted back
        // with runOnUiThread. The finally block hides the progress dialog after success, failure
        // or an exception, but only if mContext is non-null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean canProcess = CommonUtil.copyImageFile(mContext, outPutFile, tmpFileUri);
                    if (canProcess) {
                        // 删除上一次产生的临时文件
                        deleteLastTmpFile();

                        // 保存本次产生的临时文件
                        lastTmpFileUri = tmpFileUri;

                        Intent startCrop = new Intent(mContext, CropImageActivity.class);
                        // The crop screen reads the copied file (a picked photo's content Uri has no file path).
                        startCrop.putExtras(CropImageActivity.buildParams(Uri.fromFile(outPutFile)));
                        startActivityForResult(startCrop, REQ_CODE_CROP_PHOTO);
                    } else {
                        if (mContext != null) {
                            Activity activity = (Activity) mContext;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "设置头像失败，请重新设置", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    if (mContext != null) {
                        Activity activity = (Activity) mContext;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "未检测到sdcard，请先插入sdcard", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } finally {
                    if (mContext != null) {
                        Activity activity = (Activity) mContext;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                removeProgressDialog();
                            }
                        });
                    }

                }
            }
        }).start();
    }

    /**
     * 删除上一次产生的临时文件
     */
    final void deleteLastTmpFile() {
        if (lastTmpFileUri != null) {
            File lastTmpFile = new File(lastTmpFileUri.getPath());
            if (lastTmpFile.exists()) {
                Log.d(TAG, "StatusAuthActivity deleteLastTmpFile :" + lastTmpFile.getPath());
                lastTmpFile.delete();
            }
        }
    }

    private void deleteCurrentTmpFile() {
        if (tmpFileUri != null) {
            File lastTmpFile = new File(tmpFileUri.getPath());
            if (lastTmpFile.exists()) {
                Log.d(TAG, "StatusAuthActivity deleteCurrentTmpFile :" + lastTmpFile.getPath());
                lastTmpFile.delete();
            }
        }
    }

    // 关闭窗口时透明度改回
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * FIRST persists the user and may open the auth dialog. REFRESH only redraws. LOAD also
     * suppresses error toasts.
     */
    public enum Action {
        FIRST, REFRESH, LOAD;
    }

    public class MenuListAdapter extends AdapterBase<String> {

        protected MenuListAdapter(List<String> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.user_menu_item, viewGroup, false);
            }
            ImageView arrow = (ImageView) obtainViewFromViewHolder(convertView, R.id.arrow);
            TextView menuName = (TextView) obtainViewFromViewHolder(convertView, R.id.menu_name);
            View itemdirver = obtainViewFromViewHolder(convertView, R.id.itemdirver);
            View itemBigDirver = obtainViewFromViewHolder(convertView, R.id.item_big_dirver);
            String menu = getItem(i);
            // An empty entry keeps the text of a recycled row.
            if (!TextUtils.isEmpty(menu)) {
                menuName.setText(menu);
            }

            // i here is the index into mMenuList, without the header. Indexes 4 and 5, the invite
            // and contacts entries, get no arrow.
            if (i == 4 || i == 5) {
                arrow.setVisibility(View.GONE);
            } else {
                arrow.setVisibility(View.VISIBLE);
            }

            // A thick divider follows indexes 0, 3, 5 and 6, closing the groups: business, the
            // three collections, invite and contacts, and settings.
            if (i == 0 || i == 3 || i == 5 || i == 6) {
                itemBigDirver.setVisibility(View.VISIBLE);
                itemdirver.setVisibility(View.GONE);
            } else {
                itemBigDirver.setVisibility(View.GONE);
                itemdirver.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }
}
