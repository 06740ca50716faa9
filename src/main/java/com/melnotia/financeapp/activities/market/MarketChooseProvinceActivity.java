/*
 * Lets the user pick one city from eight province groups or the "全国" header cell, starting from
 * the "city" extra. currSelectCity is the single selection: each tap overwrites it, or empties it
 * when unchecking, then refreshes the whole list so every cell re-derives its checked state by
 * comparing its text. The list adapter is attached 200 ms after setup behind a progress dialog.
 * The cancel_province button confirms: it logs the choice and, only if it differs from the entry
 * value, clears MarketNewManager and returns result 1000 with the city; back returns nothing.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.util.ProvinceConstants;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.views.MyGridView;
import com.melnotia.financeapp.views.MyListView;

public class MarketChooseProvinceActivity extends XTActionBarActivity {

	/**
	 * Current choice; "" means nothing is selected.
	 */
	String currSelectCity = "";
	/**
	 * Value on entry, compared on confirm to decide whether the manager's state is cleared.
	 */
	String mLastProvionce;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.market_choose_province_layout);
		currSelectCity = getIntent().getStringExtra("city");
		mLastProvionce = currSelectCity;
		hideXTActionBar();
		initView();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		findViewById(R.id.cancel_province).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MarketChooseProvinceActivity.this, MarketNewFragment.class);
			    intent.putExtra("city", currSelectCity);
			    AddActionOperator.addAction("business_search_city", currSelectCity);
			    // When the choice is unchanged no result is set, so the caller gets the default
			    // canceled result.
			    if(!currSelectCity.equals(mLastProvionce)) {
			    	MarketNewManager.getInstance().clear();
			    	setResult(1000, intent);
			    }
				finish();
			}
		});
		
		
		// The "全国" cell is inflated on its own and added as a list header, so it stays above the
		// eight groups.
		convertView = getLayoutInflater().inflate(
				R.layout.header_province_layout, null);
		allCountry = (CheckedTextView) convertView.findViewById(R.id.label_check);
		allCountry.setText("全国");
		
		int real_width = getResources().getDisplayMetrics().widthPixels;// 屏幕宽度
		// Three cells per row after 50dp of margin; e.g. on a 1080px screen where 50dp is 150px,
		// each cell is (1080 - 150) / 3 = 310px wide.
		real_width = (real_width - DensityUtil.dip2px(MarketChooseProvinceActivity.this, 50.0F))  / 3;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) allCountry.getLayoutParams();
		lp.width = real_width;
		lp.height=DensityUtil.dip2px(MarketChooseProvinceActivity.this, 25.0F);
		allCountry.setLayoutParams(lp);
		
		mMyListView = (MyListView) findViewById(R.id.province_parent);
		mParentMainAdapter = new ParentMainAdapter();
		
		mMyListView.addHeaderView(convertView);
		
		// A null or empty city extra becomes "全国" before any equals call, and the entry value is
		// updated too, so confirming unchanged counts as no change.
		if(TextUtils.isEmpty(currSelectCity) || "全国".equals(currSelectCity)){
			currSelectCity = "全国";
			mLastProvionce = currSelectCity;
			allCountry.setChecked(true);
		}
		
		allCountry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				   // Unchecking the header leaves no city selected at all.
				   if(allCountry.isChecked()) {
					   allCountry.setChecked(false);
					   currSelectCity = "";
				   }else {
					   allCountry.setChecked(true);
					   currSelectCity = "全国";
				   }
				   mParentMainAdapter.notifyDataSetChanged();
			}
		});
		
		showProgressDialog();
    	new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mMyListView.setAdapter(mParentMainAdapter);
				removeProgressDialog();
			}
		}, 200);
	}

	private MyListView mMyListView;
	ParentMainAdapter mParentMainAdapter;
	CheckedTextView allCountry;
	private View convertView;

	@Override
	public String setTag() {
		return "MarketChooseProvinceActivity";
	}

	class ParentMainAdapter extends BaseAdapter {

		private ParentMainAdapter() {
		}

		@Override
		public int getCount() {
			// Fixed to eight groups; getView reads ProvinceConstants.mIndexMap entries 0 to 7.
			return 8;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ProvinceViewHolder holder = null;
			if (convertView == null) {
				holder = new ProvinceViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.choose_province_item_layout, null);
				holder.mAllTitle = (TextView) convertView.findViewById(R.id.province_name);
				holder.spanner = convertView.findViewById(R.id.spanner);
				holder.myGridView = (MyGridView) convertView
						.findViewById(R.id.show_sub_city);
				// Each row owns one grid adapter, created at inflate and pointed at new labels on
				// every rebind.
				holder.adapter = new CommonLabelsAdapter();
				holder.myGridView.setAdapter(holder.adapter);
				convertView.setTag(holder);
			} else {
				holder = (ProvinceViewHolder) convertView.getTag();
			}
			
		
			holder.mAllTitle.setText(ProvinceConstants.mIndexMap.get(position)[0]);
			
			holder.adapter.mAllLabels =  ProvinceConstants.mIndexMap.get(position);
			
			 holder.adapter.notifyDataSetChanged();
			 holder.myGridView.setAdapter(holder.adapter);
			 // Only the last group, position 7, hides its divider.
			 if(position == 7) {
				 holder.spanner.setVisibility(View.GONE);
			 }else {
				 holder.spanner.setVisibility(View.VISIBLE);
			 }
			return convertView;
		}
	}

	static class ProvinceViewHolder {
		TextView mAllTitle;
		View  spanner;
		MyGridView myGridView;
		CommonLabelsAdapter adapter;
	}

	class CommonLabelsAdapter extends BaseAdapter {
		// the first entry is the group title, the cities follow it
		public String[] mAllLabels;

		public CommonLabelsAdapter() {
			
		}

		@Override
		public int getCount() {
			// One less than the array length, skipping the title; a title plus five cities gives
			// five cells.
			return mAllLabels == null ? 0 : mAllLabels.length - 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.business_choose_province_item_layout, null);
				holder.text = (CheckedTextView) convertView
						.findViewById(R.id.label_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(mAllLabels[position + 1]);
			// Checked when the cell text equals the shared choice, so only one city can appear
			// checked.
			holder.text.setChecked(currSelectCity.equals(mAllLabels[position + 1]));
			holder.text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					   if(holder.text.isChecked()) {
						   holder.text.setChecked(false);
						   currSelectCity = "";
					   }else {
						   currSelectCity = mAllLabels[position + 1];
						   holder.text.setChecked(true);
					   }
					   // Choosing or clearing any city always unchecks "全国", and the refresh
					   // unchecks the previously chosen city's cell.
					   allCountry.setChecked(false);
					   mParentMainAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

	static class ViewHolder {
		CheckedTextView text;
	}
}
