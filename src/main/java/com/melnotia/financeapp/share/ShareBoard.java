package com.melnotia.financeapp.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.message.FriendPickActivity;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.laborer.CancelEditDialog;

/**
 * Share board for posts, feed pages and invitations: WeChat, WeChat Moments, QQ, Sina Weibo, SMS
 * and, when shown, sending to a friend in chat. Publishing to the circle is for businesses only
 * (SharemarketBoard), so that button is hidden here. The UMSocialService must hold the content
 * already (ShareUtil sets it).
 */
public class ShareBoard extends PopupWindow implements View.OnClickListener {

    static final String TAG = ShareBoard.class.getSimpleName();

    /**
     * Sent after a successful share; CircleDetailActivity counts it. The extra "type" carries the
     * kind of thing shared ("dynamic", "invite", ...).
     */
    static final String ACTION_SHARED = "com.refresh_share";

    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.melnotia.financeapp");
    private final Activity mActivity;
    private final ShareContent mShareContent;
    private final String mType;
    private final boolean mAuth;

    public ShareBoard(Activity activity, ShareContent shareContent, String type, boolean showFriends, boolean isAuth) {
        super(activity);
        mActivity = activity;
        mShareContent = shareContent;
        mType = type;
        mAuth = isAuth;

        View view = LayoutInflater.from(activity).inflate(R.layout.campaign_share_layout, null);
        view.findViewById(R.id.wechat).setOnClickListener(this);
        view.findViewById(R.id.wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.qq).setOnClickListener(this);
        view.findViewById(R.id.sina).setOnClickListener(this);
        view.findViewById(R.id.message).setOnClickListener(this);
        view.findViewById(R.id.circle_hot).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.circle).setVisibility(View.GONE);
        view.findViewById(R.id.circle_hot).setVisibility(showFriends ? View.VISIBLE : View.GONE);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        setTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat:
                performShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wechat_circle:
                performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qq:
                performShare(SHARE_MEDIA.QQ);
                break;
            case R.id.sina:
                performShare(SHARE_MEDIA.SINA);
                break;
            case R.id.message:
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body", mShareContent.getFeedMessage());
                mActivity.startActivity(sms);
                dismiss();
                break;
            case R.id.circle_hot:
                shareToFriends();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    /**
     * Sending to a friend needs a verified account; otherwise the user is offered the
     * verification screen.
     */
    private void shareToFriends() {
        dismiss();
        if (!mAuth) {
            CancelEditDialog dialog = new CancelEditDialog(mActivity, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        mActivity.startActivity(new Intent(mActivity, StatusAuthActivity.class));
                    }
                }
            });
            dialog.setMessage("认证后才能分享动态哦~");
            dialog.show();
            return;
        }
        Intent intent = new Intent(mActivity, FriendPickActivity.class);
        intent.putExtra("action", "0");
        intent.putExtra("message", mShareContent.getFriendMessage());
        mActivity.startActivity(intent);
    }

    private void performShare(SHARE_MEDIA platform) {
        mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int code, SocializeEntity entity) {
                // 200 is success, 40000 a cancel by the user, anything else a failure
                if (code == 200) {
                    Intent intent = new Intent(ACTION_SHARED);
                    intent.putExtra("type", mType);
                    mActivity.sendBroadcast(intent);
                    Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
                } else if (code != 40000) {
                    Toast.makeText(mActivity, "分享失败: " + code, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d(TAG, "share cancelled: " + media);
                }
                dismiss();
                SocializeConfig.getSocializeConfig().cleanListeners();
            }
        });
    }
}
