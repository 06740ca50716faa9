/*
 * Shows one user's profile card and lets the viewer follow that user, open a chat with them, save
 * their card, or open their posts, business listings and friend lists. onCreate reads the user id,
 * nickname and list position from the intent. initView then sets up the screen differently for the
 * viewer's own profile and for another user's. loadMomentsDataFromServer fetches the profile and
 * fills the labels, badges, counts and follow button. The follow button's Integer tag, set by
 * setUserRela, holds the relation state that its click handler and both back handlers read. On
 * leaving, the follow state and position are broadcast so the calling list can update its row, and
 * returning from the posts screen or an outside follow change reloads the data.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chatui.activity.ChatActivity;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.market.MineBusinessActivity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.AttentionFriendEntity;
import com.melnotia.financeapp.entities.CircleMassageResponse;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener so that onClick handles the navigation rows, the count labels
 * and the save-card label; the toolbar back button, the avatar and the follow button each have
 * their own anonymous listener.
 */
public class UserInfo1Activity extends XTActionBarActivity implements View.OnClickListener {

    /**
     * Used as the log tag and returned from setTag.
     */
    static final String TAG = UserInfo1Activity.class.getSimpleName();

    TextView hisMarket;
    TextView mDynamic;
    TextView mFriends;
    TextView mCommonFriends;
    RelativeLayout mBotFriend;
    /**
     * Its Integer tag is the relation state (0, 1 or 2), written only by setUserRela. The tag is
     * null until the first profile or follow response arrives, which is why the readers guard or
     * catch the unboxing.
     */
    TextView mFollowImg;
    /**
     * The shown text doubles as the saved state: onClick compares it with the two literal labels
     * to choose between saving and un-saving the card.
     */
    TextView collect;
    /**
     * 企业名称
     */
    TextView mCorporateName;

    /**
     * 主营业务
     */
    TextView mUserBusiness;
    private TextView mHisFriendsText;
    private TextView mHisDynText;
    /**
     * Shows the company, or the 'profile not completed' message when both title and company come
     * back empty.
     */
    TextView mCompany;

    /**
     * Id of the profile shown. It appears in every request, in the chat intent and in the extras
     * passed to child screens, and is compared with the current user's uid to detect the viewer's
     * own profile.
     */
    String mUserId;
    ImageView gradeimg;
    ImageView mUserAvatarImageView;
    /**
     * 用户认证标志
     */
    ImageView user_avatar_v;
    Context mContext;
    private RelativeLayout mHisMarket;
    private RelativeLayout mHisDynamic;
    private RelativeLayout mHisFriend;
    private LinearLayout container;

    /**
     * Avatar path from the last profile response, handed to ImageShowerActivity. It stays null
     * until a response carries a non-empty potname.
     */
    String photoPath = null;

    /**
     * Sent as the rid parameter on every load. It is never reassigned in this class, so every
     * request sends "0".
     */
    private String refreshRid = "0";

    /**
     * Only passed on to child screens; the name shown on screen comes from the server's nickname
     * field.
     */
    private String mNickName;

    /**
     * Extra keys of the user id and nickname this screen shows.
     */
    public static final String user_id = "rid";
    public static final String nickname = "nickname";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the follow button's anonymous listener can build the chat Intent.
        mContext = this;
        setXTContentView(R.layout.user_center_layout);

        // Row position in the calling list, returned unchanged in the back broadcast so the caller
        // knows which item to update.
        pos = getIntent().getIntExtra("pos", 0);

        // A missing rid falls back to "1" and a missing nickname to "", so later equals calls and
        // string building never see null here.
        mUserId = getIntent().getStringExtra("rid") == null ? "1" : getIntent().getStringExtra("rid");
        mNickName = getIntent().getStringExtra("nickname") == null ? "" : getIntent().getStringExtra("nickname");

        Log.i("------", mUserId + mNickName);

        // Built before any load because setWebImageViewAvatar passes these options. The
        // placeholder covers the loading, empty-URI and failed cases, and RGB_565 uses 2 bytes per
        // pixel instead of ARGB_8888's 4.
        options_Small = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.perfect_info_default)
                .showImageForEmptyUri(R.drawable.perfect_info_default)
                .showImageOnFail(R.drawable.perfect_info_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Must run before the load, because the response callback writes into the views that
        // initView looks up.
        initView();

        // "first" is one of the two targets whose response is applied to the screen, and the only
        // one that shows the progress dialog.
        loadMomentsDataFromServer("first", "10", refreshRid);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, no defaults are applied, so a missing extra leaves null. Only the title
        // is set here; the views and data are not rebuilt or reloaded.
        mUserId = intent.getStringExtra("rid");
        mNickName = intent.getStringExtra("nickname");

        if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(mUserId)) {
            getXTActionBar().setTitleText("个人" + getString(R.string.his_label_moments));
        } else {
            getXTActionBar().setTitleText("个人" + getString(R.string.his_label_moments));
        }
    }

    private void initView() {
        gradeimg = (ImageView) findViewById(R.id.gradeimg);
        hisMarket = (TextView) findViewById(R.id.marketnum);
        mHisFriendsText = (TextView) findViewById(R.id.hisfriendtext);
        mHisDynText = (TextView) findViewById(R.id.hisdyntext);
        collect = (TextView) findViewById(R.id.collect);

        mHisDynamic = (RelativeLayout) findViewById(R.id.hisdyn);
        mHisFriend = (RelativeLayout) findViewById(R.id.hisfriend);
        mHisMarket = (RelativeLayout) findViewById(R.id.hismarket);
        mBotFriend = (RelativeLayout) findViewById(R.id.bothfriend);
        container = (LinearLayout) findViewById(R.id.container);

        mDynamic = (TextView) findViewById(R.id.dynamic);
        mFriends = (TextView) findViewById(R.id.friend_num);

        // For the viewer's own profile this hides the market row, the save-card label, the
        // common-friends row and its views, the grade icon and the container, and switches the
        // labels to the 'my' wording. For any other user it shows all of them.
        if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(mUserId)) {
            getXTActionBar().setTitleText("个人" + getString(R.string.his_label_moments));
            mHisFriendsText.setText("我的好友");
            mHisDynText.setText("我的动态");
            mHisMarket.setVisibility(View.GONE);
            collect.setVisibility(View.GONE);

            mBotFriend.setVisibility(View.GONE);
            // Disabled as well as hidden, so the common-friends click cannot fire on the viewer's
            // own profile.
            mBotFriend.setEnabled(false);

            gradeimg.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            findViewById(R.id.bothtext).setVisibility(View.GONE);
            findViewById(R.id.commonfriend_num).setVisibility(View.GONE);
            findViewById(R.id.bothview).setVisibility(View.GONE);

        } else {
            mHisFriendsText.setText("TA的好友");
            mHisDynText.setText("TA的动态");
            mHisMarket.setVisibility(View.VISIBLE);
            collect.setVisibility(View.VISIBLE);

            mBotFriend.setVisibility(View.VISIBLE);
            mBotFriend.setEnabled(true);

            gradeimg.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            findViewById(R.id.bothtext).setVisibility(View.VISIBLE);
            findViewById(R.id.commonfriend_num).setVisibility(View.VISIBLE);
            findViewById(R.id.bothview).setVisibility(View.VISIBLE);

            getXTActionBar().setTitleText("个人" + getString(R.string.his_label_moments));
        }

        // Toolbar back mirrors onBackPressed: result code 3, a broadcast with the follow state and
        // pos, then finish. It calls finish directly, so onBackPressed does not run.
        getXTActionBar().setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                setResult(3);
                int state = 0;
                try {
                    // Before any relation is loaded the tag is null, so unboxing throws. The catch
                    // then leaves state at 0, the same value as 'not following'.
                    state = (Integer) mFollowImg.getTag();
                } catch (Exception e) {

                }
                // The implicit action string is what the calling list's receiver listens for;
                // state carries the follow button's tag, for example 2 after a mutual follow.
                Intent intent = new Intent("FriendsRecommendsActivity");
                intent.putExtra("state", state);
                intent.putExtra("pos", pos);
                sendBroadcast(intent);
                finish();
            }
        });

        mUserAvatarImageView = (ImageView) findViewById(R.id.user_img);
        // Opens the full-size image viewer with photoPath, which is still null if no avatar has
        // loaded.
        mUserAvatarImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("photoPath", photoPath);
                startActivity(ImageShowerActivity.class, bundle);
            }
        });

        user_avatar_v = (ImageView) findViewById(R.id.user_avatar_v);
        /**
         * 企业名称
         */
        mCorporateName = (TextView) findViewById(R.id.corporate_name);
        /**
         * 主营业务
         */
        mUserBusiness = (TextView) findViewById(R.id.business);
        mCompany = (TextView) findViewById(R.id.businesstext);

        mCommonFriends = (TextView) findViewById(R.id.commonfriend_num);

        mFollowImg = (TextView) findViewById(R.id.follow_img);
        mFollowImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks on the viewer's own profile and clicks made before the tag is
                // set. Tag 2 records an imChat action and opens ChatActivity with the user id and
                // the displayed name. Tag 0 logs the action and sends a follow request. Tag 1 logs
                // the action and only shows a toast saying chat opens once the other user follows
                // back. The else-if chain belongs to the inner if.
                if (!MyApplication.getInstance().getCurrentUserInfo().getUid().equals(mUserId) && v.getTag() != null)
                    if ((Integer) v.getTag() == 2) {
                        addAction();
                        // 打开聊天
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("userId", mUserId);
                        // Passes the CharSequence shown in mCorporateName, which the load fills
                        // with the server's nickname.
                        intent.putExtra("nick", mCorporateName.getText());
                        startActivity(intent);
                    } else if ((Integer) v.getTag() == 0) {
                        AddActionOperator.addAction("personalDynamic_attention", mUserId);
                        addFollow(MyApplication.getInstance().getCurrentUserInfo().getUid(), mUserId);
                    } else if ((Integer) v.getTag() == 1) {
                        AddActionOperator.addAction("msg_send", mUserId);
                        Toast.makeText(UserInfo1Activity.this, "您与对方还不是好友,对方关注您后可进行对话。", Toast.LENGTH_LONG).show();
                    }
            }
        });
        if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(mUserId)) {
            // INVISIBLE rather than GONE, so the button still takes its space in the layout.
            mFollowImg.setVisibility(View.INVISIBLE);
        }



        /**
         * 填充一些默认数据
         */
        mCorporateName.setText("");
        // Cleared so nothing shows until the profile response fills both fields.
        mUserBusiness.setText("");
        mHisDynamic.setOnClickListener(this);
        mHisMarket.setOnClickListener(this);
        mHisFriend.setOnClickListener(this);
        mBotFriend.setOnClickListener(this);
        mDynamic.setOnClickListener(this);
        mFriends.setOnClickListener(this);
        hisMarket.setOnClickListener(this);
        mCommonFriends.setOnClickListener(this);
        collect.setOnClickListener(this);
    }

    /**
     * Records an imChat action for the shown user. Both callbacks are empty, so the result is
     * ignored and the chat opens whether or not this request succeeds.
     */
    final void addAction() {
        GsonRequest<BaseResponseWrapper.EmptyEntity> request = new GsonRequest<BaseResponseWrapper.EmptyEntity>(
                Request.Method.POST,
                BizConstants.RECORD_ACTION,
                BaseResponseWrapper.EmptyEntity.class,
                new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
                    @Override
                    public void onResponse(BaseResponseWrapper.EmptyEntity response) {


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // 数据请求失败
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid", MyApplication.getInstance()
                        .getCurrentUserInfo().getUid());
                params.put("recordId", mUserId);
                params.put("type", "imChat");
                return new RequestParamsWrapper(params, false).getParams();
            }
        };
        performRequest(request);
    }

    /**
     * 关注对方
     */
    final void addFollow(final String uid, final String oid) {
        showProgressDialog("外理中...");
        GsonRequest<AttentionFriendEntity> request = new GsonRequest<AttentionFriendEntity>(
                Request.Method.POST,
                BizConstants.USER_ATTENTION_URL,
                AttentionFriendEntity.class,
                new Response.Listener<AttentionFriendEntity>() { // 成功操作
                    @Override
                    public void onResponse(AttentionFriendEntity response) {
                        removeProgressDialog();
                        // With a null response the button stays as it was, but the refresh flag
                        // and the broadcast are still sent.
                        if (null != response) {
                            String rela = response.getState();
                            setUserRela(rela);
                        }
                        // Static app-wide flag that other screens can read to know that follow
                        // data changed.
                        MyApplication.needRefreash = true;
                        sendBroadcast(new Intent("every_attention_change_action"));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        removeProgressDialog();
                        onShowErrorMsg(volleyError);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("oid", oid);
                RequestParamsWrapper wrapper = new RequestParamsWrapper(params, false);
                return wrapper.getParams();
            }
        };
        performRequest(request);
    }

    /**
     * Builds the request as CIRCLE_URL + "/" + mUserId + "?" + the encoded parameters uid, target,
     * num and rid. A load with "first", "10", "0" for user 42 targets CIRCLE_URL/42 with those
     * four values in its query. Only "first" shows a dialog, and only "first" or "refresh"
     * responses change the screen; any other target just dismisses the dialog.
     */
    public void loadMomentsDataFromServer(final String target, String num, String rid) {
        if ("first".equals(target)) {
            showProgressDialog("正在加载", true);
        }
        String url;

        final Map<String, String> params = new HashMap<String, String>();
        params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        params.put("target", target);
        params.put("num", num);
        params.put("rid", rid);
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);
        String to = wrapper.getParamsString();
        url = BizConstants.CIRCLE_URL
                .concat("/").concat(mUserId)
                .concat("?").concat(to);
        performRequest(new GsonRequest<CircleMassageResponse>(url, CircleMassageResponse.class,
                new Response.Listener<CircleMassageResponse>() {
                    @Override
                    public void onResponse(CircleMassageResponse response) {
                        // Runs for every target, including "refresh", which never showed a dialog.
                        removeProgressDialog();

                        if (response != null) {
                            if ("first".equals(target) || "refresh".equals(target)) {
                                setUserRela(response.getRela());
                                // An empty potname keeps the previous avatar and photoPath instead
                                // of clearing them.
                                if (!TextUtils.isEmpty(response.getPotname())) {
                                    photoPath = response.getPotname();
                                    setWebImageViewAvatar(mUserAvatarImageView, response.getPotname());
                                }
                                mCorporateName.setText(response.getNickname());
                                // UI
                                if (TextUtils.isEmpty(response.getTitle()) &&
                                        TextUtils.isEmpty(response.getCompany()) &&
                                        !"-2".equals(mUserId)) {
                                    mUserBusiness.setText("");
                                    mCompany.setText("该用户尚未完善信息");
                                } else {
                                    mUserBusiness.setText(response.getTitle());
                                    mCompany.setText(response.getCompany());
                                }
                                // v status
                                if ("true".equals(response.getUserstatus())) {
                                    user_avatar_v.setImageResource(R.drawable.v_status_passed);
                                    user_avatar_v.setVisibility(View.VISIBLE);
                                } else {
                                    user_avatar_v.setVisibility(View.GONE);
                                    user_avatar_v.setImageResource(R.drawable.v_status_unpassed);
                                }
                                // business status

                                if (response.getBusinessstatus()) {
                                    ImageView licenseStatus = (ImageView) findViewById(R.id.license_status);

                                    licenseStatus.setImageResource(R.drawable.lisence_status_passed);
                                    licenseStatus.setVisibility(View.VISIBLE);

                                } else {
                                    ImageView licenseStatus = (ImageView) findViewById(R.id.license_status);

                                    licenseStatus.setImageResource(R.drawable.lisence_status_unpass);
                                    licenseStatus.setVisibility(View.GONE);

                                }
                                mDynamic.setText(response.getNum() + "条");
                                mFriends.setText(response.getFriends() + "人");
                                // An empty or "0" count hides the common-friends row, and any
                                // other count shows it. This overrides the visibility that
                                // initView set.
                                if (TextUtils.isEmpty(response.getCommonFriends()) || "0".equals(response.getCommonFriends())) {
                                    mBotFriend.setVisibility(View.GONE);
                                } else {
                                    mBotFriend.setVisibility(View.VISIBLE);
                                    mCommonFriends.setText(response.getCommonFriends() + "人");
                                }
                                hisMarket.setText(response.getBusinesstotal() + "条");
                                String rship = response.getFriendShip();
                                // "一度" (first degree) and "二度" (second degree) pick the grade
                                // icon; any other value leaves the current icon in place.
                                if ("一度".equals(rship)) {
                                    gradeimg.setImageResource(R.drawable.one_friends_icon);
                                } else if ("二度".equals(rship)) {
                                    gradeimg.setImageResource(R.drawable.scend_friends_icon);
                                }

                                // Only the literal "false" shows the save-card label. Any other
                                // value, null included, shows 'saved', and onClick later reads
                                // this text as the state.
                                if ("false".equals(response.getIscollected())) {
                                    collect.setText("收藏名片");
                                } else
                                    collect.setText("已收藏");


                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e(TAG, error.toString());

                removeProgressDialog();
                onShowErrorMsg(error);
            }
        }));

    }

    private DisplayImageOptions options_Small;

    /**
     * Prefixes IMG_URL to the relative path; an empty or null path leaves the ImageView untouched.
     */
    public void setWebImageViewAvatar(ImageView imageView, String avatarUrl) {

        if (!TextUtils.isEmpty(avatarUrl)) {
            String url = BizConstants.IMG_URL + avatarUrl;
            ImageLoader.getInstance().displayImage(url, imageView, options_Small);
        }
    }

    @Override
    public String setTag() {
        // Hands the class's log tag to the base activity.
        return TAG;
    }

    /**
     * 根据关系状态设置按钮
     *
     * @param rela
     */
    final void setUserRela(String rela) {
        // rela
        if ("2".equals(rela)) {
            // Tag meanings follow the follow button's click handler: 2 enables chat (blue), 1
            // shows a gray chat label that only toasts, 0 shows '+ follow' (red). Any other rela,
            // null included, leaves the tag, text and color unchanged.
            mFollowImg.setTag(2);
            mFollowImg.setText("发消息");
            mFollowImg.setTextColor(getResources().getColor(R.color.send_blue));
        } else if ("1".equals(rela)) {
            mFollowImg.setTag(1);
            mFollowImg.setText("发消息");
            mFollowImg.setTextColor(getResources().getColor(R.color.send_message_blocked_gray));
        } else if ("0".equals(rela)) {
            mFollowImg.setTag(0);
            mFollowImg.setText("+ 关注");
            mFollowImg.setTextColor(getResources().getColor(R.color.red_top_bg));
        }
    }

    @Override
    public void onClick(View v) {
        // Each destination has two click targets, the row and its count label, with identical
        // handling. Only the posts screen uses startActivityForResult (1234), so only returning
        // from it triggers onActivityResult's reload.
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {

            case R.id.collect:
                String text = collect.getText().toString();
                // A label that matches neither literal does nothing, so no request is sent before
                // the first load sets it.
                if (text.equals("收藏名片")) {
                    collect(collect);
                } else if (text.equals("已收藏")) {
                    cancelCollect(collect);
                }

                break;
            case R.id.hismarket: {
                intent.setClass(this, MineBusinessActivity.class);
                intent.putExtra("rid", mUserId);
                intent.putExtra("nickname", mNickName);
                startActivity(intent);
            }
            break;
            case R.id.marketnum: {
                intent.setClass(this, MineBusinessActivity.class);
                intent.putExtra("rid", mUserId);
                intent.putExtra("nickname", mNickName);
                startActivity(intent);
            }
            break;
            case R.id.hisdyn: {
                intent.setClass(this, HisDynamicActivity.class);
                intent.putExtra("rid", mUserId);
                intent.putExtra("nickname", mNickName);
                startActivityForResult(intent, 1234);
            }
            break;
            case R.id.dynamic: {
                intent.setClass(this, HisDynamicActivity.class);
                intent.putExtra("rid", mUserId);
                intent.putExtra("nickname", mNickName);
                startActivityForResult(intent, 1234);
            }
            break;
            case R.id.hisfriend: {
                intent.setClass(this, HisFriendsActivity.class);
                intent.putExtra("rid", mUserId);
                intent.putExtra("nickname", mNickName);
                startActivity(intent);
            }
            break;
            case R.id.friend_num: {
                intent.setClass(this, HisFriendsActivity.class);
                intent.putExtra("rid", mUserId);
                intent.putExtra("nickname", mNickName);
                startActivity(intent);
            }
            break;
            case R.id.bothfriend: {
                intent.setClass(this, CommonFriendsActivity.class);
                intent.putExtra("rid", mUserId);
                intent.putExtra("nickname", mNickName);
                startActivity(intent);
            }
            break;
            case R.id.commonfriend_num: {
                intent.setClass(this, CommonFriendsActivity.class);
                intent.putExtra("rid", mUserId);
                intent.putExtra("nickname", mNickName);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * POSTs the viewer's uid and the shown user's id as beCollectedId. Only a message equal to
     * "success" flips the label to 'saved', sets result 3 and shows a toast. Errors are logged and
     * reported through onShowErrorMsg.
     */
    public void collect(final TextView tv) {
        showProgressDialog("正在加载", true);

        GsonRequest<BaseResponseWrapper.EmptyEntity> request = new GsonRequest<BaseResponseWrapper.EmptyEntity>(
                Request.Method.POST,
                BizConstants.USER_USER_COLLECT,
                BaseResponseWrapper.EmptyEntity.class,
                new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
                    @Override
                    public void onResponse(BaseResponseWrapper.EmptyEntity response) {

                        removeProgressDialog();

                        if (response != null) {
                            if (response.getMsg().equals("success")) {
                                collect.setText("已收藏");

                                // Same result code as the back handlers, so the caller sees 3 on
                                // every exit path.
                                setResult(3);

                                Toast.makeText(UserInfo1Activity.this, "收藏名片成功", Toast.LENGTH_SHORT).show();
                            }


                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e(TAG, error.toString());

                removeProgressDialog();
                onShowErrorMsg(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid", MyApplication.getInstance()
                        .getCurrentUserInfo().getUid());
                params.put("beCollectedId", mUserId);
                RequestParamsWrapper wrapper = new RequestParamsWrapper(
                        params, false);
                return wrapper.getParams();
            }
        };
        performRequest(request);
    }

    /**
     * Mirror of collect against USER_CANCEL_COLLECT: the same parameters, and on "success" the
     * label goes back to 'save card' and the result is set to 3.
     */
    public void cancelCollect(final TextView tv) {
        showProgressDialog("正在加载", true);

        GsonRequest<BaseResponseWrapper.EmptyEntity> request = new GsonRequest<BaseResponseWrapper.EmptyEntity>(
                Request.Method.POST,
                BizConstants.USER_CANCEL_COLLECT,
                BaseResponseWrapper.EmptyEntity.class,
                new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
                    @Override
                    public void onResponse(BaseResponseWrapper.EmptyEntity response) {

                        removeProgressDialog();

                        if (response != null) {
                            if (response.getMsg().equals("success")) {
                                collect.setText("收藏名片");

                                setResult(3);

                                Toast.makeText(UserInfo1Activity.this, "取消收藏名片成功", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e(TAG, error.toString());

                removeProgressDialog();
                onShowErrorMsg(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid", MyApplication.getInstance()
                        .getCurrentUserInfo().getUid());
                params.put("beCollectedId", mUserId);
                RequestParamsWrapper wrapper = new RequestParamsWrapper(
                        params, false);
                return wrapper.getParams();
            }
        };
        performRequest(request);
    }


    // =======================================================
    //            以下为 前置activity修改关注状态 的逻辑处理
    // =======================================================

    /**
     * 以下为前置activity修改关注状态的逻辑处理
     */
    int pos;


    /**
     * System back does what the toolbar back listener does: result 3, then a broadcast with the
     * follow state (0 if the tag is unset) and pos, before super finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        setResult(3);
        int state = 0;
        try {
            state = (Integer) mFollowImg.getTag();
        } catch (Exception e) {
        }

        Intent intent = new Intent("FriendsRecommendsActivity");
        intent.putExtra("state", state);
        intent.putExtra("pos", pos);

        sendBroadcast(intent);
        super.onBackPressed();
    }

    /**
     * The base activity reports follow changes. Only changes made elsewhere reload the profile,
     * since a follow made here already updates the button in addFollow's response.
     */
    @Override
    protected void onAttentionChange(boolean isMyOperation) {
        super.onAttentionChange(isMyOperation);
        if (!isMyOperation) {
            loadMomentsDataFromServer("first", "10", refreshRid);
        }
    }

    /**
     * Reloads with "refresh" for any request code or result, which re-applies counts and relation
     * state without showing a dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        loadMomentsDataFromServer("refresh", "10", refreshRid);

    }
}
