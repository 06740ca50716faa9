/*
 * Popup that shows a vertical list of strings from the group_list layout and reports taps through
 * a caller-supplied item click listener. init builds the content view and its GroupAdapter once
 * per window, and setGroups later swaps the adapter's list and redraws it. The window takes focus
 * and dismisses on outside touches over a transparent background.
 */
package com.melnotia.financeapp.activities.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnotia.financeapp.R;

import java.util.ArrayList;
import java.util.List;

public class ListMenuPopWindow extends PopupWindow {

	private Context mContext;
	private ListView listView;
	private List<String> groups;
	private GroupAdapter groupAdapter;
	private View contentView;
	private AdapterView.OnItemClickListener onItemClickListener;

	public ListMenuPopWindow(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public ListMenuPopWindow(int width, int height, Context context) {
		super(width, height);
		mContext = context;
		init(context);
	}

	private void init(Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.group_list, null);
		listView = (ListView) contentView.findViewById(R.id.lv_group);
		groups = new ArrayList<String>();
		groupAdapter = new GroupAdapter(mContext, groups);
		listView.setAdapter(groupAdapter);
		setContentView(contentView);
		// A background drawable is set, even a transparent one, because PopupWindow relies on its
		// background for outside-touch and back-key dismissal on older Android versions.
		setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(true);
		if(onItemClickListener != null){
			listView.setOnItemClickListener(onItemClickListener);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
		// The listener is attached to the list right away, so setting it at any time after
		// construction takes effect.
		listView.setOnItemClickListener(onItemClickListener);
	}

	public void setGroups(List<String> groups) {
		// The list is kept by reference, not copied, so later changes to the caller's list show
		// after the next notifyDataSetChanged. It must not be null, since getCount calls size on
		// it.
		this.groups = groups; 
		groupAdapter.setGroups(groups);
		groupAdapter.notifyDataSetChanged();
	}

	public static class GroupAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater mLayoutInflater;
		private List<String> groups;

		public GroupAdapter(Context context, List<String> groups) {
			this.mContext = context;
			this.groups = groups;
			mLayoutInflater = LayoutInflater.from(mContext);
		}

		/**
		 * Only swaps the reference; a redraw still needs notifyDataSetChanged, as setGroups does.
		 */
		public void setGroups(List<String> groups){
			this.groups = groups;
		}

		public int getCount() {
			return groups.size();
		}

		public Object getItem(int position) {
			return groups.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.group_item, null);
				// The tag can be set before the TextView is looked up because it is the same
				// holder object, which is filled in on the next line.
				convertView.setTag(holder);
				holder.groupItemTextView = (TextView) convertView
						.findViewById(R.id.tv_group_item);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.groupItemTextView.setText(groups.get(position));

			return convertView;
		}

		static class ViewHolder {
			TextView groupItemTextView;
		}

	}

}
