/*
 * Shows the about screen: onCreate inflates the layout, sets the action bar title, then reads the
 * app's version name through CommonUtil and shows it in the version_text view.
 */
package com.melnotia.financeapp.activities.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.utils.CommonUtil;

public class AboutUsActivity extends XTActionBarActivity{
	private static final String TAG = AboutUsActivity.class.getSimpleName();
	
	private TextView mTextView;
	
	@Override
	public String setTag() {
		return TAG;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.setting_about_us_activity);
		Bundle bundle = getIntent().getExtras();
		initView();
		setContent();
	}
	
	private void setContent() {
		String versionName = CommonUtil.getVersionName(this);
		mTextView = (TextView) findViewById(R.id.version_text);
		// The version name gets a "V" prefix, so a version name of "1.2.0" is shown as "V1.2.0".
		mTextView.setText("V" + versionName);
	}

	private void initView(){
		getXTActionBar().setTitleText("关于我们");
	}
}
