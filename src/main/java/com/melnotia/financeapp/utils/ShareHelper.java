package com.melnotia.financeapp.utils;

import android.app.Activity;

import com.umeng.socialize.media.UMImage;
import com.melnotia.financeapp.share.ShareContent;
import com.melnotia.financeapp.share.ShareUtil;

/**
 * Shares a link with a given title, description and image through the share board.
 */
public class ShareHelper {

    private final Activity mActivity;
    private final ShareContent mContent;

    public ShareHelper(Activity activity, String title, String description, String url, UMImage image) {
        mActivity = activity;
        mContent = new ShareContent.Builder(activity).setTitle(title).setShareContent(description)
                .setWXCircleContent(title).setTargetUrl(url).setShareImage(image)
                .setFeedMessage(title + " " + url).setFriendMessage(title + " " + url).create();
    }

    public void show() {
        ShareUtil.openShareBoard(mActivity, mContent, "card");
    }
}
