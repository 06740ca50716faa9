/*
 * Hosts ImageGridFragment full-screen in android.R.id.content. The fragment is added under its tag
 * only when none exists, so a recreated activity reuses the restored fragment rather than adding a
 * second one.
 */
package com.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * 点击选择图片后，该类将图库里所有图片显示出来供用户选择
 * 
 */
public class ImageGridActivity extends FragmentActivity {
	private static final String TAG = "ImageGridActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			ImageGridFragment fragment = new ImageGridFragment();
			fragmentTransaction.add(android.R.id.content, fragment, TAG);
			fragmentTransaction.commit();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates to FragmentActivity, which passes results on to fragments that started
		// activities.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
