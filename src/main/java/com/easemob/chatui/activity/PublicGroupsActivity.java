package com.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.adapter.GroupBaseAdapter;
import com.melnotia.financeapp.base.XTActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开群: the public groups from the server; a tap opens GroupSimpleDetailActivity to join.
 */
public class PublicGroupsActivity extends XTActionBarActivity {
	private static final String TAG = PublicGroupsActivity.class.getSimpleName();
	private ListView listView;
	private final List<EMGroupInfo> groupsList = new ArrayList<EMGroupInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.public_groups_activity);
		getXTActionBar().setTitleText("公开群");
		listView = (ListView) findViewById(R.id.public_groups_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(PublicGroupsActivity.this, GroupSimpleDetailActivity.class)
						.putExtra("groupinfo", groupsList.get(position)));
			}
		});
		loadGroups();
	}

	private void loadGroups() {
		showProgressDialog("正在加载");
		new Thread(new Runnable() {
			public void run() {
				try {
					final List<EMGroupInfo> groups = EMGroupManager.getInstance().getAllPublicGroupsFromServer();
					runOnUiThread(new Runnable() {
						public void run() {
							removeProgressDialog();
							groupsList.clear();
							groupsList.addAll(groups);
							listView.setAdapter(new GroupBaseAdapter(PublicGroupsActivity.this, 1, groupsList, null));
						}
					});
				} catch (final EaseMobException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							removeProgressDialog();
							Toast.makeText(PublicGroupsActivity.this, "加载公开群失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	@Override
	public String setTag() {
		return TAG;
	}
}
