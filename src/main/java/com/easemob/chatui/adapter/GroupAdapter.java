package com.easemob.chatui.adapter;

import android.content.Context;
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

/**
 * Rows of groups by name. The filter keeps the groups whose name contains the query and, when a
 * count view is given, shows the number found there.
 */
public class GroupAdapter extends ArrayAdapter<EMGroup> {
	private final List<EMGroup> allGroups;
	private final TextView countView;
	private Filter filter;

	public GroupAdapter(Context context, int res, List<EMGroup> groups, TextView countView) {
		super(context, res, groups);
		this.allGroups = new ArrayList<EMGroup>(groups);
		this.countView = countView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.group_item_layout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.group_name)).setText(getItem(position).getGroupName());
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence query) {
					List<EMGroup> found = new ArrayList<EMGroup>();
					for (EMGroup group : allGroups) {
						String name = group.getGroupName();
						if (query == null || (name != null && name.contains(query))) {
							found.add(group);
						}
					}
					FilterResults results = new FilterResults();
					results.values = found;
					results.count = found.size();
					return results;
				}

				@Override
				@SuppressWarnings("unchecked")
				protected void publishResults(CharSequence query, FilterResults results) {
					setNotifyOnChange(false);
					clear();
					addAll((List<EMGroup>) results.values);
					notifyDataSetChanged();
					if (countView != null) {
						countView.setText(String.valueOf(results.count));
					}
				}
			};
		}
		return filter;
	}
}
