/*
 * Handles the server reply to an image upload. A success code forwards the returned image names
 * and a comma-joined size list to sendCircle and then clears the local photo state. A failure or
 * any other code closes the progress dialog and re-enables the post button so the user can try
 * again.
 */
package com.melnotia.financeapp.activities.moments;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.melnotia.financeapp.entities.UploadImageEntity;
import com.melnotia.financeapp.entities.UploadImgEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.util.Bimp;

import java.util.List;

import org.apache.http.Header;

class ImageUploadResponseHandler extends TextHttpResponseHandler {

	final PassMassageActivity activity;

	ImageUploadResponseHandler(PassMassageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		activity.removeProgressDialog();
		activity.mPostBtn.setEnabled(true);
		activity.mPostBtn.setClickable(true);
		activity.showToast("图片上传失败", Toast.LENGTH_SHORT);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Log.d(PassMassageActivity.TAG, "PassMessageActivity onSuccess :" + responseString);
		BaseResponseWrapper<UploadImgEntity> wrapper = new BaseResponseWrapper<>();
		UploadImgEntity entity = wrapper.parse(responseString,
				UploadImgEntity.class);
		// Only code "000" counts as success; any other code restores the button but shows no
		// message.
		if ("000".equals(wrapper
				.getCode())) {
			List<String> imgUrls = null;
			// imgUrls stays null when the reply lists no names, and sendCircle then receives null.
			if (entity.getPname() != null && entity.getPname().size() > 0) {
				imgUrls = entity.getPname();
			}
			StringBuilder ssize = new StringBuilder();
			for (UploadImageEntity bean : activity.mPhotoList) {
				ssize.append(bean.getSize()).append(",");
			}
			// Drops the trailing comma, so sizes 120 and 340 give "120,340".
			String size = ssize.deleteCharAt(ssize.length() - 1).toString();
			activity.sendCircle(imgUrls, size);
			activity.deleteLastTmpFile();
			activity.mPhotoList.clear();
			Bimp.getInstance().clear();
		} else {// 发动态失败
			activity.removeProgressDialog();
			activity.mPostBtn.setEnabled(true);
			activity.mPostBtn.setClickable(true);
		}
	}

}
