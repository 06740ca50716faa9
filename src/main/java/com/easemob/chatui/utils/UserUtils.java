package com.easemob.chatui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.biz.BizConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * User helpers of the chat UI.
 */
public class UserUtils {
	private static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_user_avatar).showImageForEmptyUri(R.drawable.default_user_avatar)
			.showImageOnFail(R.drawable.default_user_avatar).cacheOnDisk(true).build();

	/** Shows the avatar at this URL, or at this path of the image server, with the default avatar meanwhile. */
	public static void setUserAvatar(Context context, ImageView imageView, String avatar) {
		String url = TextUtils.isEmpty(avatar) || avatar.startsWith("http") ? avatar : BizConstants.IMG_URL + avatar;
		ImageLoader.getInstance().displayImage(url, imageView, AVATAR_OPTIONS);
	}
}
