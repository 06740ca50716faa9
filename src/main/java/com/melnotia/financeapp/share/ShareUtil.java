package com.melnotia.financeapp.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.market.SharemarketBoard;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.ShareCircleEntity;

/**
 * Opens the share boards: ShareBoard for posts, feed pages and invitations, SharemarketBoard for
 * businesses. The content goes to the Umeng service first, the board slides up from the bottom,
 * and the caller's dimmed window is restored when the board closes.
 */
public class ShareUtil {

    /**
     * Longest text put into a share; longer text is cut and ends with "...".
     */
    private static final int MAX_TEXT = 30;

    /**
     * Shares a post: its link, its text and who wrote it.
     *
     * @param showFriends whether "send to a friend" is offered
     * @param type        kind of content, sent along with the success broadcast
     * @param isAuth      whether the user is verified, needed to send to a friend
     */
    public static void openShareBoard(Activity activity, ShareCircleEntity entity, boolean showFriends,
                                      String type, boolean isAuth) {
        String title = !TextUtils.isEmpty(entity.getTitle()) ? entity.getTitle()
                : entity.getNickname() + "的动态";
        String text = shorten(entity.getMessage());
        String url = BizConstants.CIRCLE_SHARE_URL + entity.getRid();
        ShareContent content = new ShareContent.Builder(activity).setTitle(title).setShareContent(text)
                .setWXCircleContent(title + " " + text).setTargetUrl(url)
                .setFeedMessage(title + "：" + text + " " + url)
                .setFriendMessage(title + "：" + text + " " + url).create();
        show(activity, new ShareBoard(activity, content, type, showFriends, isAuth), content);
    }

    /**
     * As above; location is the sharer's stored position, which is not part of what is shared.
     */
    public static void openShareBoard(Activity activity, ShareCircleEntity entity, String location,
                                      boolean showFriends, String type, boolean isAuth) {
        openShareBoard(activity, entity, showFriends, type, isAuth);
    }

    /**
     * Invites people to the app with the current user's invitation link.
     */
    public static void openShareBoard(Activity activity, String type) {
        String appName = activity.getString(R.string.app_name);
        String url = BizConstants.SHARE_INVITATION_URL + "?uid="
                + MyApplication.getInstance().getUserToken().getUid();
        String text = "我在用" + appName + "，快来加入吧！";
        ShareContent content = new ShareContent.Builder(activity).setTitle(appName).setShareContent(text)
                .setWXCircleContent(text).setTargetUrl(url).setFeedMessage(text + url)
                .setFriendMessage(text + url).create();
        show(activity, new ShareBoard(activity, content, type, false, true), content);
    }

    /**
     * Shares a feed page: entity's rid holds the page's address and its nickname the title.
     */
    public static void openFeedShare(Activity activity, ShareCircleEntity entity) {
        String title = entity.getNickname();
        String text = shorten(entity.getMessage());
        String url = entity.getRid();
        ShareContent content = new ShareContent.Builder(activity).setTitle(title).setShareContent(text)
                .setWXCircleContent(title).setTargetUrl(url).setFeedMessage(title + " " + url)
                .setFriendMessage(title + " " + url).create();
        show(activity, new ShareBoard(activity, content, "feed", true, true), content);
    }

    /**
     * Shares someone else's business.
     */
    public static void openMarketShareBoard(ShareCircleEntity entity, Activity activity, String uid, String action,
                                            String title, String marketId, String type) {
        openBusinessBoard(entity, activity, uid, action, title, marketId, type, "看到");
    }

    /**
     * Shares a business the user published.
     */
    public static void openMyMarketShareBoard(ShareCircleEntity entity, Activity activity, String uid, String action,
                                              String title, String marketId, String type) {
        openBusinessBoard(entity, activity, uid, action, title, marketId, type, "发布");
    }

    private static void openBusinessBoard(ShareCircleEntity entity, Activity activity, String uid, String action,
                                          String title, String marketId, String type, String verb) {
        String url = BizConstants.MARKET_SHARE_URL + "?rowId=" + marketId + "&uid=" + uid + "&businessType=" + type;
        String detail = "【业务】 " + shorten(entity.getMessage());
        String friendMessage = "Hi，我" + verb + "了一个非常棒的业务，关于\"" + entity.getMessage()
                + "\"，赶快去业务版块查看吧！" + url;
        ShareContent content = new ShareContent.Builder(activity).setTitle(title).setShareContent(detail)
                .setWXCircleContent(detail).setTargetUrl(url).setFeedMessage(detail + " " + url)
                .setFriendMessage(friendMessage).create();
        String callbackUrl = BizConstants.MARKET_SHARE_CALLBACK_URL + "?marketId=" + marketId;
        show(activity, new SharemarketBoard(activity, content, callbackUrl, action, title, marketId, type), content);
    }

    /**
     * Opens the general board with content built by the caller.
     */
    public static void openShareBoard(Activity activity, ShareContent content, String type) {
        show(activity, new ShareBoard(activity, content, type, true, true), content);
    }

    private static String shorten(String text) {
        if (text == null) {
            return "";
        }
        return text.length() > MAX_TEXT ? text.substring(0, MAX_TEXT) + "..." : text;
    }

    /**
     * Hands the content to the Umeng service for WeChat, Moments and QQ, then shows board.
     */
    private static void show(final Activity activity, PopupWindow board, ShareContent content) {
        UMSocialService controller = UMServiceFactory.getUMSocialService("com.melnotia.financeapp");
        WeiXinShareContent weixin = new WeiXinShareContent();
        weixin.setShareContent(content.getShareContent());
        weixin.setTitle(content.getShareTitle());
        weixin.setTargetUrl(content.getShareUrl());
        weixin.setShareImage(content.getShareImage());
        controller.setShareMedia(weixin);
        CircleShareContent circle = new CircleShareContent();
        circle.setShareContent(content.getWXCircleContent());
        circle.setTitle(content.getShareTitle());
        circle.setTargetUrl(content.getShareUrl());
        circle.setShareImage(content.getShareImage());
        controller.setShareMedia(circle);
        QQShareContent qq = new QQShareContent();
        qq.setShareContent(content.getShareContent());
        qq.setTitle(content.getShareTitle());
        qq.setTargetUrl(content.getShareUrl());
        qq.setShareImage(content.getShareImage());
        controller.setShareMedia(qq);

        board.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        board.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
