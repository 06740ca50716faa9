/*
 * Shows one QR code in an image view. At creation the activity sets its title and encodes the
 * fixed DOWN_APK_URL at 720×720 pixels through EncodeUtils, passing in the launcher icon bitmap.
 * The encoded bitmap is held in mBitmap.
 */
package com.melnotia.financeapp.activities.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.utils.EncodeUtils;

public class ShowQrCodeActivity extends XTActionBarActivity{
	
	private static final String TAG = ShowQrCodeActivity.class.getSimpleName();
	
	/**
	 * The text encoded into the QR code.
	 */
	private static final String DOWN_APK_URL = "http://203.0.113.10:8080/app/daniuquan.apk";

	private ImageView mImageView;
	
	private Bitmap mBitmap = null;


	@Override
	public String setTag() {
		return TAG;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.setting_qr_code_activity);
		getIntent().getExtras();
		
		mImageView = (ImageView) findViewById(R.id.qr_code_image);
		
		initView();
		// Any encoding exception is only printed, so the screen stays up with an empty image.
		try {
			setQrCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setQrCode() throws Exception {
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
		// The decoded launcher icon is handed to EncodeUtils along with the QR format and the
		// 720×720 pixel size.
		mBitmap = EncodeUtils.encode(DOWN_APK_URL, BarcodeFormat.QR_CODE, null, 720, 720, null, bitmap == null?null:bitmap, null);
		mImageView.setImageBitmap(mBitmap);
	}
	
	private void initView() {
		getXTActionBar().setTitleText("应用二维码");
	}
}
