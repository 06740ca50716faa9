package com.melnotia.financeapp.activities.moments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.melnotia.financeapp.base.XTActionBarActivity;

/**
 * 位置: where a post was made, as longitude and latitude.
 */
public class CircleTheMapActivity extends XTActionBarActivity {

	private static final String TAG = CircleTheMapActivity.class.getSimpleName();
	static final String EXTRA_LONGITUDE = "longitude";
	static final String EXTRA_LATITUDE = "latitude";

	public static void startActivity(Context context, double longitude, double latitude) {
		Intent intent = new Intent(context, CircleTheMapActivity.class);
		intent.putExtra(EXTRA_LONGITUDE, longitude);
		intent.putExtra(EXTRA_LATITUDE, latitude);
		context.startActivity(intent);
	}

	@Override
	public String setTag() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getXTActionBar().setTitleText("位置");
		double longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0);
		double latitude = getIntent().getDoubleExtra(EXTRA_LATITUDE, 0);
		TextView position = new TextView(this);
		position.setGravity(Gravity.CENTER);
		position.setTextSize(16);
		position.setText("经度：" + longitude + "\n纬度：" + latitude);
		setXTContentView(position);
	}
}
