/*
 * Builds a bottom popup of share targets for one market item. Each button does one of four things:
 * posts through the Umeng social controller, opens the SMS app, opens the friend picker, or opens
 * the circle-publishing screen with the market id, title and type given to the constructor. The
 * constructor stores its arguments before building the view. When the host is
 * BusinessNewDetailActivity, the popup registers itself so that activity can close it through
 * cancle(). A successful Umeng share broadcasts the action string passed in, and postShareCallBack
 * POSTs the current user's uid and token to the callback URL.
 */
package com.melnotia.financeapp.activities.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.message.FriendPickActivity;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.share.ShareBoard;
import com.melnotia.financeapp.share.ShareContent;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义分享版面
 */
public class SharemarketBoard extends PopupWindow implements View.OnClickListener, BusinessNewDetailActivity.cancleBoard {
    /**
     * The tag is built from ShareBoard rather than this class, so this popup's log lines appear
     * under ShareBoard's tag.
     */
    static final String TAG = ShareBoard.class.getSimpleName();

    /**
     * Every performShare call goes through this controller, which is obtained by its descriptor
     * string.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.melnotia.financeapp");
    private Handler handler = new Handler();

    /**
     * 动作名称，分享成功后发一个通知
     */
    String mAction;
    /**
     * 当前Activity
     */
    Activity mActivity;

    /**
     * 分享回调地址
     */
    private String callbackUrl;

    private ShareContent shareContent;

    private String marketid;
    private String markettype;
    private String tittle;

    public SharemarketBoard(Activity qContext, ShareContent shareContent, String callbackUrl, String action, String tittle, String marketid, String type) {
        super(qContext);

        this.mActivity = qContext;
        // Registering with the host lets BusinessNewDetailActivity call cancle() to close this
        // popup; other host activities get no such hook.
        if(mActivity instanceof BusinessNewDetailActivity){
            ((BusinessNewDetailActivity)mActivity).setCallBack(this);
        }
        this.marketid = marketid;
        this.markettype = type;
        this.tittle = tittle;
        this.mAction = action;

        this.callbackUrl = callbackUrl;
        this.shareContent = shareContent;
        initView(qContext);
    }

    /**
     * 初始化View
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // The view is inflated with a null parent because the popup sets its own width and height
        // below instead of taking layout params from a container.
        View view = LayoutInflater.from(context).inflate(R.layout.campaign_share_layout, null);
        // 微信
        view.findViewById(R.id.wechat).setOnClickListener(this);
        // 朋友圈
        view.findViewById(R.id.wechat_circle).setOnClickListener(this);
        // QQ
        view.findViewById(R.id.qq).setOnClickListener(this);
        // 新浪微博
        view.findViewById(R.id.sina).setOnClickListener(this);
        // 短信
        view.findViewById(R.id.message).setOnClickListener(this);
        // 好友
        view.findViewById(R.id.circle_hot).setOnClickListener(this);
        // 取消分享（底部的按钮）
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        // 发布
        view.findViewById(R.id.circle).setOnClickListener(this);
        // 设置布局
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable lets it receive key events such as back while it is shown,
        // instead of the activity underneath.
        setFocusable(true);

        // 透明背景
        setBackgroundDrawable(new ColorDrawable(mActivity.getResources().getColor(android.R.color.transparent)));

        setTouchable(true);
    }

    /**
     * 点击事件监听
     *
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, "Id:" + v.getId());
        // Only cancel_btn and a completed Umeng share dismiss the popup, so the SMS, friend and
        // circle paths leave it open behind the new screen.
        switch (v.getId()) {
            case R.id.circle:
                // 发布到卫星圈
                goToShare();
                break;
            case R.id.wechat_circle:
                performShare(SHARE_MEDIA.WEIXIN_CIRCLE);//微信朋友圈
                break;
            case R.id.wechat:
                performShare(SHARE_MEDIA.WEIXIN);//微信
                break;
            case R.id.qq:
                performShare(SHARE_MEDIA.QQ);
                break;
            case R.id.message:
                // 短信
                sendSMS(shareContent.getFeedMessage());
                break;
            case R.id.circle_hot:
                // 好友
                shareToFriends();
                break;
            case R.id.sina:
                // 新浪微博
                performShare(SHARE_MEDIA.SINA);
                break;
            case R.id.cancel_btn:
                // 取消分享
                this.dismiss();
                break;
        }
    }

    /**
     * 通过短信发送
     *
     * @param message 短信内容
     */
    private void sendSMS(String message) {
        // "smsto:" with no number opens the SMS composer without a recipient, and the "sms_body"
        // extra prefills the text.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", message);
        mActivity.startActivity(intent);
    }

    /**
     * 执行普通分享
     *
     * @param qret 分享目标平台
     */
    private void performShare(SHARE_MEDIA qret) {
        mController.postShare(mActivity, qret, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                Log.d(TAG, "ShareBoard onStart: 开始分享...");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
                // A code of 200 means success: the broadcast uses mAction as its intent action so
                // receivers registered for it learn of the share, then a toast shows and the popup
                // closes.
                if (i == 200) {
                    Log.d(TAG, "分享成功" + share_media);
                    Intent intent = new Intent(mAction);
                    mActivity.sendBroadcast(intent);
                    Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    // A code of 40000 is treated as the user cancelling and is only logged with no
                    // toast; any other code, for example 500, shows the toast "分享失败: 500".
                    if (i == 40000) {
                        Log.d(TAG, "取消分享：error code :" + i);
                    } else {
                        Log.d(TAG, "分享失败 : error code : " + i);
                        Toast.makeText(mActivity, "分享失败: " + i, Toast.LENGTH_SHORT).show();
                    }
                    // The popup also closes on failure and cancel, so every completed share leaves
                    // it dismissed.
                    dismiss();
                }
                // Listeners on the global Socialize config are cleared after each result,
                // whichever branch ran.
                SocializeConfig.getSocializeConfig().cleanListeners();
            }
        });
    }

    /**
     * 分享给好友
     */
    private void shareToFriends() {
        Intent intent = new Intent(mActivity, FriendPickActivity.class);
        intent.putExtra("action", "0");
        intent.putExtra("message", shareContent.getFriendMessage());
        mActivity.startActivity(intent);
    }

    /**
     * 显示发布到卫星圈的界面
     */
    private void goToShare() {
        Intent intent = new Intent(mActivity, BusinessShareToCircleActivity.class);
        intent.putExtra("marketid", marketid);
        intent.putExtra("title", tittle);
        intent.putExtra("type", markettype);
        // Request code 55 delivers the result to the host activity's onActivityResult, not to this
        // popup, which stays open.
        mActivity.startActivityForResult(intent, 55);


    }

    /**
     * 发送一个分享成功后的callback
     */
    private void postShareCallBack(String callbackUrl) {
        // Sends a form POST whose response is parsed as an EmptyEntity; success and failure are
        // only logged, so a failed callback is neither retried nor shown to the user.
        GsonRequest<BaseResponseWrapper.EmptyEntity> emptyRequest = new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST, callbackUrl, BaseResponseWrapper.EmptyEntity.class, new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
            @Override
            public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                Log.d(TAG, "ShareBoardActivity onResponse success");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "ShareBoardActivity onErrorResponse error " + error.getMessage());
            }
        }) {
            // Volley calls getParams when it builds the request body, so the user is read at send
            // time rather than when the request object is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                UserInfoEntity userInfoEntity = MyApplication.getInstance().getCurrentUserInfo();

                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", userInfoEntity.getUid());
                params.put("token", userInfoEntity.getToken());

                return params;
            }
        };

        // Adding the request to the application-wide queue sends it asynchronously, so this method
        // returns before any response arrives.
        MyApplication.getInstance().getRequestQueue().add(emptyRequest);
    }

    @Override
    public void cancle() {
        // The isShowing check keeps cancle() from acting when the popup was never shown or is
        // already dismissed.
        if(isShowing()){

            dismiss();
        }
    }
}
