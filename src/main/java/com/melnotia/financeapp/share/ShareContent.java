package com.melnotia.financeapp.share;

import android.content.Context;

import com.umeng.socialize.media.UMImage;
import com.melnotia.financeapp.R;

/**
 * What a share sends: the link (shareUrl) with its title, text and image for WeChat and QQ, the
 * text for WeChat Moments, and the plain messages for SMS (feedMessage) and for a friend in chat
 * (friendMessage). Built with {@link Builder}; the image is the app icon unless one is set.
 */
public class ShareContent {

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String feedMessage;
    private String friendMessage;
    private String wxCircleContent;
    private UMImage shareImage;

    private ShareContent() {
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getFeedMessage() {
        return feedMessage;
    }

    public String getFriendMessage() {
        return friendMessage;
    }

    public String getWXCircleContent() {
        return wxCircleContent;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    public static class Builder {

        private final Context mContext;
        private final ShareContent mContent = new ShareContent();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mContent.shareTitle = title;
            return this;
        }

        public Builder setShareContent(String content) {
            mContent.shareContent = content;
            return this;
        }

        public Builder setTargetUrl(String url) {
            mContent.shareUrl = url;
            return this;
        }

        public Builder setFeedMessage(String message) {
            mContent.feedMessage = message;
            return this;
        }

        public Builder setFriendMessage(String message) {
            mContent.friendMessage = message;
            return this;
        }

        public Builder setWXCircleContent(String content) {
            mContent.wxCircleContent = content;
            return this;
        }

        public Builder setShareImage(UMImage image) {
            mContent.shareImage = image;
            return this;
        }

        public ShareContent create() {
            if (mContent.shareImage == null) {
                mContent.shareImage = new UMImage(mContext, R.drawable.ic_launcher);
            }
            return mContent;
        }
    }
}
