/*
 * Lists chat groups by name and narrows them with a case-sensitive substring filter, showing the
 * match count in a TextView supplied by the caller. The displayed list is the caller's own list,
 * which the filter clears and refills in place. A separate snapshot copy keeps the full set to
 * filter from. After the caller reloads its list it must call resetSnapshot, so that later
 * filtering starts from the new data.
 */
package com.melnotia.financeapp.activities.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.melnotia.financeapp.R;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoAdapter extends ArrayAdapter<EMGroup> {
    private Context mContext;
	private List<EMGroup> groupInfoList;
	/**
	 * Full unfiltered set. The filter holds this same list object, so refilling it in
	 * resetSnapshot is also seen by a filter that already exists.
	 */
	private List<EMGroup> groupCopyList;
	private LayoutInflater inflater;
	private boolean notiyfyByFilter;
	/**
	 * A value of 2 picks the joined-group count text in publishResults; any other value picks the
	 * created-group text.
	 */
	int flag = 1;
	private TextView mTextView ;
	
	/**
	 * The caller's list is kept by reference and becomes the displayed list, so filtering rewrites
	 * the caller's own list; the snapshot is copied from it only once, here.
	 */
	public GroupInfoAdapter(Context context, int textViewResourceId, List<EMGroup> objects,TextView textView,int flag) {
		super(context, textViewResourceId);
		this.flag=flag;
		this.mTextView=textView;
		this.mContext=context;
		inflater = LayoutInflater.from(context);
		this.groupInfoList = objects;
		groupCopyList = new ArrayList<EMGroup>();
		groupCopyList.addAll(groupInfoList);
	}

	/**
	 * Call after changing the caller's list outside the filter; without it, an empty query would
	 * restore the old groups.
	 */
	public void resetSnapshot() {
		groupCopyList.clear();
		groupCopyList.addAll(groupInfoList);
	}

	@Override
	public int getCount() {
		// Counts the displayed list, which may be filtered, rather than ArrayAdapter's own
		// storage, which this constructor's super call leaves empty.
		return groupInfoList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.group_item_layout, null);
			holder.groupName = (TextView) convertView.findViewById(R.id.group_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.groupName.setText(groupInfoList.get(position).getGroupName());
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (myFilter == null) {
			// Created once over the snapshot, which resetSnapshot takes again after each reload.
			myFilter = new MyFilter(groupCopyList);
		}
		return myFilter;
	}

	static class ViewHolder {
		TextView groupName;
	}

	private MyFilter myFilter;
	private class MyFilter extends Filter {
		List<EMGroup> mOriginalList = null;

		public MyFilter(List<EMGroup> myList) {
			this.mOriginalList = myList;
		}

		@Override
		protected synchronized FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			if (mOriginalList == null) {
				mOriginalList = new ArrayList<EMGroup>();
			}
			if (prefix == null || prefix.length() == 0) {
				results.values = groupCopyList;
				results.count = groupCopyList.size();
			} else {
				final String prefixString = prefix.toString();
				final int count = mOriginalList.size();
				final ArrayList<EMGroup> newValues = new ArrayList<EMGroup>();

				for (int i = 0; i < count; i++) {
					final EMGroup value = mOriginalList.get(i);
					// Groups with a null or empty name never match a non-empty query.
					if (!TextUtils.isEmpty(value.getGroupName()) && value.getGroupName().contains(prefixString)) {
						newValues.add(value);
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread. results.values is either the snapshot or a fresh list, never
			// groupInfoList itself, so clearing first loses nothing.
			groupInfoList.clear();
			groupInfoList.addAll((List<EMGroup>) results.values);
			// When nothing matches, the list is invalidated instead of being notified of a change.
			if (results.count > 0) {
				notiyfyByFilter = true;
				notifyDataSetChanged();
				notiyfyByFilter = false;
			} else {
				notifyDataSetInvalidated();
			}
			// For example, 3 matches with flag 2 formats me_join_group with the count 3.
			if(flag==2){
				mTextView.setText(mContext.getResources().getString(R.string.me_join_group,results.count));
			}else{
				mTextView.setText(mContext.getResources().getString(R.string.me_create_group,results.count));
			}
		}
	}
}
