package com.melnotia.financeapp.activities.moments;

import android.os.Bundle;
import android.widget.TextView;

import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.emoji.SmileyParser;

/**
 * 需求详情: the need a "pc" post was made from (extras "msgid", "type" and the NeedModel under
 * NeedModel.class.toString()).
 */
public class NeedDetailsActivity extends XTActionBarActivity {

	private static final String TAG = NeedDetailsActivity.class.getSimpleName();

	@Override
	public String setTag() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getXTActionBar().setTitleText("需求详情");
		NeedModel need = (NeedModel) getIntent().getSerializableExtra(NeedModel.class.toString());
		TextView content = new TextView(this);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		content.setPadding(padding, padding, padding, padding);
		content.setTextSize(16);
		if (need != null) {
			String title = need.getTitle() != null ? need.getTitle() : "";
			String detail = need.getDetail() != null ? need.getDetail() : "";
			content.setText(SmileyParser.getInstance().addSmileySpans(title + "\n\n" + detail));
		}
		setXTContentView(content);
	}
}
