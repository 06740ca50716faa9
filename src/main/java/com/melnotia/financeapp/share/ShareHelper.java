package com.melnotia.financeapp.share;

import android.app.Activity;

import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.ProductListEntity;

/**
 * Shares a financial product: its page link, its name and its features.
 */
public class ShareHelper {

    public static void share(Activity activity, ProductListEntity product) {
        String url = BizConstants.PRODUCT_SHARE_URL + product.getPid();
        StringBuilder text = new StringBuilder();
        for (String feature : new String[]{product.getCharacter1(), product.getCharacter2(),
                product.getCharacter3(), product.getCharacter4()}) {
            if (feature != null && feature.length() > 0) {
                text.append(text.length() > 0 ? " " : "").append(feature);
            }
        }
        ShareContent content = new ShareContent.Builder(activity).setTitle(product.getName())
                .setShareContent(text.toString()).setWXCircleContent(product.getName())
                .setTargetUrl(url).setFeedMessage(product.getName() + " " + url)
                .setFriendMessage(product.getName() + " " + url).create();
        ShareUtil.openShareBoard(activity, content, "product");
    }
}
