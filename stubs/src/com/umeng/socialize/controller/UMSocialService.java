// Stand-in for the Umeng social share SDK v4 UMSocialService: holds the content per platform; a post completes at once (no share service is reached).
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
    private final SocializeEntity entity;
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /** Sets the content shared to the content's platform. */
    public synchronized void setShareMedia(BaseShareContent content) {
        if (content.getPlatform() != null) {
            contents.put(content.getPlatform(), content);
        }
    }

    public synchronized BaseShareContent getShareMedia(SHARE_MEDIA platform) {
        return contents.get(platform);
    }

    /** Calls onStart, then on the main thread counts the share and reports 200 unless cleaned away. */
    public void postShare(final Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        final SocializeConfig config = getConfig();
        config.registerListener(listener);
        listener.onStart();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!config.unregisterListener(listener)) {
                    return;
                }
                entity.incrementShareCount();
                if (config.isShowToast()) {
                    Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                }
                listener.onComplete(platform, 200, entity);
            }
        });
    }
}
