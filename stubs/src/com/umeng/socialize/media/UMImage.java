// Stand-in for the Umeng social share SDK v4 UMImage: an image to share, by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    /** An image of the app's resources, kept as its android.resource:// address. */
    public UMImage(Context context, int resId) {
        this.url = "android.resource://" + context.getPackageName() + "/" + resId;
    }

    public String getUrl() {
        return url;
    }
}
