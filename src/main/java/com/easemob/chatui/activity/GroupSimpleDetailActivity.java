/*
 * Shows one group chosen on another screen and lets the user join it. initView reads the group id
 * and name from the "groupinfo" intent extra. loadGroupInfo then fetches the full group on a
 * worker thread, stores it in the group field and passes its owner id to getUserFromServer. That
 * method's success or error callback fills in owner, member count, description and the join
 * button. A fetched owner profile is also posted to mHandler with code 1000, which saves it
 * locally and adds it to the app contact list. addToGroup relies on the group field that
 * loadGroupInfo stored.
 */
package com.easemob.chatui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatui.db.UserDao;
import com.easemob.chatui.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.HashMap;

/**
 * 群组详情简单版
 * 
 */
public class GroupSimpleDetailActivity extends XTActionBarActivity {
	static final String TAG = GroupSimpleDetailActivity.class.getSimpleName();
	Button btn_add_group;
	EMGroup group;
	String groupid;
	TextView tv_admin;
	TextView tv_introduction;
	TextView memberNum;
	UserDao userDao;

	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// msg.obj is cast before the switch, so every message sent here must carry a User or
			// null in obj. Only code 1000 acts on it.
			User user = (User) msg.obj;
			switch (msg.what) {
			case 1000: {
				Log.d(TAG, "handleMessage : MSG_GET_USER_FROM_ADD_CONTACT ");
				userDao.saveContact(user);
				MyApplication.getInstance().getContactList().put(user.getUsername(), user);
			}
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}

	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.group_simle_details_activity);
		initView();

		// userDao is created before loadGroupInfo starts, so it exists before any code-1000
		// message can arrive.
		userDao = new UserDao(this);
		loadGroupInfo();

	}

	private void initView() {
		memberNum = (TextView) findViewById(R.id.tv_munber);
		tv_admin = (TextView) findViewById(com.easemob.chatui.R.id.tv_admin);
		btn_add_group = (Button) findViewById(com.easemob.chatui.R.id.btn_add_to_group);

		tv_introduction = (TextView) findViewById(com.easemob.chatui.R.id.tv_introduction);

		// The intent must carry an EMGroupInfo under "groupinfo". Only its id and name are used
		// here; everything else comes from the server.
		EMGroupInfo groupInfo = (EMGroupInfo) getIntent().getSerializableExtra("groupinfo");
		// 获取传过来的groupid
		groupid = groupInfo.getGroupId();

		String groupName = groupInfo.getGroupName();

		getXTActionBar().setTitleText(groupName);

	}

	/**
	 * Issues a GET to GET_USER_INFO + "/" + uid + "?" plus the query string built from an empty
	 * parameter map. The parsed User is forwarded to mHandler under the caller's code in what. For
	 * example, loadGroupInfo passes the owner id and 1000.
	 */
	final void getUserFromServer(String uid, final int what) {
		Log.d(TAG, "MainActivity getUser with " + uid + " from " + what);
		HashMap<String, String> params = new HashMap<String, String>();

		RequestParamsWrapper params1 = new RequestParamsWrapper(params, false);

		GsonRequest<User> gsonRequest = new GsonRequest<>(BizConstants.GET_USER_INFO + "/" + uid + "?" + params1.getParamsString(), User.class,
				new Response.Listener<User>() {

					@Override
					public void onResponse(User u) {
						if (u != null) {
							Log.d(TAG, " User :" + u);
							// With what = 1000 this lands in the handler branch that stores the
							// owner as a contact. A null response skips this block entirely,
							// leaving the screen and progress dialog as they were.
							Message msg = mHandler.obtainMessage(what);
							msg.obj = u;
							mHandler.sendMessage(msg);
							removeProgressDialog();

							if (u != null)
								tv_admin.setText(u.getNick());
							else
								tv_admin.setText(group.getOwner());
							// Displays the member count followed by "人", e.g. a group with 12
							// members shows "12人".
							memberNum.setText(group.getMembers().size() + "人");
							tv_introduction.setText(group.getDescription());

							// The button is first set to a disabled "已加入". It is re-enabled with
							// the join label only when the current user is not in the member list,
							// and is shown in either case.
							btn_add_group.setEnabled(false);
							btn_add_group.setText("已加入");
							btn_add_group.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_btn_bg));
							if (!group.getMembers().contains(EMChatManager.getInstance().getCurrentUser())) {
								// 如果不是群成员，才能申请加群，可能已经在群里了
								btn_add_group.setEnabled(true);
								btn_add_group.setText(getString(com.easemob.chatui.R.string.To_join_the_chat));
								btn_add_group.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_btn_bg));
							}
							btn_add_group.setVisibility(View.VISIBLE);
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Same layout as the success path, except the owner's raw id is shown
						// instead of a nickname.
						Log.e(TAG, "MainActivity onErrorResponse" + error.toString());
						removeProgressDialog();
						tv_admin.setText(group.getOwner());
						memberNum.setText(group.getMembers().size() + "人");
						tv_introduction.setText(group.getDescription());

						btn_add_group.setEnabled(false);
						btn_add_group.setText("已加入");
						btn_add_group.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_btn_bg));
						if (!group.getMembers().contains(EMChatManager.getInstance().getCurrentUser())) {
							// 如果不是群成员，才能申请加群，可能已经在群里了
							btn_add_group.setEnabled(true);
							btn_add_group.setText(getString(com.easemob.chatui.R.string.To_join_the_chat));
							btn_add_group.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_btn_bg));
						}
						btn_add_group.setVisibility(View.VISIBLE);
					}
				});
		performRequest(gsonRequest);
	}

	private void loadGroupInfo() {
		// Runs the server fetch on a new thread so the UI thread stays free. group must be
		// assigned before getUserFromServer, because both of its callbacks read it.
		showProgressDialog("正在加载");

		new Thread(new Runnable() {
			public void run() {
				try {
					// 从服务器获取详情
					group = EMGroupManager.getInstance().getGroupFromServer(groupid);
					getUserFromServer(group.getOwner(), 1000);

				} catch (final EaseMobException e) {
					e.printStackTrace();
					// The message is resolved on the worker thread and captured as final for the
					// UI-thread Runnable, which appends the exception text.
					final String st1 = getResources().getString(com.easemob.chatui.R.string.Failed_to_get_group_chat_information);
					runOnUiThread(new Runnable() {
						public void run() {
							removeProgressDialog();
							Toast.makeText(GroupSimpleDetailActivity.this, st1 + e.getMessage(), Toast.LENGTH_SHORT).show();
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

	/**
	 * 加入群聊
	 */
	public void addToGroup(View v) {

		// Looks up all five strings on the UI thread before starting the worker, since the
		// Runnables can only capture final locals.
		MobclickAgent.onEvent(this, "JoinGroupAction", "onclick");
		final String st1 = getResources().getString(com.easemob.chatui.R.string.Is_sending_a_request);
		final String st2 = getResources().getString(com.easemob.chatui.R.string.Request_to_join);
		final String st3 = getResources().getString(com.easemob.chatui.R.string.send_the_request_is);
		final String st4 = getResources().getString(com.easemob.chatui.R.string.Join_the_group_chat);
		final String st5 = getResources().getString(com.easemob.chatui.R.string.Failed_to_join_the_group_chat);

		showProgressDialog(st1, false);
		new Thread(new Runnable() {

			public void run() {
				// Members-only groups get a join application carrying st2 as its reason; any other
				// group is joined directly. The group field must already be loaded by
				// loadGroupInfo.
				try {
					// 如果是membersOnly的群，需要申请加入，不能直接join
					if (group.isMembersOnly())
						EMGroupManager.getInstance().applyJoinToGroup(groupid, st2);
					else
						EMGroupManager.getInstance().joinGroup(groupid);
					runOnUiThread(new Runnable() {
						public void run() {
							removeProgressDialog();

							// isMembersOnly is checked again to pick the outcome. An application
							// only shows the "request sent" toast. A direct join sets
							// RESULT_FIRST_USER for the caller and relabels the button "已加入". Both
							// outcomes disable the button.
							if (group.isMembersOnly())
								Toast.makeText(GroupSimpleDetailActivity.this, st3, Toast.LENGTH_SHORT).show();
							else {
								Toast.makeText(GroupSimpleDetailActivity.this, st4, Toast.LENGTH_SHORT).show();
								setResult(RESULT_FIRST_USER);
								btn_add_group.setText("已加入");
							}
							btn_add_group.setEnabled(false);
						}
					});

				} catch (final EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							removeProgressDialog();
							Toast.makeText(GroupSimpleDetailActivity.this, st5 + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		}).start();

	}

}
