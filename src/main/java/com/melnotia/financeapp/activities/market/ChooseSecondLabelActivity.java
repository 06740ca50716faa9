/*
 * Lets the user pick labels within each sub-group of the market category given by the "index"
 * intent extra (default 1), and saves the picks into the shared MarketNewManager singleton.
 * onCreate copies that category's label lists and saved selections from the manager, then sorts
 * the selections into one working list per group position. The outer list adapter draws a titled
 * grid per group, and each grid's adapter toggles entries in its group's working list. Confirm
 * flattens those lists in group order, replaces the manager's saved list for the index, logs the
 * distinct group titles and returns result 2000. Back just finishes, so edits are kept only on
 * confirm.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.market.CommonType;
import com.melnotia.financeapp.views.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseSecondLabelActivity extends XTActionBarActivity {

	/**
	 * Group titles by group position; the size sets the outer row count, and getParentCondition
	 * looks titles up by SubLabelItem.pos.
	 */
	private List<SubLabelTitle> mAllTitle;
	MarketNewManager marketNewManager;
	public static class SubLabelTitle {
		String key;
		String value;
	}

	/**
	 * One chosen label; pos is the group it belongs to, which is how onCreate routes it back into
	 * mSelectAdapter.
	 */
	public static class SubLabelItem {
		int pos;
		CommonType type;
	}

	/**
	 * Flat selection list: loaded from the manager on create and rebuilt from mSelectAdapter on
	 * confirm.
	 */
	List<SubLabelItem> mSelect = new ArrayList<SubLabelItem>();

	/**
	 * Labels per group keyed by position; loops run i from 0 to size()-1, so keys must be
	 * contiguous from 0.
	 */
	Map<Integer, List<CommonType>> mSubItemdata = new HashMap<Integer, List<CommonType>>();

	/**
	 * Working selection per group position; grid adapters edit these lists directly and nothing
	 * reaches the manager until confirm.
	 */
	Map<Integer, List<SubLabelItem>> mSelectAdapter = new HashMap<Integer, List<SubLabelItem>>();


	private boolean contains(String[] all, SubLabelItem type) {
		boolean res = false;
		for (int i = 0; i < all.length; i++) {
			if (all[i].equals(type.type)) {
				res = true;
				break;
			}
		}
		return res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		marketNewManager = MarketNewManager.getInstance();
		setXTContentView(R.layout.market_choose_second_catalog_layout);

		// putAll copies only the map entries; the label lists inside are still the manager's own.
		mSubItemdata.putAll(marketNewManager.mAllSubTypeData.get(getIntent().getIntExtra("index", 1)));

		// mSelect stays empty when nothing has been saved for this index yet.
		if(marketNewManager.mSelectIndex.get(getIntent().getIntExtra("index", 1)) != null) {
			mSelect.addAll(marketNewManager.mSelectIndex.get(getIntent().getIntExtra("index", 1)));
		}
		
		mAllTitle = marketNewManager.mAllSubTypeName.get(getIntent().getIntExtra("index", 1));

		// group the current selections by their sub-category position
		for(int i = 0;i<mSubItemdata.size();i++) {
			// Example: three groups and saved items with pos 0 and 2 give buckets [a], [], [b], so
			// every group has a non-null list; items whose pos is outside 0..size-1 are dropped.
			List<SubLabelItem> hah = new ArrayList<SubLabelItem>();
			for(int j = 0;j<mSelect.size();j++) {
				if(i == mSelect.get(j).pos) {
					hah.add(mSelect.get(j));
				}
			}
			
			mSelectAdapter.put(i, hah);
		}
		
		hideXTActionBar();
		initViews();
	}

	private ListView show_sub_list;
	private Button confirm_btn;

	private void initViews() {
		findViewById(R.id.campaign_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		show_sub_list = (ListView) findViewById(R.id.show_sub_list);
		mParentMainAdapter = new ParentMainAdapter();
		show_sub_list.setAdapter(mParentMainAdapter);

		confirm_btn = (Button) findViewById(R.id.confirm_btn);

		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuild the flat list in group order from the working lists.
				mSelect.clear();
				for(int i = 0;i<mSubItemdata.size();i++) {
					mSelect.addAll(mSelectAdapter.get(i));
				}
				
				// An existing saved list is cleared and refilled in place rather than replaced.
				if(marketNewManager.mSelectIndex.get(getIntent().getIntExtra("index", 1)) ==null) {
					marketNewManager.mSelectIndex.put(getIntent().getIntExtra("index", 1), new ArrayList<SubLabelItem>());
				}else{
					marketNewManager.mSelectIndex.get(getIntent().getIntExtra("index", 1)).clear();
				}
				marketNewManager.mSelectIndex.get(getIntent().getIntExtra("index", 1)).addAll(mSelect);
				AddActionOperator.addAction("business_more_condition", getParentCondition());
				setResult(2000);
				finish();
			}
		});
	}

	/**
	 * Distinct group titles of the selections in first-seen order, each followed by a comma;
	 * groups 0, 0, 2 titled A, B, C give "A,C,", and no selections give "".
	 */
	final String getParentCondition() {
		List<String> test = new ArrayList<String>();
		StringBuilder sb = new StringBuilder("");
		for(int i = 0; i < mSelect.size(); i++){
			SubLabelItem str = mSelect.get(i);
			if(!test.contains(mAllTitle.get(str.pos).value)){
				test.add(mAllTitle.get(str.pos).value);
				sb.append(mAllTitle.get(str.pos).value).append(",");
			}
		}
		return sb.toString();
	}
	
	@Override
	public String setTag() {
		return "ChooseSecondLabelActivity";
	}

	/**
	 * Removes only the first item whose label value equals str; removing from the original by an
	 * index found in the copy, then stopping, keeps that index valid.
	 */
	final void remove(List<SubLabelItem> list, String str) {
		List<SubLabelItem> copy = new ArrayList<SubLabelItem>();
		copy.addAll(list);
		for (int i = 0; i < copy.size(); i++) {
			if (copy.get(i).type.getValue().equals(str)) {
				list.remove(i);
				break;
			}
		}
	}

	private boolean containsAll(List<CommonType> labels, String str) {
		boolean res = false;
		for (CommonType label : labels) {
			if (str.equals(label.getValue())) {
				res = true;
				break;
			}
		}
		return res;
	}
	
	/**
	 * Matches by label text, not identity, so a saved selection checks whichever grid cell has the
	 * same text.
	 */
	final boolean containsAlls(List<SubLabelItem> labels, String str) {
		boolean res = false;
		for (SubLabelItem label : labels) {
			if (str.equals(label.type.getValue())) {
				res = true;
				break;
			}
		}
		return res;
	}
	
	ParentMainAdapter mParentMainAdapter;

	/**
	 * One row per group title; each bind builds a fresh grid adapter for that position, so a
	 * recycled row never keeps another group's labels.
	 */
	class ParentMainAdapter extends BaseAdapter {

		private ParentMainAdapter() {
		}

		@Override
		public int getCount() {
			return mAllTitle.size();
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
				holder.mAllTitle = (TextView) convertView
						.findViewById(R.id.province_name);
				holder.myGridView = (MyGridView) convertView
						.findViewById(R.id.show_sub_city);
				convertView.setTag(holder);
			} else {
				holder = (ProvinceViewHolder) convertView.getTag();
			}

			holder.mAllTitle.setText(mAllTitle.get(position).value);
			// Category index 4 uses two columns and a different cell background; all others use
			// three.
			if(getIntent().getIntExtra("index", 1) == 4){
				holder.myGridView.setNumColumns(2);
			} else{
				holder.myGridView.setNumColumns(3);
			}
			CommonLabelsAdapter mCommonLabelsAdapter = new CommonLabelsAdapter(mSubItemdata.get(position), position);
			holder.myGridView.setAdapter(mCommonLabelsAdapter);
			return convertView;
		}
	}

	static class ProvinceViewHolder {
		TextView mAllTitle;
		MyGridView myGridView;
	}

	/**
	 * mCurrIndex picks which working list in mSelectAdapter this grid reads and edits.
	 */
	class CommonLabelsAdapter extends BaseAdapter {
		List<CommonType> mAllLabels;
		int mCurrIndex;
		public CommonLabelsAdapter(List<CommonType> all, int index) {
			this.mAllLabels = all;
			mCurrIndex = index;
		}

		@Override
		public int getCount() {
			return mAllLabels == null ? 0 : mAllLabels.size();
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
						R.layout.second_condition_item_layout, null);
				holder.text = (CheckedTextView) convertView
						.findViewById(R.id.label_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(mAllLabels.get(position).getValue());
			
			// Checked state is recomputed from the working list on every bind, because recycled
			// cells keep their old state.
			if(containsAlls(mSelectAdapter.get(mCurrIndex), mAllLabels.get(position).getValue())){
				holder.text.setChecked(true);
			}else{
				holder.text.setChecked(false);
			}
			
			if (getIntent().getIntExtra("index", 1) == 4) {
				holder.text
						.setBackgroundResource(R.drawable.choose_second_condition_selector);
			} else {
				holder.text
						.setBackgroundResource(R.drawable.choose_second_condition_selector2);
			}

			holder.text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unchecking removes the first entry with the same text from this group's
					// list.
					if (holder.text.isChecked()) {
						holder.text.setChecked(false);
						if(containsAlls(mSelectAdapter.get(mCurrIndex), mAllLabels.get(position).getValue())) {
							remove(mSelectAdapter.get(mCurrIndex), mAllLabels.get(position).getValue());
						}
					} else {
						// The first cell is special: if its text is "不限", the group's list is
						// cleared first; either way a new CommonType holding the text is stored.
						if(position == 0) {
							SubLabelItem temp = new SubLabelItem();
							temp.pos = mCurrIndex;
							CommonType item = new CommonType();
							// choosing "不限" (no limit) drops every other choice of this group
							if("不限".equals(mAllLabels.get(position).getValue())) {
								mSelectAdapter.get(mCurrIndex).clear();
								item.setValue(("不限"));
							}else{
								item.setValue(mAllLabels.get(position).getValue());
							}
							temp.type = item;
							mSelectAdapter.get(mCurrIndex).add(temp);
						} else{
							SubLabelItem temp = new SubLabelItem();
							temp.pos = mCurrIndex;
							// Other cells store the shown CommonType itself, then any "不限" entry
							// is removed; e.g. [不限] plus tapping B becomes [不限, B], then [B].
							temp.type = (mAllLabels.get(position));
							mSelectAdapter.get(mCurrIndex).add(temp);
							if(containsAlls(mSelectAdapter.get(mCurrIndex), ("不限"))) {
								remove(mSelectAdapter.get(mCurrIndex), ("不限"));
							}
						}
						holder.text.setChecked(true);
					}
					// Refreshing the outer list rebuilds every grid from the working lists, so a
					// cleared or removed "不限" shows at once.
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
