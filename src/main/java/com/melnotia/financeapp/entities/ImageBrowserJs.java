/*
 * JavaScript bridge that opens an image pager from a web page. The page passes a selected index
 * and an array of photo URLs. Each URL is wrapped in an ImageBean, and ViewPagerActivity is
 * started with the list and the chosen index. A null array shows a toast and starts nothing.
 */
package com.melnotia.financeapp.entities;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.melnotia.financeapp.activities.moments.ViewPagerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowserJs  {

    private Activity mActivity;

    public ImageBrowserJs(Activity mActivity) {
        this.mActivity = mActivity;
    }


    /**
     * With URLs [a, b, c] and select 5, the index is reset to 0, so the pager opens on a. An
     * empty, non-null array still starts the activity, with select 0 and an empty list.
     */
    @JavascriptInterface
    public void openImageBrowser(int select, String[] photoUrlArray) {
        if (photoUrlArray == null) {
            Toast.makeText(mActivity, "空图片", Toast.LENGTH_SHORT).show();
        } else {
            // Negative indexes and indexes at or above the array length fall back to the first image.
            if (select < 0 || select >= photoUrlArray.length) {
                select = 0;
            }
            Intent i = new Intent(mActivity, ViewPagerActivity.class);
            i.putExtra("select", select);
            // Passed as false so the viewer uses the given URLs as they are.
            i.putExtra("needConcatUrl",false);
            // The list is an ArrayList of Serializable ImageBean, so the cast to Serializable
            // succeeds at runtime.
            i.putExtra("ibs", (Serializable) switchPhotoList(photoUrlArray));
            mActivity.startActivity(i);

        }
    }


    /**
     * Builds one ImageBean per URL in array order, so position i in the list matches the select
     * index used by openImageBrowser. Each description is the empty string and height stays null.
     * A null array makes urls.length throw.
     */
    @JavascriptInterface
    public List<ImageBean> switchPhotoList(String[] urls){
        List<ImageBean> photoUrls = new ArrayList<ImageBean>();
        for (int i = 0; i < urls.length; i++) {
            ImageBean iamgeBeam = new ImageBean();
            iamgeBeam.setPholist(urls[i]);
            iamgeBeam.setPholistdesc("");
            photoUrls.add(iamgeBeam);
        }
        return photoUrls;
    }


}
