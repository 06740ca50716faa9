package com.melnotia.financeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.activity.ChatActivity;
import com.easemob.chatui.activity.GroupSimpleDetailActivity;
import com.easemob.chatui.activity.GroupsActivity;
import com.easemob.chatui.activity.NewFriendsMsgActivity;
import com.easemob.chatui.activity.NewGroupActivity;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.SplashActivity;
import com.melnotia.financeapp.activities.message.FriendPickActivity;
import com.melnotia.financeapp.activities.message.NotifyDetailActivity;
import com.melnotia.financeapp.activities.message.RecentMsgFragment;
import com.melnotia.financeapp.activities.moments.CircleDetailActivity;
import com.melnotia.financeapp.activities.moments.GroupSettingActivity;
import com.melnotia.financeapp.commons.Config;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.commons.UserToken;
import com.melnotia.financeapp.receiver.PushDemoReceiver;
import com.melnotia.financeapp.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/** Chat, recent conversations, groups, notices, push (Easemob chat and Getui stand-ins). */
public class MessagesTest extends AppTestBase {

	interface Step {
		void run() throws Exception;
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Before
	public void endChatSession() {
		MyApplication.hxSDKHelper.logout(null);
		// the app's own process runs in the foreground, as on a device
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(),
				android.os.Process.myPid(), new String[] {app().getPackageName()});
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	/** Logs 10001 in as the user does; the login loads his friends. */
	private static MainActivity logIn() {
		MainActivity main = follow(logInThroughScreen("13800000001"));
		waitFor(() -> MyApplication.getInstance().getContactList().containsKey("10002"));
		return main;
	}

	/** Moments tab, then its message icon. */
	private static ActivityController<RecentMsgFragment> openRecent(MainActivity main) {
		click(main, R.id.main_tab_moments);
		click(main, R.id.entermsg);
		return Robolectric.buildActivity(RecentMsgFragment.class, nextStarted()).setup();
	}

	/** A text 10002 sends to 10001, handed over by the chat SDK as from the chat server. */
	private static void receive(String text) {
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.setFrom("10002");
		m.setReceipt("10001");
		m.addBody(new TextMessageBody(text));
		EMChatManager.getInstance().receiveMessage(app(), m);
		idleFor(100);
	}

	/** Runs what another user does on his own device, then logs the chat back in as 10001. */
	private static void asUser(String uid, Step step) throws Exception {
		EMCallBack none = new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		};
		EMChatManager.getInstance().login(uid, "pwd", none);
		step.run();
		EMChatManager.getInstance().login("10001", "pwd", none);
	}

	private static ListView recentList(ActivityController<RecentMsgFragment> recent) {
		return (ListView) recent.get().findViewById(R.id.recentMsg_listView);
	}

	private static View rowView(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The first row that passes the test, or -1. */
	private static int row(ListView list, Predicate<Integer> test) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (test.test(i)) {
				return i;
			}
		}
		return -1;
	}

	private static int rowOf(ListView list, String username) {
		return row(list, i -> username.equals(((EMContact) list.getAdapter().getItem(i)).getUsername()));
	}

	private static int rowNamed(ListView list, int id, String name) {
		return row(list, i -> rowView(list, i).findViewById(id) != null && name.equals(text(rowView(list, i), id)));
	}

	private static void tapRow(ListView list, int position) {
		list.performItemClick(rowView(list, position), position, position);
		idleFor(100);
	}

	private static View find(View v, Predicate<View> test) {
		for (int i = 0; !test.test(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), test);
			if (found != null) {
				return found;
			}
		}
		return test.test(v) ? v : null;
	}

	private static View withText(Activity activity, String label) {
		return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()));
	}

	/** A section of the recent screen's groups tab: 0 public, 1 created, 2 joined. */
	private static ListView groupSection(ActivityController<RecentMsgFragment> recent, int section) {
		click(recent.get(), R.id.recentMsg_tab_friend);
		ListView sections = (ListView) recent.get().findViewById(R.id.elv_account);
		return (ListView) rowView(sections, section + 1).findViewById(R.id.lv_account);
	}

	private static String chatLine(ChatActivity chat, int position) {
		View row = rowView((ListView) chat.findViewById(R.id.chat_list), position);
		return text(row, R.id.chat_from) + ":" + text(row, R.id.chat_content);
	}

	@Test
	public void chatWithFriendShowsBothSides() {
		MainActivity main = logIn();
		receive("在吗");
		ActivityController<RecentMsgFragment> recent = openRecent(main);
		tapRow(recentList(recent), rowOf(recentList(recent), "10002"));
		ChatActivity chat = follow(nextStarted());
		assertEquals("李娜:在吗", chatLine(chat, 0));

		((EditText) chat.findViewById(R.id.chat_input)).setText("在，请讲");
		click(chat, R.id.chat_send);
		assertEquals("我:在，请讲", chatLine(chat, 1));
		assertEquals("10002", EMChatManager.getInstance().getConversation("10002").getLastMessage().getTo());
		receive("好的");
		assertEquals("李娜:好的", chatLine(chat, 2));
	}

	@Test
	public void unreadCountShowsOnMomentsAndInRecent() {
		MainActivity main = logIn();
		click(main, R.id.main_tab_moments);
		receive("你好");
		receive("看下这个项目");
		TextView badge = (TextView) main.findViewById(R.id.unread_msg_number);
		assertEquals("2", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		click(main, R.id.entermsg);
		ListView list = (ListView) ((RecentMsgFragment) follow(nextStarted())).findViewById(R.id.recentMsg_listView);
		View row = rowView(list, rowOf(list, "10002"));
		assertEquals("李娜", text(row, R.id.name));
		assertEquals("2", text(row, R.id.unread_msg_number));
		assertEquals("看下这个项目", text(row, R.id.message));
	}

	@Test
	public void deleteConversationRemovesItsRowAndUnread() {
		MainActivity main = logIn();
		receive("你好");
		ActivityController<RecentMsgFragment> recent = openRecent(main);
		final int position = rowOf(recentList(recent), "10002");
		RoboMenuItem delete = new RoboMenuItem(R.id.delete_conversation) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
		assertTrue(recent.get().onContextItemSelected(delete));
		assertEquals(-1, rowOf(recentList(recent), "10002"));
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("10002"));
		assertEquals(View.GONE, main.findViewById(R.id.unread_msg_number).getVisibility());
	}

	@Test
	public void pickFriendStartsChatThatRecentLists() {
		ActivityController<RecentMsgFragment> recent = openRecent(logIn());
		click(recent.get(), R.id.recentMsg_add_chat);
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_group);
		menu.performItemClick(null, 0, 0);
		FriendPickActivity pick = follow(nextStarted());
		ListView friends = (ListView) find(pick.getWindow().getDecorView(), v -> v instanceof ListView);
		waitFor(() -> friends.getAdapter().getCount() > 0);
		tapRow(friends, 0);
		Intent chatIntent = nextStarted();
		assertEquals("10002", chatIntent.getStringExtra("userId"));
		ChatActivity chat = follow(chatIntent);
		assertNotNull(withText(chat, "李娜"));
		((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
		click(chat, R.id.chat_send);

		recent.pause().resume();
		assertTrue(rowOf(recentList(recent), "10002") >= 0);
	}

	@Test
	public void joinPublicGroupFromRecentGroups() throws Exception {
		asUser("10002", () -> EMGroupManager.getInstance().createPublicGroup("理财交流群", "", null, false));
		ActivityController<RecentMsgFragment> recent = openRecent(logIn());
		idleFor(500);
		ListView publicGroups = groupSection(recent, 0);
		int position = rowNamed(publicGroups, R.id.group_name, "理财交流群");
		publicGroups.performItemClick(null, position, position);
		GroupSimpleDetailActivity detail = follow(nextStarted());
		View page = detail.getWindow().getDecorView();
		waitFor(() -> "李娜".equals(text(page, R.id.tv_admin)));
		assertEquals("1人", text(page, R.id.tv_munber));
		click(detail, R.id.btn_add_to_group);
		waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_FIRST_USER);
		String groupId = ((EMGroupInfo) detail.getIntent().getSerializableExtra("groupinfo")).getGroupId();
		assertTrue(EMGroupManager.getInstance().getGroup(groupId).getMembers().contains("10001"));
	}

	@Test
	public void createGroupListsItUnderMine() {
		ActivityController<RecentMsgFragment> recent = openRecent(logIn());
		click(recent.get(), R.id.recentMsg_tab_friend);
		click(recent.get(), R.id.new_create_group);
		Intent request = nextStarted();
		NewGroupActivity create = follow(request);
		((EditText) create.findViewById(R.id.edit_group_name)).setText("并购项目组");
		click(create, R.id.btn_create_group);
		waitFor(create::isFinishing);
		shadowOf(recent.get()).receiveResult(request, shadowOf(create).getResultCode(), null);
		waitFor(() -> rowNamed(groupSection(recent, 1), R.id.group_name, "并购项目组") >= 0);
		for (EMGroup g : EMGroupManager.getInstance().getAllGroups()) {
			if ("并购项目组".equals(g.getGroupName())) {
				assertEquals("[10001]", g.getMembers().toString());
			}
		}
	}

	@Test
	public void groupSettingsBlockAndMute() throws Exception {
		logIn();
		final EMGroup[] group = new EMGroup[1];
		asUser("10002", () -> group[0] = EMGroupManager.getInstance().createPublicGroup("投资人群", "", null, false));
		EMGroupManager.getInstance().joinGroup(group[0].getGroupId());
		GroupsActivity groups = launch(GroupsActivity.class);
		ListView list = (ListView) groups.findViewById(R.id.groups_listView);
		tapRow(list, rowNamed(list, R.id.group_name, "投资人群"));
		ChatActivity chat = follow(nextStarted());
		withText(chat, "群设置").performClick();
		GroupSettingActivity setting = follow(nextStarted());

		click(setting, R.id.r2_switch_block_groupmsg);
		waitFor(() -> setting.findViewById(R.id.iv_switch_unremain_groupmsg).getVisibility() == View.VISIBLE);
		assertTrue(EMChatManager.getInstance().getChatOptions().getReceiveNoNotifyGroup().contains(group[0].getGroupId()));
		click(setting, R.id.rl_switch_block_groupmsg);
		waitFor(() -> group[0].isMsgBlocked());
	}

	@Test
	public void groupApplicationShowsInGroupNotices() throws Exception {
		MainActivity main = logIn();
		final EMGroup mine = EMGroupManager.getInstance().createPublicGroup("私募圈", "", null, true);
		asUser("10003", () -> EMGroupManager.getInstance().applyJoinToGroup(mine.getGroupId(), "想加入"));
		ActivityController<RecentMsgFragment> recent = openRecent(main);
		int position = rowOf(recentList(recent), "item_new_friends");
		assertEquals("1", text(rowView(recentList(recent), position), R.id.unread_msg_number));
		tapRow(recentList(recent), position);
		NewFriendsMsgActivity notices = follow(nextStarted());
		View row = rowView((ListView) notices.findViewById(R.id.list), 0);
		assertEquals("私募圈", text(row, android.R.id.text1));
		assertEquals("想加入", text(row, android.R.id.text2));
	}

	@Test
	public void noticeOpensItsMoment() throws Exception {
		// 10003 praises 10001's moment through his own app
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v2/group/praisesend?uid=10003&rid=30001").openConnection();
		c.setRequestMethod("POST");
		assertEquals(200, c.getResponseCode());
		ActivityController<RecentMsgFragment> recent = openRecent(logIn());
		tapRow(recentList(recent), rowOf(recentList(recent), "item_new_notify"));
		NotifyDetailActivity notices = follow(nextStarted());
		ListView list = (ListView) notices.findViewById(R.id.notify_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		rowView(list, rowNamed(list, R.id.content_tv, "王强赞了你的动态")).performClick();
		Intent target = nextStarted();
		assertEquals(CircleDetailActivity.class.getName(), target.getComponent().getClassName());
		assertEquals("30001", target.getStringExtra("rid"));
	}

	/** The broadcast the Getui SDK sends for a pass-through message. */
	private static void push(String payload) {
		app().sendBroadcast(new Intent(app(), PushDemoReceiver.class).putExtra("action", 10001)
				.putExtra("payload", payload.getBytes()).putExtra("taskid", "t1").putExtra("messageid", "m1"));
		idleFor(100);
	}

	private static void assertOpensMoment(Intent target) {
		assertEquals(CircleDetailActivity.class.getName(), target.getComponent().getClassName());
		assertEquals("30001", target.getStringExtra("rid"));
	}

	@Test
	public void pushOpensTheMoment() {
		logIn();
		push("{\"code\":\"1002\",\"rid\":\"30001\"}");
		assertOpensMoment(nextStarted());
	}

	@Test
	public void pushWhileSignedOutOpensTheMomentAfterAutoLogin() {
		PreferenceUtils.init(app());
		PreferenceUtils.getInstance().saveVersion(CommonUtil.getVersionCode(app()));
		PreferenceUtils.getInstance().saveUserToken(new UserToken(StartTest.SEED_TOKEN_10001, "10001"));
		Config.getInstance(app()).setAutoLogin(true);
		push("{\"code\":\"1002\",\"rid\":\"30001\"}");
		Intent splash = nextStarted();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		follow(splash);
		follow(nextStarted());
		assertOpensMoment(nextStarted());
	}

	@Test
	public void newMessageNotificationOpensRecent() throws Exception {
		MainActivity main = logIn();
		click(main, R.id.main_tab_moments);
		receive("你好");
		List<Notification> all = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, all.size());
		all.get(0).contentIntent.send();
		assertEquals(RecentMsgFragment.class.getName(), nextStarted().getComponent().getClassName());
	}
}
