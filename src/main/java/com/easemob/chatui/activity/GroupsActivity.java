/*
 * Lists the groups the chat SDK holds locally, under a search bar added as the list header. An
 * action-bar button opens the public group list. Typing filters the list through the adapter's
 * filter. Row 0 starts NewGroupActivity, and any other row opens ChatActivity for the matching
 * group. onResume re-reads the SDK list and installs a fresh adapter. The static instance points
 * at the live activity between onCreate and onDestroy.
 */
package com.easemob.chatui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatui.adapter.GroupAdapter;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupsActivity extends XTActionBarActivity {
	private final static String TAG = GroupsActivity.class.getSimpleName();
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of this screen
	 * is alive.
	 */
	public static GroupsActivity instance;
	private View convertView;
	private ListView groupListView;
	
	protected List<EMGroup> grouplist;
	GroupAdapter groupAdapter;
	InputMethodManager inputMethodManager;
	/**
	 * The list as returned by the SDK. grouplist is a separate ArrayList copy of it, and that copy
	 * is what the adapter receives.
	 */
	private List<EMGroup> orginalGroupList;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.groups_activity);
		MobclickAgent.onEvent(this, "GroupListViewController", "onclick");
		instance = this;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		
		getXTActionBar().setTitleText("群组");
		
		ImageButton ivAdd = new ImageButton(this);
		ivAdd.setImageResource(R.drawable.ic_add_public_group);
		// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
		// Passing null removes the default button background around the icon.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			ivAdd.setBackground(null);
		}else {
			ivAdd.setBackgroundDrawable(null);
		}
		
		getXTActionBar().addRightView(ivAdd, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(GroupsActivity.this, "PublicGroupListViewController", "onclick");
				startActivity(new Intent(GroupsActivity.this, PublicGroupsActivity.class));
			}
		});
		
		
		// 显示群聊列表
		orginalGroupList = EMGroupManager.getInstance().getAllGroups();
		grouplist = new ArrayList<EMGroup>();
		grouplist.addAll(orginalGroupList);
		groupListView = (ListView)findViewById(R.id.groups_listView);
		groupAdapter = new GroupAdapter(this, 1, grouplist, null);

		
		convertView = LayoutInflater.from(GroupsActivity.this).inflate(R.layout.search_bar_view, null);
		final EditText query = (EditText) convertView.findViewById(com.easemob.chatui.R.id.query);
		final ImageButton clearSearch = (ImageButton) convertView.findViewById(com.easemob.chatui.R.id.search_clear);

		// 搜索框
		query.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke re-runs the adapter filter. The clear button is visible only
				// while the query has at least one character.
				groupAdapter.getFilter().filter(s);
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		clearSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with an empty string, which resets the
				// filter and hides the clear button.
				query.getText().clear();
			}
		});

		// Before Android 4.4 a header can only be added before the adapter is set.
		groupListView.addHeaderView(convertView);
		groupListView.setAdapter(groupAdapter);

		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 opens group creation. Any other row is mapped to an adapter item by
				// subtracting 1 (the one header), so indexes here are not adapter indexes.
				if (position == 0) {// 新建群聊
					MobclickAgent.onEvent(GroupsActivity.this, "CreateGroupViewController", "onclick");
					startActivityForResult(new Intent(GroupsActivity.this, NewGroupActivity.class), 0);
				} else {
					// 进入群聊
					MobclickAgent.onEvent(GroupsActivity.this, "ChatViewController", "onclick");
					Intent intent = new Intent(GroupsActivity.this, ChatActivity.class);
					// position 是 + 1
					
					intent.putExtra("chatType", 2);
					// Tapping the first group row (position 1) reads adapter item 0. chatType 2
					// goes to ChatActivity together with that group's id.
					intent.putExtra("groupId", ((EMGroup) groupAdapter.getItem(position-1)).getGroupId());
					startActivityForResult(intent, 0);
				}
			}
		});

		groupListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the list hides the keyboard unless the window's soft input mode is
				// already STATE_HIDDEN. Returning false lets the list still handle the touch for
				// scrolling and clicks.
				if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
					if (getCurrentFocus() != null)
						inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreate too, and on every return to this screen. It rebuilds the copy and
		// the adapter so the list reflects the SDK's current groups.
		orginalGroupList = EMGroupManager.getInstance().getAllGroups();
		grouplist = new ArrayList<EMGroup>();
		grouplist.addAll(orginalGroupList);
		groupAdapter = new GroupAdapter(this, 1, grouplist, null);
		groupListView.setAdapter(groupAdapter);
		groupAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance=null;
	}

	@Override
	public String setTag() {
		return TAG;
	}
}
