/*
 * Bridge object exposed to WebView JavaScript: the page stores a url, nick and title through the
 * annotated setters, then calls openShare. openShare logs an analytics event, builds a
 * ShareCircleEntity from the stored values plus the current user's uid, and hands it to ShareUtil.
 * The setters must run before openShare, or null values go into the share entity.
 */
package com.melnotia.financeapp.entities;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.share.ShareUtil;

public class FeedShareJs {

    Activity mContxt;

    /**
     * Exposed to JavaScript under the rid accessor names, not as url.
     */
    private String url;

    private String nick;

    private String title;

    @JavascriptInterface
    public String getNick() {
        return nick;
    }

    @JavascriptInterface
    public void setNick(String nick) {
        this.nick = nick;
    }

    @JavascriptInterface
    public String getRid() {
        return url;
    }

    @JavascriptInterface
    public void setRid(String url) {
        this.url = url;
    }

    @JavascriptInterface
    public String getTitle() {
        return title;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Not annotated, so JavaScript cannot call the constructor; the Activity is also the context
     * for analytics and sharing.
     */
    public FeedShareJs(Activity mContxt) {
        this.mContxt = mContxt;
    }


    /**
     * The event is recorded before any share data is assembled, so it counts clicks even if
     * building the share fails afterwards.
     */
    @JavascriptInterface
    public void openShare() {
        MobclickAgent.onEvent(mContxt, "ActionShareClicked", "onclick");
        ShareCircleEntity chirleEntity = new ShareCircleEntity();
        chirleEntity.setRid(getRid());
        chirleEntity.setNickname(getNick());
        // The message is filled from the nick, the same value as the nickname.
        chirleEntity.setMessage(getNick());
        // Depends on MyApplication already holding a current user; if getCurrentUserInfo returns
        // null, this line throws.
        chirleEntity.setUid(MyApplication.getInstance().getCurrentUserInfo().getUid());
        ShareUtil.openFeedShare(mContxt, chirleEntity);
    }


}
