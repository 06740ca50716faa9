/*
 * Shows one business listing and lets the user like it, collect it, comment on it and contact its
 * publisher. onCreate registers mDetail with MarketManager and then requests the detail. mDetail's
 * onDetailData fills the header, the like heads and the comment list. It also runs formatContent
 * and then gotoShowChooseNumber, which splits the "#"-separated content and pulls mobile and
 * landline numbers into mAllNumbers and mOnlyNumbers. Contacting goes through
 * GetCallAuthPresenter: checkAuthOfCalling asks for permission, the BusinessCallView callbacks
 * show the quota dialogs, and ShowDialog sets type to "message" or "call" before gotoContact picks
 * an SMS, a call or a number list. Comments and replies pass an ISAUTH check before sendMsg posts
 * them, and the adapter's long-press menu can delete the user's own comment.
 */
package com.melnotia.financeapp.activities.market;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.Presenter.GetCallAuthPresenter;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.adapter.HeadPraiseAdapter;
import com.melnotia.financeapp.activities.common.ListMenuPopWindow;
import com.melnotia.financeapp.activities.mine.CollectActivity;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.PhoneClickableSpan;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.dialog.CallTimesDialog;
import com.melnotia.financeapp.emoji.CommonUserClickSpan;
import com.melnotia.financeapp.emoji.EmojiParser;
import com.melnotia.financeapp.emoji.SelectFaceHelper;
import com.melnotia.financeapp.emoji.SmileyParser;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.ImageBean;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.MarketDetailResponse;
import com.melnotia.financeapp.entities.PraiseUserHeads;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.entities.market.BusinessEntity;
import com.melnotia.financeapp.entities.market.IsAuthCallBean;
import com.melnotia.financeapp.laborer.CommonDialog;
import com.melnotia.financeapp.laborer.CreateCamDialog;
import com.melnotia.financeapp.listenershow.BusinessCallView;
import com.melnotia.financeapp.util.ProvinceConstants;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.views.FontFitTextView;
import com.melnotia.financeapp.views.ObservableScrollView;
import com.melnotia.financeapp.widget.custom.CopyDialogAnimation;
import com.melnotia.financeapp.widget.custom.PullToHorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商机详情页面。
 */
public class BusinessNewDetailActivity extends XTActionBarActivity implements BusinessCallView{

    /**
     * BusinessCallView callback that opens the contact dialog in its text layout and passes the
     * bean, so ShowDialog can print the bean's contact limit and colour it.
     */
    @Override
    public void showCallDialog(IsAuthCallBean isAuthCallBean) {
        ShowDialog(CALLDIALOG_TEXT_RES, isAuthCallBean);
    }

    /**
     * Set through setCallBack and run only when onActivityResult receives result code 4444; until
     * a callback is set, that result does nothing.
     */
    private cancleBoard mCamcelBoardBack;

    public void setCallBack(cancleBoard cb){
        mCamcelBoardBack=cb;
    }
    /**
     * Single-method callback that setCallBack stores and onActivityResult fires on result code
     * 4444.
     */
    public interface cancleBoard{
        public void cancle();
    }
    private ImageView mBackImage;

    /**
     * The detail's iscollected field holds these words rather than a boolean: "true" selects the
     * collected icon, and "false" at leave time makes onBackPressed set the cancel-collect result.
     */
    public final static String CONSTANT_YES = "true";
    public final static String CONSTANT_NO = "false";

    public static final String TAG = "BusinessNewDetailActivity";

    /**
     * The two layouts ShowDialog can build CallTimesDialog with: the text layout when
     * showCallDialog supplies a bean with a contact limit, and the plain layout for
     * showCallWithoutRemain.
     */
    public static final int CALLDIALOG_TEXT_RES = R.layout.calltimes_dialog_layout;
    public static final int CALLDIALOG_RES = R.layout.call_dialog_layout;
    CallTimesDialog mCallTimesDialog;

    /**
     * Created first thing in initView with this activity as its view; the call and quota checks
     * and the contact upload all go through it.
     */
    GetCallAuthPresenter mGetCallAuthPresenter;

    /**
     * 标题字数。
     */
    private static final int TITLE_COUNT = 60;
    private static final int ZOOM_IN = 4;
    private static final int ZOOM_OUT = 5;
    /**
     * 是否点赞。
     */
    boolean isPraised;
    /**
     * 是否有认证各位。
     */
    boolean isAuth = false;
    /**
     * 点击item的位置。
     */
    int position = -1;

    /**
     * 市场的userid。
     */
    String createdBy = "";
    /**
     * 需要删除的评论的位置。
     */
    int selectDeletePos = -1;
    /**
     * 需要删除的评论id。
     */
    String selectDeleteId = "";

    /**
     * 点赞的对象。
     */
    PraiseUserHeads puh = new PraiseUserHeads();
    /**
     * 市场详情信息。
     */
    MarketDetailResponse detailResponse;
    /**
     * 从首页列表获取过来需要展示的数据。
     */
    private BusinessEntity market;
    /**
     * 获取市场信息类。
     */
    MarketManager marketManager;
    /**
     * 判断进入详情来源页面。
     */
    int page;
    /**
     * 点赞的名字列表。
     */
    HeadPraiseAdapter hpAdapter;
    /**
     * 需要刷新的action。
     */
    private final String NEED_FREASH_ACTION = "BusinessDetailActivity.refresh";

    /**
     * 系统原生代码分享的标记。
     */
    private String result = "";
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    private String phone = "";

    /**
     * 调用应用内分享的位置。
     */
    private int pagepos = 0;

    /**
     * Reassigned on every reply() call, so the send button of the reply dialog shown last
     * dismisses the dialog this field holds.
     */
    CopyDialogAnimation dialog;

    /**
     * Each menu is built on first use and then reused; the matching content string is rewritten
     * before every show, so the listener attached the first time always copies the latest text.
     */
    ListMenuPopWindow mListMenuPopWindowCopy, mListMenuPopWindow;
    String mListMenuContent, mListMenuCopyContent;

    TextView mPraiseNumTextView, mCommentsNumTextView;
    private ImageView mShareNumTextView;

    private PullToHorizontalListView mHeadPhotoListView;

    private ListView mListView;

    /**
     * The adapter's own copy of the detail's comment list. onDetailData clears it and addAll's the
     * server list, so sendMsg and deleteComments must insert or remove at the same index here and
     * in detailResponse.getUser_comment() to keep the two in step.
     */
    List<CircleComments> mCircleCommentList;

    /**
     * Like heads for HeadPraiseAdapter, rebuilt from detailResponse.getUser_like() after every
     * load and every like or unlike.
     */
    List<PraiseUserHeads> mPraiseUserHeadList;

    CommentsMarketAdapter mAdapter;

    private TextView name, positional_titles, positional_company;

    private ImageView smail;

    TextView tv_companyDetail;

    /**
     * alpha View。
     */
    FontFitTextView fontFitTextView;

    /**
     * detail Alpha。
     */
    TextView alphaText;

    /**
     * header view。
     */

    LinearLayout person_layout;

    private TextView marketdesc;

    /**
     * The emoji panel container, handed to SelectFaceHelper when faceClick first runs; it is shown
     * or hidden together with isVisbilityFace.
     */
    View addFaceToolView;

    SelectFaceHelper mFaceHelper;

    /**
     * 收藏。
     */
    ImageView mCollect;
    /**
     * 编辑。
     */
    ImageView market_edit;

    ImageView market_arrow;
    /**
     * tag_text01's text is compared with "1" when a comment is tapped, to decide whether a reply
     * needs the ISAUTH check first.
     */
    TextView money, person, tag_text01, tag_text02, market_desc;

    /**
     * Hidden in initView and shown only when the comment adapter binds a non-null item, so an
     * empty comment list leaves the section invisible.
     */
    LinearLayout commonlist_layout;

    /**
     * 底部编辑框。
     */
    LinearLayout topInputLayout;

    /**
     * alpha 滑动
     */
    ObservableScrollView mScrollViewLayout;
    /**
     * Three popups, each created on first use and reused; every show replaces the content view and
     * dims the window to 0.5 alpha, and poponDismissListener restores 1.
     */
    PopupWindow mPopupWindow;
    PopupWindow mNumberWindow;
    PopupWindow mPhoneOnlyWindow;

    LinearLayout deletedLayout;
    /**
     * 保存所有的电话号码
     */
    List<ItemNumber> mAllNumbers = new ArrayList<ItemNumber>();
    /**
     * 保存手机号码
     */
    List<ItemNumber> mOnlyNumbers = new ArrayList<ItemNumber>();

    /**
     * 0到正无穷
     */
    private float mScaleFactor = 1;

    private final int MAX_ZOOM_IN_SIZE = 60;
    private final int MAX_ZOOM_OUT_SIZE = 20;
    /**
     * 每次放大或者缩小的量
     */
    private final int THE_SIZE_OF_PER_ZOOM = 9;
    EditText mComment;
    Button mSendButton;
    LinearLayout mCommentLayout, market_common_up, market_common_down;
    /**
     * True while the emoji panel is open. faceClick toggles it, touching the input or the comment
     * area clears it, and onBackPressed closes the panel instead of leaving while it is set.
     */
    boolean isVisbilityFace;
    RelativeLayout mTopContainerRlt;
    private float mTextSize = 27;

    private int mZoomMsg = -1;

    private int mLastY = 0;


    /**
     * The one MarketManager callback for this screen, registered in onCreate before the first
     * load; it receives the detail load, like and unlike results, and collect results.
     */
    private MarketManager.detailCallBack mDetail = new MarketManager.detailCallBack() {

        @Override
        public void onDetailData(MarketDetailResponse detail) {
            // The progress dialog from onCreate, or from a reload after result 10045, is closed
            // here whether or not a detail arrived.
            removeProgressDialog();
            // With no detail the screen returns result 1100 and leaves. detailResponse is still
            // null then, so onBackPressed does not replace 1100 with the cancel-collect result.
            if (detail == null) {
                setResult(1100);
                onBackPressed();
                return;
            }
            detailResponse = detail;

            fontFitTextView.setText(detail.getTitle());

            // Any like value other than "0" counts as liked; for example "1" gives true, and the
            // praise button then sends an unlike.
            isPraised = detail.getLike().equals("0") ? false : true;
            mCollect.setImageResource(CONSTANT_YES.equals(detail.getIscollected()) ? R.drawable.detail_collect_done
                    : R.drawable.detail_collect);
            // createdBy is overwritten with the server value here; the send button only requires
            // it to be non-empty.
            createdBy = detail.getCreatedBy();
            // Only the publisher gets the edit controls; everyone else gets the collect control.
            boolean mine = MyApplication.getInstance().getUserToken().getUid().equals(createdBy);
            market_edit.setVisibility(mine ? View.VISIBLE : View.GONE);
            findViewById(R.id.detail_edit_lay).setVisibility(mine ? View.VISIBLE : View.GONE);
            findViewById(R.id.detail_collectlay).setVisibility(mine ? View.GONE : View.VISIBLE);
            // formatContent must come first because it refills phonetype, which
            // gotoShowChooseNumber scans. The lists are cleared because the scan only appends, so
            // a reload after result 10045 would otherwise list every number twice.
            formatContent(detail.getContent());
            mAllNumbers.clear();
            mOnlyNumbers.clear();
            gotoShowChooseNumber();
            // The counts are shown as the server's strings; onOperatorReturn, sendMsg and
            // deleteComments parse the displayed text back to int to step it by one.
            mPraiseNumTextView.setText(detail.getLikenum());
            mCommentsNumTextView.setText(detail.getMomentnum());
            name.setText(detail.getNickname());
            positional_titles.setText(detail.getPostitle());
            positional_company.setText(detail.getCompany());
            market_desc.setText(detail.getDescription());
            marketdesc.setText(detail.getTitle());
            mPraiseUserHeadList.clear();
            // An empty or missing like list makes the strip INVISIBLE rather than GONE, so the
            // layout keeps its space.
            if (null != detail.getUser_like() && 0 != detail.getUser_like().size()) {
                /*点赞数据*/
                mPraiseUserHeadList.addAll(detail.getUser_like());

                mHeadPhotoListView.setVisibility(View.VISIBLE);
            } else {
                mHeadPhotoListView.setVisibility(View.INVISIBLE);
            }
            hpAdapter.notifyDataSetChanged();
            mCircleCommentList.clear();
            if (null != detail.getUser_comment()
                    && 0 != detail.getUser_comment().size()) {
                /*评论数据*/
                mCircleCommentList.addAll(detail.getUser_comment());

                mListView.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.INVISIBLE);
            }
            mAdapter.notifyDataSetChanged();

            // The picture button is hidden when the photo is null, empty or the literal text
            // "null".
            if(detail.getPhoto()==null||TextUtils.isEmpty(detail.getPhoto())||("null").equals(detail.getPhoto())){
                photo.setVisibility(View.GONE);
            }else {
                photo.setVisibility(View.VISIBLE);
            }

        }

        // A failed load sets result 1100, shows the error and leaves, as a null detail does.
        public void onError(VolleyError e) {
            setResult(1100);
            removeProgressDialog();
            onShowErrorMsg(e);
            onBackPressed();
        }

        /**
         * Praise (Constants.PRAISE) and unpraise (Constants.UNPRAISED) results from MarketManager;
         * result 0 is a success.
         */
        @Override
        public void onOperatorReturn(int operation, int result) {
            removeProgressDialog();
            // Failed operations and results that arrive after onBackPressed has cleared
            // detailResponse change nothing except closing the dialog.
            if (result != 0 || detailResponse == null) {
                return;
            }
            // A business no one has liked comes without a like list.
            if (detailResponse.getUser_like() == null) {
                detailResponse.setUser_like(new ArrayList<PraiseUserHeads>());
            }
            // A successful like builds the current user's head, puts it first in the server list,
            // sets isPraised, and raises the shown count, e.g. "12" becomes "13".
            if (operation == Constants.PRAISE) {
                puh = new PraiseUserHeads();
                isPraised = true;
                puh.setCuid(MyApplication.getInstance()
                        .getCurrentUserInfo().getUid());
                puh.setCnickname(MyApplication.getInstance()
                        .getCurrentUserInfo().getNickname());
                puh.setPositional(MyApplication.getInstance()
                        .getCurrentUserInfo().getPositional());
                puh.setPhotourl(MyApplication.getInstance().getCurrentUserInfo()
                        .getPhotourl());
                detailResponse.getUser_like().add(0, puh);
                int count = Integer.parseInt(mPraiseNumTextView
                        .getText().toString().trim());
                mPraiseNumTextView.setText(count + 1 + "");
            } else if (operation == Constants.UNPRAISED) {
                isPraised = false;
                int count = Integer.parseInt(mPraiseNumTextView
                        .getText().toString().trim());
                mPraiseNumTextView.setText(count - 1 + "");
                for (int i = 0; i < detailResponse.getUser_like()
                        .size(); i++) {
                    if (detailResponse.getUser_like().get(i).getCuid()
                            .equals(MyApplication.getInstance()
                                    .getCurrentUserInfo().getUid())) {
                        detailResponse.getUser_like().remove(i);
                        break;
                    }
                }
            }
            // The display list is rebuilt from detailResponse's list, because that list, not
            // mPraiseUserHeadList, is the one edited above.
            mPraiseUserHeadList.clear();
            if (null != detailResponse.getUser_like()
                    && 0 != detailResponse.getUser_like().size()) {
                mPraiseUserHeadList
                        .addAll(detailResponse.getUser_like());
                mHeadPhotoListView.setVisibility(View.VISIBLE);
            } else {
                mHeadPhotoListView.setVisibility(View.INVISIBLE);
            }
            hpAdapter.notifyDataSetChanged();
        }

        // Only closes the progress dialog; the collect click handler has already flipped the icon
        // and the iscollected flag.
        @Override
        public void onCollectOperator(int collectState, int resultCode) {
            removeProgressDialog();
        }
    };

    List<String> nameList = new ArrayList<String>();
    List<String> detailList = new ArrayList<String>();

    ArrayList<String> businessresponse;

    int[] name_ids = {R.id.text01, R.id.text02, R.id.text03, R.id.text04,
            R.id.text05, R.id.text06, R.id.text07, R.id.text08, R.id.text09,
            R.id.text10, R.id.text111};

    int[] detail_ids = {R.id.text11, R.id.text12, R.id.text13, R.id.text14,
            R.id.text15, R.id.text16, R.id.text17, R.id.text18, R.id.text19,
            R.id.text20, R.id.text21};

    int[] layout_ids = {R.id.layout01, R.id.layout02, R.id.layout03,
            R.id.layout04, R.id.layout05, R.id.layout06, R.id.layout07,
            R.id.layout08, R.id.layout09, R.id.layout10, R.id.layout11};

    int[] pdfIds = {R.id.bdimag01, R.id.bdimag02, R.id.bdimag03};

    int[] pdfnameIds = {R.id.bdname11, R.id.bdname12, R.id.bdname13};

    String moneyText = "";

    private String phonetype = "";

    String marketId;

    String typepos;

    LinearLayout detail_lay;

    ImageView photo;

    private int screenHight = 0;

    /**
     * 从市场入口进入的详情使用 type以button的判断为准，点击按钮赋值。
     */
    String type = "";


    /**
     * Keeps the send button hidden while the comment box holds only whitespace; for example "   "
     * hides it and " a" shows it.
     */
    private TextWatcher mInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString().trim())) {
                mSendButton.setVisibility(View.INVISIBLE);
            } else {
                mSendButton.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Undoes the 0.5 dim that each popup applies when it is shown.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    public BusinessNewDetailActivity() {

    }

    /**
     * Intent for one business's detail. id is "businessid#type", as posts carry it; a bare id
     * leaves the type empty. page tells the detail where it was opened from.
     */
    public static Intent createSpecifiedMarketIdIntent(Context context, String id, int page) {
        // The id is split on '#': "123#2" gives marketid "123" and type "2", a bare "123" gives
        // type "", and a null or empty id gives "" for both.
        String[] ids = TextUtils.isEmpty(id) ? new String[]{""} : id.split("#");
        return new Intent(context, BusinessNewDetailActivity.class)
                .putExtra("marketid", ids[0])
                .putExtra("type", ids.length > 1 ? ids[1] : "")
                .putExtra("page", page);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * BusinessCallView callback that opens the contact dialog in the plain layout, with no limit
     * text.
     */
    @Override
    public void showCallWithoutRemain() {
        ShowDialog(CALLDIALOG_RES, null);
    }

    /**
     * 第三者发送短信
     *
     * @param number  号码
     * @param content 短信内容
     */
    public void doSendSMSTo(String number, String content) {

        // ACTION_SENDTO with an smsto: URI opens a messaging app with the number and body filled
        // in; the user still has to send the message.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        sendIntent.putExtra("sms_body", content);
        startActivity(sendIntent);
    }

    /**
     * 本页电话拨打，并且记录。
     */
    final void doCallPhone(String number) {
        // 记录
        String aciton = "business_call";
        // The action is recorded as "business_call" with "marketId#typepos" before the call
        // starts, so a failing call intent does not stop the record.
        String info = marketId + "#" + typepos;
        AddActionOperator.addAction(aciton, info);

        // 拨打
        Intent intent = new Intent();
        // ACTION_CALL places the call directly without showing the dialer, which Android allows
        // only with the CALL_PHONE permission.
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    /**
     * 提供只有固定电话时的选择窗口
     */
    private void chooseSMS() {
        // Reached when the listing has numbers but none is a mobile. Its single row dials the
        // first entry of mAllNumbers, and cancel only closes the window.
        View popview = View.inflate(this, R.layout.sms_number_layout, null);
        TextView cancel = (TextView) popview.findViewById(R.id.cancel);
        TextView text = (TextView) popview.findViewById(R.id.phone);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPhoneOnlyWindow.dismiss();
            }
        });
        text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPhoneOnlyWindow.dismiss();
                doCallPhone(mAllNumbers.get(0).number);
            }
        });
        Animation scaleAnimation = AnimationUtils.loadAnimation(this,
                R.anim.fade_in);
        popview.startAnimation(scaleAnimation);
        LinearLayout ll_popup = (LinearLayout) popview
                .findViewById(R.id.pop_window_list_lay);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.pop_push_bottom_in));

        // Size, dim background, focus and outside-touch dismissal are set once, when the window is
        // created; later calls reuse it with new content.
        if (mPhoneOnlyWindow == null) {
            mPhoneOnlyWindow = new PopupWindow(this);
            mPhoneOnlyWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhoneOnlyWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhoneOnlyWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gl_layout_bg_color_alpha)));
            mPhoneOnlyWindow.setFocusable(true);
            mPhoneOnlyWindow.setOutsideTouchable(true);
        }
        // Set on every show so that dismissing the window in any way, by cancel, a row tap or an
        // outside touch, restores full window alpha.
        mPhoneOnlyWindow.setOnDismissListener(new poponDismissListener());
        mPhoneOnlyWindow.setContentView(popview);
        backgroundAlpha(0.5f);
        mPhoneOnlyWindow.showAtLocation((View) findViewById(R.id.user_root_layout), Gravity.BOTTOM, 0, 0);
        mPhoneOnlyWindow.update();

    }

    /**
     * 电话和消息选框
     */
    private void chooseDailog() {
        // Offers a call row and an SMS row in one window; both read the number lists filled by
        // gotoShowChooseNumber.
        View popview = View.inflate(this, R.layout.phone_number_layout, null);
        TextView cancel = (TextView) popview.findViewById(R.id.cancel);
        TextView text = (TextView) popview.findViewById(R.id.phone);
        TextView sms = (TextView) popview.findViewById(R.id.text);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNumberWindow.dismiss();
            }
        });
        sms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The SMS body is the business_sms text when that resource equals "business",
                // otherwise the huoyun_sms text; it always goes to the first mobile number.
                if ("business".equals(getString(R.string.business_sms))) {
                    doSendSMSTo(mOnlyNumbers.get(0).number, getString(R.string.business_sms));
                } else {
                    doSendSMSTo(mOnlyNumbers.get(0).number, getString(R.string.huoyun_sms));
                }
            }
        });
        // 所拨打的电话
        text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNumberWindow.dismiss();
                // The same choice as the call branch of gotoContact: dial a lone landline or lone
                // mobile directly, use chooseSMS when there is no mobile, and otherwise show the
                // full list.
                if (mAllNumbers.size() == 1 && mAllNumbers.get(0).telephone) {
                    doCallPhone(mAllNumbers.get(0).number);
                } else if (mOnlyNumbers.isEmpty()) {
                    chooseSMS();
                } else if (mAllNumbers.size() == 1) {
                    doCallPhone(mAllNumbers.get(0).number);
                } else {
                    showPopMenu(false);
                }
            }
        });
        Animation scaleAnimation = AnimationUtils
                .loadAnimation(this, R.anim.fade_in);
        popview.startAnimation(scaleAnimation);
        LinearLayout ll_popup = (LinearLayout) popview
                .findViewById(R.id.pop_window_list_lay);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.pop_push_bottom_in));

        if (mNumberWindow == null) {
            mNumberWindow = new PopupWindow(this);
            mNumberWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mNumberWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mNumberWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                    R.color.gl_layout_bg_color_alpha)));
            mNumberWindow.setFocusable(true);
            mNumberWindow.setOutsideTouchable(true);
        }
        mNumberWindow.setOnDismissListener(new poponDismissListener());
        mNumberWindow.setContentView(popview);
        backgroundAlpha(0.5f);
        mNumberWindow.showAtLocation((View) findViewById(R.id.user_root_layout),
                Gravity.BOTTOM, 0, 0);
        mNumberWindow.update();
    }

    /**
     * 电话选择列表窗口
     *
     * @param isSmsOnly 是否只列出手机号码
     */
    final void showPopMenu(boolean isSmsOnly) {
        // Lists mobiles only (isSmsOnly) or all numbers; the adapter's flag decides whether a row
        // tap sends an SMS or dials.
        View popview = View.inflate(this, R.layout.choose_numbers_layout, null);
        ListView list = (ListView) popview.findViewById(R.id.numbers_list);
        TextView cancel = (TextView) popview.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        if (isSmsOnly) {
            list.setAdapter(new NumberAdapter(isSmsOnly, mOnlyNumbers));
        } else {
            list.setAdapter(new NumberAdapter(isSmsOnly, mAllNumbers));
        }
        Animation scaleAnimation = AnimationUtils.loadAnimation(this,
                R.anim.fade_in);
        popview.startAnimation(scaleAnimation);
        LinearLayout ll_popup = (LinearLayout) popview
                .findViewById(R.id.pop_window_list_lay);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.pop_push_bottom_in));

        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                    R.color.gl_layout_bg_color_alpha)));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
        }
        mPopupWindow.setOnDismissListener(new poponDismissListener());
        mPopupWindow.setContentView(popview);
        backgroundAlpha(0.5f);
        mPopupWindow.showAtLocation((View) findViewById(R.id.user_root_layout),
                Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
    }

    /**
     * The list has no meaningful items or ids; getView reads the number straight from datas, and
     * the click action depends on isSmsOnly and on how many numbers mAllNumbers holds.
     */
    class NumberAdapter extends BaseAdapter {
        private List<ItemNumber> datas;
        boolean isSmsOnly = false;

        public NumberAdapter(boolean isSmsOnly, List<ItemNumber> numbers) {
            this.isSmsOnly = isSmsOnly;
            datas = numbers;
        }

        @Override
        public int getCount() {
            // A null list shows as empty instead of failing.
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
        public View getView(final int real_positon, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in their tag, so only new rows are inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.choose_number_item_layout, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The shown number is the regex match, which ends with the whitespace character the
            // patterns require.
            holder.title.setText(datas.get(real_positon).number);
            holder.title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With two numbers an SMS row sends only when business_sms equals "business",
                    // and a call row dials the tapped number in either sub-branch. With more than
                    // two, SMS picks business_sms or huoyun_sms in the same way. With fewer than
                    // two, a tap only closes the window.
                    mPopupWindow.dismiss();
                    // With exactly two numbers, one of them mobile, a call tap on either row dials
                    // the tapped number.
                    if (mAllNumbers.size() == 2) {
                        if (isSmsOnly) {
                            if ("business".equals(getString(R.string.business_sms))) {
                                doSendSMSTo(mOnlyNumbers.get(real_positon).number,
                                        getString(R.string.business_sms));
                            }

                        } else if (mOnlyNumbers.size() == 1 && !isSmsOnly) {
                            doCallPhone(datas.get(real_positon).number);
                        } else {
                            doCallPhone(datas.get(real_positon).number);
                        }
                    }
                    if (mAllNumbers.size() > 2) {
                        if (isSmsOnly) {
                            if ("business".equals(getString(R.string.business_sms))) {
                                doSendSMSTo(mOnlyNumbers.get(real_positon).number,
                                        getString(R.string.business_sms));
                            } else {
                                doSendSMSTo(mOnlyNumbers.get(real_positon).number,
                                        getString(R.string.huoyun_sms));
                            }
                        } else {
                            doCallPhone(datas.get(real_positon).number);
                        }
                    }

                }
            });
            return convertView;
        }

    }

    static class ViewHolder {
        TextView title;
    }

    /**
     * 检测是否拥有拨打权限。
     */
    final void checkAuthOfCalling() {
        // Does nothing until the detail has loaded. This activity is the presenter's
        // BusinessCallView, so the answers come back through methods such as showCallDialog,
        // showCallWithoutRemain, showMineTimesOverDialog and showMarketTimesOverDialog.
        if (detailResponse != null) {
            mGetCallAuthPresenter.getBusinessCallAuth(detailResponse.getBusinessid(), detailResponse.getType());
        }
    }

    /**
     * 从联系方式中提取手机号码和其他电话号码
     */
    final void gotoShowChooseNumber() {
        // Matching runs on the half-width copy, and the number is cut from the original phonetype
        // with the same offsets. This works because ToDBC maps each char to exactly one char, so
        // offsets line up, and any full-width digits stay full-width in the stored number.
        String test = ToDBC(phonetype);
        // An optional +86, 86 or (+86) prefix, then '1' and ten digits, then one whitespace char;
        // e.g. "13812345678 " matches. formatContent ends every number with a space, which
        // satisfies the \s.
        Pattern pattern = Pattern
                .compile("((\\+?86)|(\\(\\+86\\)))?1\\d{10}\\s");
        // 获取手机号码
        Matcher matcher = pattern.matcher(test);
        while (matcher.find()) {
            String num = phonetype.subSequence(matcher.start(), matcher.end()).toString();
            ItemNumber in = new ItemNumber();
            in.number = num;
            in.telephone = false;
            // Mobiles go into both lists as the same ItemNumber objects, and they are added before
            // any landline, so index 0 of mAllNumbers is a mobile whenever one exists.
            mAllNumbers.add(in);
            mOnlyNumbers.add(in);
        }
        // A 0, two or three more digits, an optional '-', seven or eight digits, then whitespace;
        // e.g. "010-12345678 " and "075587654321 " both match. Landlines go only into mAllNumbers,
        // with telephone set to true.
        pattern = Pattern.compile("0\\d{2,3}-?\\d{7,8}\\s");
        // 获取其他号码
        matcher = pattern.matcher(test);
        while (matcher.find()) {
            String num = phonetype.subSequence(matcher.start(), matcher.end()).toString();
            ItemNumber in = new ItemNumber();
            in.number = num;
            in.telephone = true;
            mAllNumbers.add(in);
        }
    }

    /**
     * Needs the content view from onCreate to be in place; it finds the views, wires the
     * listeners, creates the lists before the adapters that wrap them, and registers the
     * share-count receiver.
     */
    private void initView() {
        mGetCallAuthPresenter = new GetCallAuthPresenter(this);

        tv_companyDetail = (TextView) findViewById(R.id.company_detail);

        alphaText = (TextView) findViewById(R.id.alphaText);
        fontFitTextView = ((FontFitTextView) findViewById(R.id.markettitle));
        // FontFitTextView is limited to sizes between 14 and 20 for the title.
        fontFitTextView.setMaxTextSize(20);
        fontFitTextView.setMinTextSize(14);

        detail_lay = (LinearLayout) findViewById(R.id.detail_lay);
        person_layout = (LinearLayout) findViewById(R.id.person_layout);
        person_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publisher's card, once the detail has loaded.
                if (detailResponse != null) {
                    startActivity(new Intent(BusinessNewDetailActivity.this, UserInfo1Activity.class)
                            .putExtra("rid", detailResponse.getCreatedBy()).putExtra("nickname", detailResponse.getNickname()));
                }
            }
        });

        market_arrow = (ImageView) findViewById(R.id.market_arrow);

        tag_text01 = (TextView) findViewById(R.id.tag_text01);
        tag_text02 = (TextView) findViewById(R.id.tag_text02);

        money = (TextView) findViewById(R.id.money);
        person = (TextView) findViewById(R.id.person);

        commonlist_layout = (LinearLayout) findViewById(R.id.commonlist);
        // Stays invisible until the comment adapter binds a non-null item.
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
        // The step-1 form of the business's type edits it; a result of 10045 reloads the detail.
        market_edit.setOnClickListener(new BusinessNewDetailActivity$14(this));

        findViewById(R.id.detail_collectlay).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The flag and icon change at once and the server is told; onBackPressed
                        // reads the flag to choose result 1200. Does nothing before the detail has loaded.
                        if (detailResponse != null) {
                            boolean collected = CONSTANT_YES.equals(detailResponse.getIscollected());
                            if (collected) MarketNewManager.getInstance().unCollectMarkets(typepos, marketId, 1, -1);
                            else MarketNewManager.getInstance().collectMarkets(typepos, marketId, 1, -1);
                            detailResponse.setIscollected(collected ? CONSTANT_NO : CONSTANT_YES);
                            mCollect.setImageResource(collected ? R.drawable.detail_collect
                                    : R.drawable.detail_collect_done);
                        }
                    }
                });

        // faceClick both creates the emoji helper and toggles the panel.
        smail.setOnClickListener(faceClick);

        market_desc = (TextView) findViewById(R.id.market_desc);
        mListView = (ListView) findViewById(R.id.mainframelist);
        mBackImage = (ImageView) findViewById(R.id.back);
        deletedLayout = (LinearLayout) findViewById(R.id.unexisted);
        mComment = (EditText) findViewById(R.id.detail_comment);
        // Returning false lets the EditText still handle the touch and raise the keyboard, while
        // the emoji panel is closed.
        mComment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
                return false;
            }
        });
        // Tapping the comment area clears the box and restores the new-comment hint, leaving any
        // reply text behind.
        findViewById(R.id.comment_lay).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
                mComment.setText("");
                mComment.setHint(R.string.send_title);
            }
        });
        mSendButton = (Button) findViewById(R.id.detail_send_btn);
        mCommentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        topInputLayout = (LinearLayout) findViewById(R.id.top);
        mScrollViewLayout = (ObservableScrollView) findViewById(R.id.container);

        mSendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The send path calls isAuth with the detail's market id as the reply target and
                // the current text; the auth response then calls sendMsg.
                if (!TextUtils.isEmpty(createdBy)) {
                    isAuth(detailResponse.getMarketid(), mComment.getText()
                            .toString());
                } else {
                    showLongText("数据异常");
                }

            }
        });

        findViewById(R.id.campaign_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        findViewById(R.id.phone_lay).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        checkAuthOfCalling();
                    }
                });
        // The copy menu copies marketdesc, which onDetailData fills with the title.
        detail_lay.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showPopMenuCopy(findViewById(R.id.user_root_layout), marketdesc.getText().toString());
                    }
                }
        );
        // Both actions only add one to detailResponse's share count; the receiver is unregistered
        // in onDestroy.
        mReFreashRecever = new RefreshShareCountReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NEED_FREASH_ACTION);
        filter.addAction("com.refresh_share");
        registerReceiver(mReFreashRecever, filter);

        name = (TextView) findViewById(R.id.name);

        positional_titles = (TextView) findViewById(R.id.positional_titles);
        positional_company = (TextView) findViewById(R.id.positional_company);
        mPraiseNumTextView = (TextView) findViewById(R.id.detail_praise_num);
        mCommentsNumTextView = (TextView) findViewById(R.id.detail_comments_num);
        mShareNumTextView = (ImageView) findViewById(R.id.detail_share_num);
        // The share board (SharemarketBoard) for this business.
        findViewById(R.id.share).setOnClickListener(new BusinessNewDetailActivity$15(this));


        mHeadPhotoListView = (PullToHorizontalListView) findViewById(R.id.detail_hands_list);

        photo = (ImageView) findViewById(R.id.picture);
        photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the photo viewer with the publisher's nickname and the first photo-list
                // entry's pholist. A listing without a photo list still opens the viewer, but
                // without pholist set.
                StringPhotoContent spc = new StringPhotoContent();
                spc.setPhoname(detailResponse.getNickname());
                if (detailResponse.getPhotolist() != null && detailResponse.getPhotolist().size() != 0) {
                    spc.setPholist(detailResponse.getPhotolist().get(0).getPholist());
                }
                spc.setPhodesc("1");
                NeedShowPhotoCenter.showPhotoCenter(spc, BusinessNewDetailActivity.this, ImageDisplayActivity.TENCENT_TYPE);
            }
        });

        // One button serves both like and unlike.
        mPraiseNumTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The operation is chosen from isPraised at tap time, and a successful response
                // flips it in onOperatorReturn.
                showProgressDialog("请稍等", false);
                if (isPraised) {
                    marketManager.unPraisesend(marketId, Constants.UNPRAISED, 0, page, detailResponse.getPraisenum());
                } else {
                    marketManager.praisesend(marketId, Constants.PRAISE, 0, page, detailResponse.getPraisenum());
                }
            }
        });

        // Each adapter wraps the list created above, so the clear/addAll calls in onDetailData and
        // notifyDataSetChanged are enough to refresh the views.
        mAdapter = new CommentsMarketAdapter(mCircleCommentList,
                BusinessNewDetailActivity.this);
        hpAdapter = new HeadPraiseAdapter(BusinessNewDetailActivity.this,
                mPraiseUserHeadList);
        mListView.setAdapter(mAdapter);
        mHeadPhotoListView.setAdapter(hpAdapter);
        mComment.addTextChangedListener(mInputWatcher);
        mTopContainerRlt = (RelativeLayout) findViewById(R.id.topper_container);
        // Keeps the top bar drawn above the scroll view that shares its parent.
        mTopContainerRlt.bringToFront();
        // Despite its name, this installs the scroll listener that shows and hides the top bar's
        // parts.
        setAnimation();
    }

    /**
     * Colours the whole sequence market_blue_text and makes all of it one PhoneClickableSpan,
     * which gets the full text together with marketId and typepos.
     */
    public CharSequence addPhoneNumSpans(CharSequence sequence) {
        SpannableStringBuilder s = new SpannableStringBuilder(sequence);
        String text = sequence.subSequence(0, sequence.length()).toString();
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources()
                .getColor(R.color.market_blue_text));
        PhoneClickableSpan span3 = new PhoneClickableSpan(text, this, marketId, typepos);
        s.setSpan(span2, 0, sequence.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(span3, 0, sequence.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * 判断是否为手机号码或固定电话号码
     */
    public boolean isPhoneNum(String number) {
        // Accepts a whole string only: an 11-digit mobile with one of the listed prefixes
        // ("13912345678"), a landline with a two- or three-digit area part and eight digits
        // ("010-12345678", "0755-12345678"), or a mobile written 3-4-4 with dashes
        // ("139-1234-5678").
        return Pattern.compile("(((13[0-9])|(15([0|1|2|3|5|6|7|8|9]))|(14([5|7]))|(17([0|5|6|7|8]))|(18[0-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{8})|(((13[0-9])|(15([0|1|2|3|5|6|7|8|9]))|(14([5|7]))|(17([0|5|6|7|8]))|(18[0-9]))-\\d{4}-\\d{4})")
                .matcher(number).matches();
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Missing extras leave page and position at -1 and the id, type and createdBy strings
        // null.
        page = getIntent().getIntExtra("page", -1);
        marketId = getIntent().getStringExtra("marketid");
        typepos = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", -1);
        createdBy = getIntent().getStringExtra("createdBy");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        marketManager = MarketManager.getInstance();
        // The callback is registered before the load request below, so the first result reaches
        // mDetail.
        marketManager.setDetailCallBack(mDetail);

        // The optional serialized "market" entity; a new empty entity stands in when the intent
        // has no extras at all.
        if (bundle != null) {
            market = (BusinessEntity) bundle.getSerializable("market");
        } else {
            market = new BusinessEntity();
        }

        // initView's findViewById calls depend on this layout being set first.
        setXTContentView(R.layout.business_new_detail_layout);
        getXTActionBar().setVisibility(View.GONE);

        initView();
        // 获取屏幕高度
        caculateHight();
        // The load is started before the "加载中" progress dialog is shown; mDetail removes the
        // dialog when the result or error arrives.
        marketManager.getMarketDetailById(marketId, typepos);
        showProgressDialog("加载中");
        showMarketTopBar(R.color.market_top_bg);
    }


    /**
     * 得到屏幕的高度
     */
    private void caculateHight() {
        // screenHight is read by isScrollAble.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHight = dm.heightPixels;
        Log.i("screenHight-------->", String.valueOf(screenHight));
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    public static String ToDBC(String input) {
        // Maps full-width chars to half-width one for one, so the result has the same length as
        // the input.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is U+3000, the ideographic space, and becomes an ordinary space (32).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Chars 65281 to 65374 (U+FF01 to U+FF5E) are the full-width forms of '!' to '~';
            // subtracting 65248 gives the ASCII char, e.g. full-width '１' (65297) becomes '1'
            // (49).
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }


    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceDeleted() {

        }

        @Override
        public void onFaceSelected(SpannableString spannableString) {
            int index = mComment.getSelectionStart();
            Editable edit = mComment.getEditableText();
            // A missing cursor (-1) or a cursor at the end appends; otherwise the emoji span is
            // inserted at the cursor.
            if (index < 0 || index >= edit.length()) {
                edit.append(spannableString);
            } else {
                edit.insert(index, spannableString);
            }
        }

    };

    /**
     * 点击表情的点击事件
     */
    View.OnClickListener faceClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The helper is created on the first tap and wired to mOnFaceOprateListener, which
            // inserts the chosen emoji into the comment box.
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(BusinessNewDetailActivity.this, addFaceToolView);
                mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
            }
            if (isVisbilityFace) {
                addFaceToolView.setVisibility(View.GONE);
                isVisbilityFace = false;
            } else {
                addFaceToolView.setVisibility(View.VISIBLE);
                isVisbilityFace = true;
                // 这里隐藏键盘，同时让表情显示出来。
                hideInputManager(v);
            }

        }
    };


    /**
     * 判断当前用户是否已认证，已认证则发表评论，否则前往认证。
     *
     * @return 上一次请求得到的认证状态
     */
    public boolean isAuth(final String id, final String content) {
        String curUserId = MyApplication.getInstance().getCurrentUserInfo().getUid();
        // Posts the current uid to ISAUTH. "Y" marks the user as authenticated and sends the
        // comment; any other value opens StatusAuthActivity.
        GsonRequest<IsAuth> request = new GsonRequest<IsAuth>(Request.Method.POST,
                BizConstants.ISAUTH, IsAuth.class,
                new Response.Listener<IsAuth>() {
                    @Override
                    public void onResponse(IsAuth arg0) {
                        if ("Y".equals(arg0.getIsauth())) {
                            isAuth = true;
                            // sendMsg receives the id given here as its reply target; marketId is
                            // the field value.
                            sendMsg(content, id, marketId);
                        } else {
                            isAuth = false;
                            gotoAuth();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A failed check only shows the error; nothing is sent and the auth page is not
                // opened.
                onShowErrorMsg(arg0);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", curUserId);
                return params;
            }
        };
        performRequest(request);
        // The request is only queued here, and Volley delivers the answer later on the main
        // thread, so this returns the isAuth field as left by an earlier response, or false before
        // any.
        return isAuth;
    }

    public void gotoAuth() {
        Intent intent = new Intent(BusinessNewDetailActivity.this, StatusAuthActivity.class);
        startActivity(intent);
    }

    /**
     * 判断当前用户是否已认证，已认证则回复评论，否则前往认证。
     *
     * @return 上一次请求得到的认证状态
     */
    public boolean isAuth(String id, final View view, final CircleComments item, final int real, final String marketId) {
        String curUserId = MyApplication.getInstance().getCurrentUserInfo().getUid();
        // The reply variant: the same ISAUTH request, but on "Y" it opens the reply dialog for
        // comment position real, if the comment item is present.
        GsonRequest<IsAuth> request = new GsonRequest<IsAuth>(Request.Method.POST,
                BizConstants.ISAUTH, IsAuth.class,
                new Response.Listener<IsAuth>() {
                    @Override
                    public void onResponse(IsAuth arg0) {
                        if ("Y".equals(arg0.getIsauth())) {
                            isAuth = true;
                            if (item != null) {
                                reply(real);
                            }
                        } else {
                            isAuth = false;
                            gotoAuth();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                onShowErrorMsg(arg0);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", curUserId);
                return params;
            }
        };
        performRequest(request);
        return isAuth;
    }


    /**
     * 保存评论
     *
     * @param content  评论内容
     * @param id       提交的id
     * @param marketId 商机id
     */
    final void sendMsg(final String content, final String id, String marketId) {
        // Posts a new comment or a reply. On result "0" the comment is built locally from the
        // response and the current user, so the list updates without reloading the detail.
        performRequest(new GsonRequest<CreateCirclePost>(Request.Method.POST,
                BizConstants.SAVE_BUSINESS_COMMENTS,
                new TypeToken<CreateCirclePost>() {
                }.getType(), new Response.Listener<CreateCirclePost>() {
            @Override
            public void onResponse(CreateCirclePost arg0) {
                // A non-"0" result is dropped without a message, and the input keeps its text.
                if (!"0".equals(arg0.getResult())) {
                    return;
                }
                // Result 7000 is set once a comment is saved.
                setResult(7000);
                CircleComments cc = new CircleComments();
                cc.setCommentid(arg0.getCommentid());
                cc.setCcreatedon(arg0.getCreatetime());
                cc.setCdetail(content);
                cc.setCnickname(MyApplication.getInstance().getCurrentUserInfo().getNickname());
                cc.setCophotourl(MyApplication.getInstance().getCurrentUserInfo().getPhotourl());
                cc.setCuid(MyApplication.getInstance().getCurrentUserInfo().getUid());
                cc.setRuid(arg0.getRuid());
                cc.setRcreatedon(arg0.getRcreatedon());
                cc.setRdetail(arg0.getRdetail());
                cc.setRnickname(arg0.getRnickname());
                cc.setRophotourl(arg0.getRophotourl());
                // Inserted at index 0 of both lists, so positions stay equal for the adapter and
                // for deleteComments.
                detailResponse.getUser_comment().add(0, cc);
                mCircleCommentList.add(0, cc);

                mAdapter.notifyDataSetChanged();
                // Raises the shown comment count by one, e.g. "4" becomes "5".
                mCommentsNumTextView.setText((Integer.parseInt(mCommentsNumTextView
                        .getText().toString()) + 1) + "");
                mComment.setText("");
                mComment.setHint("发表你的评论");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onShowErrorMsg(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
                // The businessId field is qualified because the marketId parameter shadows it; the
                // field always sends the intent's id.
                params.put("businessId", BusinessNewDetailActivity.this.marketId);
                // For a new comment id is the detail's market id; for a reply it is the replied
                // comment's commentid.
                params.put("replyId", id);
                params.put("content", content);
                params.put("type", typepos);
                params.put("version", CommonUtil.getVersionName(BusinessNewDetailActivity.this));
                params.put("phoneType", Build.MODEL);
                return params;
            }
        });
    }

    final void showMarketTopBar(int topColor) {
        // tintManager is not declared in this class; it is replaced on each call.
        tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // enable navigation bar tint
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintDrawable(new ColorDrawable(getResources().getColor(topColor)));
    }

    /**
     * 长时间按住弹出菜单。
     */
    final void showPopMenu(View paramView, final String content) {
        // The content is stored in a field because the item listener is built once, on the first
        // call, and must copy the text of the latest long-pressed comment.
        mListMenuContent = content;
        if (mListMenuPopWindow == null) {
            mListMenuPopWindow = new ListMenuPopWindow(350,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    BusinessNewDetailActivity.this);
            List<String> groups = new ArrayList<String>();
            groups.add("复制");
            groups.add("删除");
            mListMenuPopWindow.setGroups(groups);
            mListMenuPopWindow
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                            if (index == 0) {
                                // Below API 11 the text goes to the clipboard with setText; from
                                // 11 on it goes in as a plain-text ClipData labelled "label".
                                if (Build.VERSION.SDK_INT < 11) {
                                    ClipboardManager c = (ClipboardManager) BusinessNewDetailActivity.this
                                            .getSystemService(CLIPBOARD_SERVICE);
                                    c.setText(mListMenuContent);
                                } else {
                                    ClipboardManager c = (ClipboardManager) BusinessNewDetailActivity.this
                                            .getSystemService(CLIPBOARD_SERVICE);
                                    ClipData clipData = ClipData
                                            .newPlainText("label", mListMenuContent);
                                    c.setPrimaryClip(clipData);
                                }
                            } else if (index == 1) {
                                // Deletes the comment whose position and id the long-press handler
                                // stored just before showing this menu.
                                deleteComments();
                            }
                            mListMenuPopWindow.dismiss();
                        }
                    });
        }
        mListMenuPopWindow.showAtLocation(paramView, Gravity.CENTER, 0, 0);
    }

    /**
     * 删除评论
     */
    final void deleteComments() {
        // Uses selectDeletePos and selectDeleteId set by the adapter's long press; the parameters
        // are put in the URL query through RequestParamsWrapper, not in a form body.
        showProgressDialog("正在删除回复");
        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", selectDeleteId);
        params.put("type", "business");
        RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(params,
                true);
        String url = BizConstants.DELETE_BUSINESS_MOMENTS + "?"
                + paramsWrapper.getParamsString();
        GsonRequest<CreateCirclePost> request = new GsonRequest<CreateCirclePost>(
                Request.Method.POST, url,
                new TypeToken<CreateCirclePost>() {
                }.getType(), new Response.Listener<CreateCirclePost>() {

            @Override
            public void onResponse(CreateCirclePost response) {
                // On "0" the same index is removed from both comment lists and the count drops by
                // one, e.g. "5" becomes "4". The known error codes 100002, 100003 and 1000 each
                // show their own message.
                if ("0".equals(response.getResult())) {
                    mCircleCommentList.remove(selectDeletePos);
                    detailResponse.getUser_comment().remove(selectDeletePos);
                    mCommentsNumTextView.setText((Integer.parseInt(mCommentsNumTextView.getText().toString()) - 1) + "");
                    mAdapter.notifyDataSetChanged();
                } else if ("100002".equals(response.getErrorcode())) {
                    showLongText("无权限操作");
                } else if ("100003".equals(response.getErrorcode())) {
                    showLongText("评论不存在");
                } else if ("1000".equals(response.getErrorcode())) {
                    showLongText("服务器正在维护");
                }
                removeProgressDialog();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onShowErrorMsg(error);
            }
        });
        performRequest(request);
    }

    /**
     * 短按住弹出菜单。
     */
    final void showPopMenuCopy(View paramView, final String content) {
        // Copy-only counterpart of showPopMenu, used for comments of other users and for the
        // title.
        mListMenuCopyContent = content;
        if (mListMenuPopWindowCopy == null) {
            mListMenuPopWindowCopy = new ListMenuPopWindow(350,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    BusinessNewDetailActivity.this);
            List<String> groups = new ArrayList<String>();
            groups.add("复制");
            mListMenuPopWindowCopy.setGroups(groups);
            mListMenuPopWindowCopy
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                            if (index == 0) {
                                if (Build.VERSION.SDK_INT < 11) {
                                    ClipboardManager c = (ClipboardManager) BusinessNewDetailActivity.this
                                            .getSystemService(CLIPBOARD_SERVICE);
                                    c.setText(mListMenuCopyContent);
                                } else {
                                    ClipboardManager c = (ClipboardManager) BusinessNewDetailActivity.this
                                            .getSystemService(CLIPBOARD_SERVICE);
                                    ClipData clipData = ClipData
                                            .newPlainText("label", mListMenuCopyContent);
                                    c.setPrimaryClip(clipData);
                                }
                            }
                            mListMenuPopWindowCopy.dismiss();
                        }
                    });
        }
        mListMenuPopWindowCopy.showAtLocation(paramView, Gravity.CENTER, 0, 0);
    }

    /**
     * Binds each comment into one TextView with coloured, clickable nickname spans that open
     * UserInfo1Activity. Tapping a comment replies to it and long-pressing it opens the copy or
     * copy/delete menu.
     */
    class CommentsMarketAdapter extends AdapterBase<CircleComments> {
        public CommentsMarketAdapter(List<CircleComments> data, Context context) {
            super(data, context);
        }

        /**
         * Colours [start, end) with common_color and makes it clickable to the commenter's
         * profile, then colours the rest of the text with the comments colour.
         */
        private SpannableStringBuilder getRightInners(CharSequence sequence, int start,
                                                      int end, final int real) {
            SpannableStringBuilder s = new SpannableStringBuilder(sequence);
            if (!TextUtils.isEmpty(sequence)) {
                int last = sequence.length();
                s.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.common_color)), start, end,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                CommonUserClickSpan span = new CommonUserClickSpan(BusinessNewDetailActivity.this);
                span.setOnClickEvent(new CommonUserClickSpan.onClickEvent() {

                    @Override
                    public void onClick() {
                        // The user is read from mCircleCommentList at click time, by the position
                        // the row had when it was bound.
                        startActivity(new Intent(BusinessNewDetailActivity.this, UserInfo1Activity.class)
                                .putExtra("rid", mCircleCommentList.get(real).getCuid())
                                .putExtra("nickname", mCircleCommentList.get(real).getCnickname())
                        );
                    }
                });
                s.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.market_comments_textcolor)), end, last, Spanned
                        .SPAN_EXCLUSIVE_INCLUSIVE);

            }
            return s;
        }

        /**
         * The two-name form: [one_start, one_info) opens the commenter's profile, [two_start,
         * twoinfo) opens the replied user's profile (creatuser with rnickname), and the text after
         * twoinfo gets the comments colour.
         */
        private SpannableStringBuilder addRightData(CharSequence sequence, int one_start, int one_info, int two_start, int twoinfo, final int real) {
            SpannableStringBuilder s = new SpannableStringBuilder(sequence);
            if (!TextUtils.isEmpty(sequence)) {
                int last = sequence.length();

                s.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.common_color)), one_start, one_info,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                CommonUserClickSpan spanOne = new CommonUserClickSpan(
                        BusinessNewDetailActivity.this);
                spanOne.setOnClickEvent(new CommonUserClickSpan.onClickEvent() {

                    @Override
                    public void onClick() {
                        startActivity(new Intent(BusinessNewDetailActivity.this, UserInfo1Activity.class)
                                .putExtra("rid", mCircleCommentList.get(real).getCuid())
                                .putExtra("nickname", mCircleCommentList.get(real).getCnickname())
                        );
                    }
                });
                s.setSpan(spanOne, one_start, one_info, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.common_color)), two_start, twoinfo,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                CommonUserClickSpan facSpan = new CommonUserClickSpan(BusinessNewDetailActivity.this);
                facSpan.setOnClickEvent(new CommonUserClickSpan.onClickEvent() {
                    @Override
                    public void onClick() {
                        startActivity(new Intent(BusinessNewDetailActivity.this, UserInfo1Activity.class)
                                .putExtra("rid", mCircleCommentList.get(real).getCreatuser())
                                .putExtra("nickname", mCircleCommentList.get(real).getRnickname())
                        );
                    }
                });
                s.setSpan(facSpan, two_start, twoinfo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.market_comments_textcolor)), twoinfo, last, Spanned
                        .SPAN_EXCLUSIVE_INCLUSIVE);

            }
            return s;
        }

        private void formatCommentsStr(CircleComments c, TextView view, final int real) {
            // A reply reads "A回复B: text". With A = "Li" and B = "Wang", the string is "Li回复Wang:
            // hi"; the first span is 0 to 2 and the second starts at 2+2 = 4 and ends at 4+4+1 =
            // 9, so it covers "Wang:" including the colon.
            if (!TextUtils.isEmpty(c.getRnickname())) {
                //使用fac表情助手替换便捷字符串
                SpannableString ss = new SpannableString(c.getCnickname() + "回复"
                        + c.getRnickname() + ": " + EmojiParser.getInstance(mContext).parseEmoji(c.getCdetail()));

                // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_color)), 0, c.getCnickname().length(), 33);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.common_color)), c.getCnickname().length() + 2, c.getCnickname().length() + 2 + c.getRnickname().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Smiley spans are added to the already coloured text, and addRightData then wraps
                // the result with the click spans at the same offsets.
                CharSequence WithSmiiy = SmileyParser.getInstance().addSmileySpansWithOutHttp(ss);
                view.setText(addRightData(WithSmiiy, 0, c.getCnickname().length(), c.getCnickname().length() + 2,
                        c.getCnickname().length() + 2 + c.getRnickname().length() + 1, real));

            } else {
                // Without a reply name the text is "A: text", and the span 0 to length+1 covers
                // the name and its colon, e.g. "Li:" for "Li".
                SpannableString ss = new SpannableString(c.getCnickname() + ": " + EmojiParser.getInstance(mContext).parseEmoji(c.getCdetail()));

                ss.setSpan(new ForegroundColorSpan(getResources().getColor(
                                R.color.common_color)), 0, c.getCnickname().length() + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                CharSequence WithSmiiy = SmileyParser.getInstance().addSmileySpansWithOutHttp(ss);
                view.setText(getRightInners(WithSmiiy, 0, c.getCnickname().length() + 1, real));
            }
        }

        @Override
        public View getView(final int real, View paramView, ViewGroup paramViewGroup) {
            if (paramView == null) {
                paramView = LayoutInflater.from(this.mContext).inflate(
                        R.layout.market_comments_item_layout, paramViewGroup, false);
            }

            LinearLayout header = (LinearLayout) obtainViewFromViewHolder(paramView, R.id.detail_reply);
            TextView content = (TextView) obtainViewFromViewHolder(paramView, R.id.content);
            // The position tags are rewritten on every bind, so a recycled view never carries a
            // stale position.
            content.setTag(Integer.valueOf(real));
            // 防止listview快速滑动错乱的问题，每项需要手动设置标记
            header.setTag(Integer.valueOf(real));
            final CircleComments item = ((CircleComments) getItem(real));
            if (null != item) {
                // A non-null item shows the comments section; a null item hides it.
                commonlist_layout.setVisibility(View.VISIBLE);
                if ("".equals(item.getRnickname())) {
                    formatCommentsStr(item, content, real);
                    content.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    formatCommentsStr(item, content, real);
                    content.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                // 过滤空数据
                commonlist_layout.setVisibility(View.INVISIBLE);
            }
            // The text is read at bind time, so the menu copies the comment as it was when the row
            // was drawn.
            final String cdetail = item == null ? null : item.getCdetail();
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CircleComments item = (CircleComments) getItem(real);
                    if (null == item) {
                        // 过滤空数据
                        return false;
                    }
                    // Only the author's own comment gets the delete option; its position and id
                    // are stored for deleteComments.
                    if (item.getCuid().equals(
                            MyApplication
                                    .getInstance().getCurrentUserInfo()
                                    .getUid())) {
                        showPopMenu(findViewById(R.id.user_root_layout),
                                cdetail);
                        selectDeletePos = real;
                        selectDeleteId = item.getCommentid();
                        return true;
                    } else {
                        showPopMenuCopy(findViewById(R.id.user_root_layout),
                                cdetail);
                        // Cleared so a delete target from an earlier long press is not kept while
                        // another user's comment is shown.
                        selectDeletePos = -1;
                        selectDeleteId = "";
                        return true;
                    }
                }
            });

            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleComments item = (CircleComments) getItem(real);
                    // 这里点击item评论回复是需要权限的。
                    if ("1".equals(((TextView) tag_text01).getText().toString()) && !("2".equals(type))) {
                        if (item != null) {
                            reply(real);
                        }
                    } else {
                        isAuth(detailResponse.getBusinessid(), v, item, real, detailResponse.getMarketid());
                    }
                }
            });

            header.setClickable(true);

            return paramView;
        }

    }

    /**
     * 编辑评论。
     *
     * @param real 位置。
     */
    final void reply(final int real) {
        // Opens the reply dialog for the comment at real. Its send button is enabled and styled
        // only while the text is not blank.
        CircleComments item = mCircleCommentList.get(real);
        View view = getLayoutInflater().inflate(
                R.layout.detail_comment_dialog_view, null);
        final EditText edt = (EditText) view.findViewById(R.id.comment);

        edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
                    view.findViewById(R.id.send_btn).setEnabled(true);
                    ((Button) view.findViewById(R.id.send_btn))
                            .setBackgroundResource(R.drawable.bt_sharecircle_butt);
                } else {
                    view.findViewById(R.id.send_btn).setEnabled(false);
                    ((Button) view.findViewById(R.id.send_btn))
                            .setBackgroundResource(R.drawable.bt_sharecircle_buttd);
                }
            }
        });
        // The hint names the user being replied to.
        edt.setHint("回复 " + item.getCnickname());
        ((Button) view.findViewById(R.id.send_btn)).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Replies longer than 60 chars are refused with a toast, and the dialog
                        // stays open.
                        if (edt.getText().length() > 60) {
                            Toast.makeText(BusinessNewDetailActivity.this,
                                    "修改失败，修改内容不能超过60个字", Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }
                        String content = edt.getText().toString();
                        // The reply goes through the same auth-then-send path as a new comment,
                        // with the replied comment's id as its target id.
                        isAuth(item.getCommentid(), content);
                        // The dialog closes as soon as the auth request is queued, before the
                        // reply is saved.
                        dialog.dismiss();
                    }
                });
        dialog = new CopyDialogAnimation(BusinessNewDetailActivity.this, R.style.dialog, "1");
        dialog.showDialog(view, 0, 105, "");
        return;
    }

    /**
     * Builds a new CallTimesDialog on every call. The positive button means message and the
     * negative button means call; each records the choice in type and then reports the contact to
     * the presenter, whose success path leads to gotoContact.
     */
    private void ShowDialog(int style,IsAuthCallBean isAuthCallBean) {

        mCallTimesDialog = new CallTimesDialog(this, style);
        Button messageButton = mCallTimesDialog.getMessageButton();
        if(isAuthCallBean!=null){
            // The limit is coloured from offset 24 for as many chars as its decimal form has, e.g.
            // a limit of 15 spans 24 to 26 of the formatted show_business_labe text.
            int beghin=24;
            int end=beghin+String.valueOf(isAuthCallBean.getUsercontactlimit()).length();
            SpannableString text=new SpannableString(getString(R.string.show_business_labe,isAuthCallBean.getUsercontactlimit()));
            ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(getResources().getColor(R.color.num_color));
            text.setSpan(foregroundColorSpan,beghin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCallTimesDialog.getTextView().setText(text);
        }
        // The message button is hidden when the listing has numbers but no mobile, since an SMS
        // needs a mobile.
        if (mOnlyNumbers.isEmpty() && mAllNumbers.size() > 0) {
            messageButton.setVisibility(View.GONE);
        }
        // The contact is recorded against the quota first; gotoContact follows on success.
        mCallTimesDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type must be set before the upload, because gotoContact reads it when the
                // presenter answers. The same field is also compared with "1" and "2" by the
                // scroll listener and the comment click.
                type = "message";
                mGetCallAuthPresenter.upLoadContactsNum(detailResponse.getBusinessid(), detailResponse.getType());
            }
        });
        mCallTimesDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "call";
                mGetCallAuthPresenter.upLoadContactsNum(detailResponse.getBusinessid(), detailResponse.getType());
            }
        });
        mCallTimesDialog.show();

    }

    @Override
    public void showMineTimesOverDialog(boolean isVip, int maxCalligLimit, int curUserAuth) {

        // A VIP user who is over the limit gets the no-times dialog. Otherwise, a positive
        // maxCalligLimit shows the more_contacts toast, and zero or less offers the license/auth
        // dialog with the user's auth level.
        if (isVip) {
            showNoTimesDialog();
        } else {
            if (maxCalligLimit > 0) {
                Toast.makeText(this, getString(R.string.more_contacts), Toast.LENGTH_LONG).show();
            } else {
                showToBusinessLicenseDialog(curUserAuth);
            }
        }

    }

    /**
     * A message with what == 1 from the dialog's handler opens StatusAuthActivity; other messages
     * do nothing.
     */
    public void showToBusinessLicenseDialog(int curUserAuth) {
        CommonDialog dialog = new CommonDialog(this, new Handler() {

            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                    Intent intent = new Intent(BusinessNewDetailActivity.this, StatusAuthActivity.class);
                    startActivity(intent);
                }
            }
        });
        dialog.setTitle(getString(R.string.nosee))
                .setContent(getString(R.string.show_businesslisence, curUserAuth))
                .setButtonText(getString(R.string.isee), getString(R.string.goto_autu))
                .show();
    }

    public void showNoTimesDialog() {
        CreateCamDialog dialog = new CreateCamDialog(this, new Handler());

        dialog.setTitle(getString(R.string.nosee))
                .setContent(getString(R.string.today_num_out))
                .setButtonText(getString(R.string.sure_btn))
                .show();
    }

    public void showBusinessTimesOverDialog() {
        CreateCamDialog dialog = new CreateCamDialog(this, new Handler());

        dialog.setTitle(getString(R.string.nosee))
                .setContent(getString(R.string.show_business_num))
                .setButtonText(getString(R.string.sure_btn))
                .show();
    }

    @Override
    public void showMarketTimesOverDialog() {
        // Closes the contact dialog, if open, before the listing's limit notice.
        if (mCallTimesDialog != null && mCallTimesDialog.isShowing()) {
            mCallTimesDialog.dismiss();
        }
        showBusinessTimesOverDialog();
    }

    @Override
    public void showWrong(VolleyError e) {
        onShowErrorMsg(e);
        // A presenter error shows the message and closes the contact dialog, so the user is not
        // left with a dead dialog.
        if (mCallTimesDialog != null && mCallTimesDialog.isShowing()) {
            mCallTimesDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void dimissLoading() {
        removeProgressDialog();
    }

    /**
     * put actions here
     * 1.have the number work or have not
     * 2.the number is only sms,the number is call
     * deal what here:
     * 1.danside sms
     * 2.call
     */
    @Override
    public void gotoContact() {
        // Does nothing when the listing has no numbers.
        if (mCallTimesDialog != null && mCallTimesDialog.isShowing()) {
            mCallTimesDialog.dismiss();
        }
        if (!mAllNumbers.isEmpty()) {
            // Two or more mobiles open the mobile list; otherwise the SMS goes to mAllNumbers[0],
            // which is the only mobile when one exists because mobiles are added first.
            if ("message".equals(type)) {
                if (mOnlyNumbers.size() >= 2)
                    showPopMenu(true);// 提供短信选择窗口
                else {
                    doSendSMSTo(mAllNumbers.get(0).number, getString(R.string.business_sms));
                }
            } else if ("call".equals(type)) {
                // One landline → dial it; landlines only → chooseSMS, which dials the first one;
                // one mobile → dial it; e.g. one mobile plus one landline → the full list.
                if (mAllNumbers.size() == 1 && mAllNumbers.get(0).telephone) {
                    doCallPhone(mAllNumbers.get(0).number);
                } else if (mOnlyNumbers.isEmpty()) {
                    chooseSMS();
                } else if (mAllNumbers.size() == 1) {
                    doCallPhone(mAllNumbers.get(0).number);
                } else {
                    showPopMenu(false);
                }
            }
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha runs from 0.0 (transparent) to 1.0 (opaque); the popups use 0.5 while
        // showing and 1 after dismissal.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * 由商机图片地址生成图片列表。
     *
     * @return 图片列表
     */
    final List<ImageBean> switchPhotoList() {
        // Wraps the detail's single url in a one-item photo list with an empty description.
        List<ImageBean> list = new ArrayList<ImageBean>();
        ImageBean bean = new ImageBean();
        bean.setPholist(detailResponse.getUrl());
        bean.setPholistdesc("");
        list.add(bean);
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode rather than requestCode: 10045 reloads the detail with a
        // progress dialog, 4444 fires the stored cancle callback, and any other code is ignored.
        switch (resultCode) {
            case 10045:
                showProgressDialog("加载中");
                marketManager.getMarketDetailById(marketId, typepos);
                break;
            case 4444:
                if (mCamcelBoardBack != null) {
                    mCamcelBoardBack.cancle();
                }
                break;
            default:
                break;
        }

    }

    private RefreshShareCountReciver mReFreashRecever;
    /**
     * Adds one to detailResponse's share count on each broadcast; broadcasts before the detail
     * loads, or after leaving, are ignored.
     */
    public class RefreshShareCountReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (detailResponse == null) {
                return;
            }
            // A share count that does not parse as an int counts as 0, so "abc" becomes "1".
            int temp=0;
            try {
                temp= Integer.parseInt(detailResponse.getSharenum());
            }catch (Exception e){
                temp=0;
            }
            temp++;
            detailResponse.setSharenum(String.valueOf(temp));
        }
    }

    /**
     * 格式化活动内容
     *
     * @param content 以#分隔的内容
     * @return 格式化后的文本
     */
    public String formatContent(String content) {
        // Splits content into "key:value" entries on '#'. It fills nameList and detailList,
        // moneyText, phonetype and businessresponse, and returns the labelled text; values are
        // replaced through ProvinceConstants.mKeyToValue where the map has them.
        Map<String, String> map = ProvinceConstants.mKeyToValue;
        String depin = "#";
        String[] array = content.split(depin);
        int length = array.length;
        businessresponse = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();
        // All outputs are reset first, so a reload does not keep fields from the previous content.
        nameList.clear();
        detailList.clear();
        moneyText = "";
        phonetype = "";
        for (String string : array) {
            String dep = ":";
            String[] items = string.split(dep);
            // The "联系方式" entry becomes phonetype, with a space after each number and " \n" between
            // numbers. The space is what lets the \s in gotoShowChooseNumber's patterns match the
            // last number.
            if ("联系方式".equals(items[0])) {
                if (items.length > 1) {
                    phonetype = items[1] + " ";
                    // ASCII commas: "13800000000,010-12345678" gives "13800000000 \n010-12345678
                    // ".
                    if (phonetype.contains(",")) {
                        String[] contrent = phonetype.split(",");
                        phonetype = "";
                        for (int i = 0; i < contrent.length; i++) {
                            contrent[i] = contrent[i].trim();
                            if (i < contrent.length - 1) {
                                phonetype = phonetype + contrent[i] + " \n";
                            } else {
                                phonetype = phonetype + contrent[i] + " ";
                            }
                        }
                    } else if (phonetype.contains("，")) {
                        String[] contrent = phonetype.split("，");
                        phonetype = "";
                        for (String string2 : contrent) {
                            String string3 = string2.trim();
                            phonetype = phonetype + string3 + " \n";
                        }
                    } else if (phonetype.contains(" ")) {
                        String[] contrent = phonetype.split(" ");
                        if (contrent.length == 1) {
                            phonetype = items[1] + " ";
                        } else if (contrent.length > 1) {
                            phonetype = "";
                            for (int i = 0; i < contrent.length; i++) {
                                if (!TextUtils.isEmpty(contrent[i])) {
                                    contrent[i] = contrent[i].trim();
                                    if (i < contrent.length - 1) {
                                        phonetype = phonetype + contrent[i] + " \n";
                                    } else {
                                        phonetype = phonetype + contrent[i] + " ";
                                    }
                                }
                            }
                        }
                    }
                    businessresponse.add(phonetype + "");
                }
            } else {
                // "金额" only sets moneyText and adds no label; its value is still appended to the
                // text and to businessresponse below, but never to detailList.
                if ("金额".equals(items[0])) {
                    if (items.length > 1) {
                        moneyText = items[1];
                    }
                } else if (!"地区".equals(items[0])) {
                    if (items.length >= 2) {
                        nameList.add(items[0]);
                        sb.append(items[0]).append("：");
                    }
                }
                if (items.length >= 2) {
                    // Multi-valued entries are split on ';' and each part is looked up in the map.
                    // e.g. "a;b" whose parts map to X and Y gives "X;Y" in businessresponse, "X，Y"
                    // in detailList and the text, and a closing newline.
                    if (items[1].contains(";")) {
                        String[] details = items[1].split(";");
                        String words = "";
                        String wordsContent = "";
                        for (int i = 0; i < details.length; i++) {
                            sb.append(map.get(details[i]));
                            words += map.get(details[i]);
                            wordsContent += map.get(details[i]);
                            if (i < details.length - 1) {
                                words += (";");
                                wordsContent += ("，");
                                sb.append("，");
                            }
                        }
                        sb.append("\n");
                        businessresponse.add(words);
                        if (!"金额".equals(items[0]) && !"地区".equals(items[0])) {
                            detailList.add(wordsContent);
                        }
                    } else {
                        // A single value is replaced by its map entry when one exists and
                        // otherwise kept as it is.
                        if (null != map.get(items[1])) {
                            businessresponse.add(map.get(items[1]));
                            sb.append(map.get(items[1])).append("\n");
                            if (!"金额".equals(items[0]) && !"地区".equals(items[0])) {
                                detailList.add(map.get(items[1]));
                            }
                        } else {
                            sb.append(items[1]).append("\n");
                            if (!"金额".equals(items[0]) && !"地区".equals(items[0])) {
                                detailList.add(items[1]);
                            }
                            businessresponse.add(items[1]);
                        }
                    }
                } else {
                    // An entry with no ':' value adds an empty string to businessresponse, so
                    // every non-contact entry adds exactly one businessresponse item.
                    businessresponse.add("");
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReFreashRecever != null) {
            unregisterReceiver(mReFreashRecever);
            mReFreashRecever = null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first back press while the emoji panel is open only closes the panel.
        if (isVisbilityFace) {
            isVisbilityFace = false;
            addFaceToolView.setVisibility(View.GONE);
        } else {
            // An uncollected listing ("false") returns the cancel-collect result to the caller;
            // any other state leaves the result as already set.
            if (detailResponse != null && CONSTANT_NO.equals(detailResponse.getIscollected())) {
                setResult(CollectActivity.RESULT_CANCEL_BUSINESS_COLLECT);
            }
            hideInputManager(mComment);
            nameList.clear();
            // The lists and the detail are dropped as the screen closes, so callbacks after this
            // point must check for null, as onOperatorReturn and the share receiver do.
            nameList = null;
            detailList.clear();
            detailList = null;
            moneyText = "";
            phonetype = "";
            detailResponse = null;
            System.gc();
            super.onBackPressed();
        }
    }

    /**
     * 判断内容高度是否超出屏幕可显示的范围
     *
     * @param scrollY 内容高度
     * @return 是否可滚动
     */
    final boolean isScrollAble(int scrollY) {
        // True when scrollY is greater than the screen height minus 105dp and 165dp in pixels;
        // e.g. a 1920 px screen where those come to 315 and 495 px gives a threshold of 1110.
        return scrollY
                - (screenHight - DensityUtil.dip2px(BusinessNewDetailActivity.this, 105)) -
                DensityUtil.dip2px(BusinessNewDetailActivity.this, 165)
                > 0;
    }

    /**
     * 隐藏软键盘
     *
     * @param v edittext.
     */
    final void hideInputManager(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any exception while hiding the keyboard is swallowed.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
        }

    }

    float yHeight = 0;

    float yViewHeight = 0;

    float alphaA = 0;

    private void setAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setFillAfter(true);

        AlphaAnimation oculuer = new AlphaAnimation(1, 0);
        oculuer.setDuration(500l);
        oculuer.setFillAfter(true);

        AlphaAnimation remove = new AlphaAnimation(0.001f, 0f);
        remove.setDuration(0L);
        remove.setFillAfter(true);

        // Shows or hides the top bar's parts from the scroll offset y, compared with the header
        // height market_detail_topScale_heitht less 88dp and less 44dp in pixels.
        mScrollViewLayout.setScrollViewListener(
                new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(
                            ObservableScrollView scrollView, int x, int y, int oldx,
                            int oldy) {
                        // With a 600 px header and 44dp = 132 px, the first check switches at y ≥
                        // 336 and the second at y ≥ 468.
                        yHeight = getScrollY(1);
                        yViewHeight = getResources().getDimension(
                                R.dimen.market_detail_topScale_heitht);

                        alphaA = (y / (yViewHeight - 2 * DensityUtil.dip2px(BusinessNewDetailActivity.this, 44)));

                        //这里针对的是有的滑动出来,没有的不滑动出来。
                        if (y >= yViewHeight - 2 * DensityUtil.dip2px(BusinessNewDetailActivity.this, 44)) {
                            // Past the first threshold the comment bar, the alpha title and
                            // detail_lay appear and the floating back button is hidden.
                            mCommentLayout.setVisibility(View.VISIBLE);
                            alphaText.setVisibility(View.VISIBLE);
                            findViewById(R.id.campaign_back).setVisibility(View.GONE);
                            fontFitTextView.setVisibility(View.VISIBLE);
                            detail_lay.setVisibility(View.VISIBLE);
                            findViewById(R.id.scandetailsbutton).setVisibility(View.GONE);
                            findViewById(R.id.share).setVisibility(View.GONE);
                        } else {
                            mCommentLayout.setVisibility(View.GONE);
                            alphaText.setVisibility(View.GONE);
                            fontFitTextView.setVisibility(View.GONE);
                            detail_lay.setVisibility(View.GONE);
                            findViewById(R.id.campaign_back).setVisibility(View.VISIBLE);
                        }
                        // When type is "1" the comment bar stays hidden whatever the scroll
                        // position.
                        if ("1".equals(type)) {
                            mCommentLayout.setVisibility(View.GONE);
                        }

                        // Past the second threshold the title, the details button and share
                        // appear; detail_lay stays INVISIBLE when type is "1". Below it, those
                        // parts are hidden again, overriding the first check.
                        if (y >= yViewHeight - DensityUtil.dip2px(BusinessNewDetailActivity.this, 44)) {

                            if ("1".equals(type)) {
                                findViewById(R.id.detail_lay).setVisibility(View.INVISIBLE);
                            } else {
                                findViewById(R.id.detail_lay).setVisibility(View.VISIBLE);
                            }
                            findViewById(R.id.scandetailsbutton).setVisibility(View.VISIBLE);
                            findViewById(R.id.share).setVisibility(View.VISIBLE);
                            fontFitTextView.setVisibility(View.VISIBLE);

                        } else {
                            fontFitTextView.setVisibility(View.GONE);
                            detail_lay.setVisibility(View.GONE);
                            findViewById(R.id.scandetailsbutton).setVisibility(View.GONE);
                            findViewById(R.id.share).setVisibility(View.GONE);

                        }

                    }
                });
    }

    /**
     * Returns the first child's height times height, plus how far its top has moved above the
     * scroll view; a missing child gives 0.
     */
    public float getScrollY(int height) {
        View c = mScrollViewLayout.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int scrollY = -c.getTop();
        return c.getHeight() * height + scrollY;
    }


    /**
     * 联系电话号码条目
     */
    class ItemNumber {
        /**
         * number is the regex match including its trailing whitespace; telephone is true for
         * landline matches and false for mobiles.
         */
        String number;
        boolean telephone;
    }
}
