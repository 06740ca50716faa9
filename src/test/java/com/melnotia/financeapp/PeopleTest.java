package com.melnotia.financeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.easemob.chatui.activity.ChatActivity;
import com.melnotia.financeapp.activities.FriendsRecommendsActivity;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.moments.CommonFriendsActivity;
import com.melnotia.financeapp.activities.moments.HisDynamicActivity;
import com.melnotia.financeapp.activities.moments.HisFriendsActivity;
import com.melnotia.financeapp.activities.moments.ImageShowerActivity;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.activities.product.DiscoverGroupActivity;
import com.melnotia.financeapp.activities.product.FriendGroupDetailActivity;
import com.melnotia.financeapp.activities.product.FriendOrIndustryActivity;
import com.melnotia.financeapp.activities.product.FriendsInvitorActivity;
import com.melnotia.financeapp.activities.product.FullNetFoundNewActivity;
import com.melnotia.financeapp.discovermanager.DiscoverManager;
import com.melnotia.financeapp.entities.UserInfoEntity;

/** People, their cards, friends and moments, the Discover tab, invites. */
public class PeopleTest extends AppTestBase {

	private static void logIn(String uid, String token) {
		UserInfoEntity u = new UserInfoEntity(uid, token);
		MyApplication.getInstance().setUserToken(u);
		MyApplication.getInstance().setCurrentUserInfo(u);
	}

	/** 10001 on the Discover tab, its data shown. */
	private static MainActivity discover() {
		logIn("10001", StartTest.SEED_TOKEN_10001);
		MainActivity main = launch(MainActivity.class);
		click(main, R.id.main_tab_discover);
		// the industry names are fixed; the counts that the taps rest on come from the server
		waitFor(() -> !DiscoverManager.getInstance().mIndustry.isEmpty());
		return main;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The list's row views, as the list would draw them. */
	private static List<View> rows(AdapterView<?> list) {
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, (ViewGroup) list));
		}
		return rows;
	}

	/** Position of the row whose view with the given id shows text. */
	private static int find(AdapterView<?> list, int id, String text) {
		List<View> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			if (text.equals(((TextView) rows.get(i).findViewById(id)).getText().toString())) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static int imageRes(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, 0);
		idleFor(0);
	}

	private static void search(Activity a, int id, String text) {
		EditText input = (EditText) a.findViewById(id);
		input.requestFocus();
		shadowOf(a).setCurrentFocus(input);
		input.setText(text);
		// the keyboard's search key, the action each search field is given
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idleFor(0);
	}

	/** Waits for the screen's list to show n rows. */
	private static ListView listOf(Activity a, int id, int n) {
		ListView list = (ListView) a.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
		return list;
	}

	/** Calls the backend stand-in directly (to read what it stored or to act as another user). */
	private JsonElement api(String method, String path, String query) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + "?" + query).openConnection();
		c.setRequestMethod(method);
		try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject().get("data");
		}
	}

	private List<String> uids(String path, String uid) throws Exception {
		List<String> ids = new ArrayList<>();
		for (JsonElement e : api("GET", path, "uid=" + uid).getAsJsonArray()) {
			ids.add(e.getAsJsonObject().get("uid").getAsString());
		}
		return ids;
	}

	/** Discover → whole-network search → the named person's card, loaded. */
	private static UserInfo1Activity card(String name) {
		FullNetFoundNewActivity found = searchScreen();
		ListView list = listOf(found, R.id.fullnet_list, 2);
		tapRow(list, find(list, R.id.name, name));
		UserInfo1Activity card = follow(nextStarted());
		waitFor(() -> name.equals(text(card, R.id.corporate_name)));
		return card;
	}

	private static FullNetFoundNewActivity searchScreen() {
		click(discover(), R.id.enter_search_friends);
		return follow(nextStarted());
	}

	// ---- one test per job -----------------------------------------------------------------

	/** Follow / unfollow from the search rows, follow from the card. */
	@Test
	public void followAndUnfollowAUser() throws Exception {
		FullNetFoundNewActivity found = searchScreen();
		ListView list = listOf(found, R.id.fullnet_list, 2);
		int wang = find(list, R.id.name, "王强");
		rows(list).get(wang).findViewById(R.id.attention_btn).performClick();
		waitFor(() -> imageRes(rows(list).get(wang), R.id.attention_btn) == R.drawable.moments_attention_yes);
		assertTrue(uids("v2/attention/myattentionlist", "10001").contains("10003"));
		assertTrue(uids("v2/attention/myfanslist", "10003").contains("10001"));

		rows(list).get(wang).findViewById(R.id.attention_btn).performClick();
		waitFor(() -> imageRes(rows(list).get(wang), R.id.attention_btn) == R.drawable.moments_attention_no);
		assertFalse(uids("v2/attention/myattentionlist", "10001").contains("10003"));

		tapRow(list, wang);
		UserInfo1Activity card = follow(nextStarted());
		waitFor(() -> "+ 关注".equals(text(card, R.id.follow_img)));
		click(card, R.id.follow_img);
		waitFor(() -> "发消息".equals(text(card, R.id.follow_img)));
		assertTrue(uids("v2/attention/myfanslist", "10003").contains("10001"));
	}

	/** Discover → my industry group → a person → their card. */
	@Test
	public void viewAUsersCard() {
		MainActivity main = discover();
		AdapterView<?> network = (AdapterView<?>) main.findViewById(R.id.datas);
		network.performItemClick(null, find(network, R.id.type, "银行"), 0);
		FriendGroupDetailActivity group = follow(nextStarted());
		assertEquals("bank", group.getIntent().getStringExtra("industry"));
		ListView people = listOf(group, R.id.all_invitor_list, 1);
		tapRow(people, 0);
		UserInfo1Activity card = follow(nextStarted());
		waitFor(() -> "李娜".equals(text(card, R.id.corporate_name)));
		assertEquals("招商银行上海分行", text(card, R.id.businesstext));
		assertEquals("客户经理", text(card, R.id.business));
		assertEquals("1条", text(card, R.id.dynamic));
		assertEquals("2条", text(card, R.id.marketnum));
		click(card, R.id.hismarket);
		assertEquals("10002", nextStarted().getStringExtra("rid"));
		click(card, R.id.follow_img);
		Intent chat = nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("10002", chat.getStringExtra("userId"));
	}

	/** Collect and uncollect a name card. */
	@Test
	public void collectANameCard() throws Exception {
		UserInfo1Activity card = card("王强");
		assertEquals("收藏名片", text(card, R.id.collect));
		click(card, R.id.collect);
		waitFor(() -> "已收藏".equals(text(card, R.id.collect)));
		JsonElement cards = api("GET", "v2/userCard/myCardlist", "uid=10001").getAsJsonObject().get("result");
		assertTrue(cards.toString().contains("\"userid\":\"10003\""));
		click(card, R.id.collect);
		waitFor(() -> "收藏名片".equals(text(card, R.id.collect)));
		cards = api("GET", "v2/userCard/myCardlist", "uid=10001").getAsJsonObject().get("result");
		assertFalse(cards.toString().contains("10003"));
	}

	/** A user's moments, praised from the list. */
	@Test
	public void viewAUsersMoments() throws Exception {
		UserInfo1Activity card = card("王强");
		click(card, R.id.hisdyn);
		HisDynamicActivity moments = follow(nextStarted());
		ListView list = listOf(moments, R.id.userinfo_listView, 1);
		View row = rows(list).get(0);
		assertEquals("寻找新能源方向优质项目，欢迎交流。", ((TextView) row.findViewById(R.id.msg_title)).getText().toString());
		row.findViewById(R.id.praise_num).performClick();
		waitFor(() -> "1".equals(((TextView) rows(list).get(0).findViewById(R.id.praise_num)).getText().toString()));
		JsonElement stored = api("GET", "v2/group/queryCircleListById/10003", "uid=10001");
		assertTrue(stored.toString().contains("\"ispraise\":\"Y\""));
	}

	/** A user's friends and our common friends. */
	@Test
	public void viewAUsersFriendsAndCommonFriends() throws Exception {
		api("POST", "v2/friends", "uid=10002&oid=10003");
		UserInfo1Activity card = card("王强");
		assertEquals("2人", text(card, R.id.friend_num));
		assertEquals("1人", text(card, R.id.commonfriend_num));
		click(card, R.id.hisfriend);
		HisFriendsActivity friends = follow(nextStarted());
		ListView list = listOf(friends, R.id.userinfo_listView, 2);
		find(list, R.id.name, "张伟");
		find(list, R.id.name, "李娜");

		click(card, R.id.bothfriend);
		CommonFriendsActivity common = follow(nextStarted());
		list = listOf(common, R.id.userinfo_listView, 1);
		tapRow(list, find(list, R.id.name, "李娜"));
		assertEquals("10002", nextStarted().getStringExtra("rid"));
	}

	/** The avatar full size. */
	@Test
	public void viewAnAvatarFullSize() {
		UserInfo1Activity card = card("王强");
		click(card, R.id.user_img);
		Intent intent = nextStarted();
		assertEquals("seed/avatar3.png", intent.getStringExtra("photoPath"));
		ImageShowerActivity shower = follow(intent);
		ImageView image = (ImageView) shower.findViewById(R.id.show_image);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
	}

	/** Invite a phone contact by SMS; invite through the share board. */
	@Test
	public void inviteFriends() {
		MainActivity main = discover();
		waitFor(() -> main.findViewById(R.id.invite_text).getVisibility() == View.VISIBLE);
		click(main, R.id.invite_text);
		FriendsInvitorActivity invitor = follow(nextStarted());
		ListView contacts = listOf(invitor, R.id.all_invitor_list, 1);
		View row = rows(contacts).get(find(contacts, R.id.name, "赵敏"));
		row.findViewById(R.id.invite_btn).performClick();
		Intent sms = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900000009", sms.getData().toString());
		assertTrue(sms.getStringExtra("sms_body").endsWith("invite.html?uid=10001"));

		click(main, R.id.main_tab_mine);
		ListView menu = (ListView) main.findViewById(R.id.menu_list);
		menu.performItemClick(null, 5, 0); // "邀请好友加入大牛圈", below the header
		PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(board.isShowing());
		board.getContentView().findViewById(R.id.message).performClick();
		assertTrue(nextStarted().getStringExtra("sms_body").contains("invite.html?uid=10001"));
	}

	/** My network by industry; an industry without people offers recommendations. */
	@Test
	public void discoverMyNetworkByIndustry() {
		MainActivity main = discover();
		AdapterView<?> network = (AdapterView<?>) main.findViewById(R.id.datas);
		assertEquals(View.VISIBLE, network.getVisibility());
		assertEquals("我的人脉", text(main, R.id.title_sub));
		assertEquals("1", ((TextView) rows(network).get(find(network, R.id.type, "银行")).findViewById(R.id.num)).getText().toString());
		assertEquals("0", ((TextView) rows(network).get(find(network, R.id.type, "公募基金")).findViewById(R.id.num)).getText().toString());
		network.performItemClick(null, find(network, R.id.type, "公募基金"), 0);
		Intent next = nextStarted();
		assertEquals(FriendsRecommendsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("fund", next.getStringExtra("industry"));
	}

	/** People by industry group and by region group, searched inside a group. */
	@Test
	public void browsePeopleByGroup() throws Exception {
		MainActivity main = discover();
		click(main, R.id.enter_friends_area);
		DiscoverGroupActivity industries = follow(nextStarted());
		ListView groups = listOf(industries, R.id.all_invitor_list, 2);
		rows(groups).get(find(groups, R.id.name_friends, "银行机构")).performClick();
		FriendOrIndustryActivity bank = follow(nextStarted());
		ListView people = listOf(bank, R.id.all_invitor_list, 1);
		assertEquals("李娜", ((TextView) rows(people).get(0).findViewById(R.id.name)).getText().toString());

		click(main, R.id.enter_friend_column);
		DiscoverGroupActivity regions = follow(nextStarted());
		groups = listOf(regions, R.id.all_invitor_list, 2);
		rows(groups).get(find(groups, R.id.name_friends, "北京")).performClick();
		FriendOrIndustryActivity beijing = follow(nextStarted());
		people = listOf(beijing, R.id.all_invitor_list, 1);
		assertEquals("王强", ((TextView) rows(people).get(0).findViewById(R.id.name)).getText().toString());
		search(beijing, R.id.query, "李娜");
		listOf(beijing, R.id.all_invitor_list, 0);
		assertEquals(View.VISIBLE, beijing.findViewById(R.id.nodata).getVisibility());

		AdapterView<?> network = (AdapterView<?>) main.findViewById(R.id.datas);
		network.performItemClick(null, find(network, R.id.type, "PE/VC"), 0);
		FriendGroupDetailActivity pevc = follow(nextStarted());
		listOf(pevc, R.id.all_invitor_list, 1);
		search(pevc, R.id.query, "无此人");
		listOf(pevc, R.id.all_invitor_list, 0);
		Thread.sleep(1000); // searches closer than 0.9 s apart are dropped
		search(pevc, R.id.query, "投资总监");
		people = listOf(pevc, R.id.all_invitor_list, 1);
		assertEquals("王强", ((TextView) rows(people).get(0).findViewById(R.id.name)).getText().toString());
	}

	/** Whole-network search by name; nobody for an unknown name. */
	@Test
	public void searchTheWholeNetwork() {
		FullNetFoundNewActivity found = searchScreen();
		listOf(found, R.id.fullnet_list, 2);
		search(found, R.id.query, "王强");
		ListView list = listOf(found, R.id.fullnet_list, 1);
		assertEquals("王强", ((TextView) rows(list).get(0).findViewById(R.id.name)).getText().toString());
		search(found, R.id.query, "无此人");
		listOf(found, R.id.fullnet_list, 0);
		assertEquals(View.VISIBLE, found.findViewById(R.id.nodata).getVisibility());
	}

	// ---- rules and branches the jobs rest on ----------------------------------------------

	/** Follow where a user's moments and a group's people are listed; the card reports back to the group. */
	@Test
	public void followFromMomentsAndGroupLists() throws Exception {
		UserInfo1Activity card = card("王强");
		click(card, R.id.hisdyn);
		HisDynamicActivity moments = follow(nextStarted());
		ListView list = listOf(moments, R.id.userinfo_listView, 1);
		rows(list).get(0).findViewById(R.id.attention).performClick();
		waitFor(() -> imageRes(rows(list).get(0), R.id.attention) == R.drawable.moments_attention_yes);
		assertTrue(uids("v2/attention/myattentionlist", "10001").contains("10003"));
		rows(list).get(0).findViewById(R.id.attention).performClick();
		waitFor(() -> imageRes(rows(list).get(0), R.id.attention) == R.drawable.moments_attention_no);
		assertFalse(uids("v2/attention/myattentionlist", "10001").contains("10003"));

		MainActivity main = discover();
		click(main, R.id.enter_friend_column);
		DiscoverGroupActivity regions = follow(nextStarted());
		ListView groups = listOf(regions, R.id.all_invitor_list, 2);
		rows(groups).get(find(groups, R.id.name_friends, "北京")).performClick();
		FriendOrIndustryActivity beijing = follow(nextStarted());
		ListView people = listOf(beijing, R.id.all_invitor_list, 1);
		rows(people).get(0).findViewById(R.id.invite_btn).performClick();
		waitFor(() -> imageRes(rows(people).get(0), R.id.invite_btn) == R.drawable.moments_attention_yes);
		assertTrue(uids("v2/attention/myattentionlist", "10001").contains("10003"));

		rows(people).get(0).findViewById(R.id.invite_btn).performClick();
		waitFor(() -> imageRes(rows(people).get(0), R.id.invite_btn) == R.drawable.moments_attention_no);

		// followed on the card, who follows us already (state 2): back on the list the row shows it
		tapRow(people, 0);
		UserInfo1Activity again = follow(nextStarted());
		waitFor(() -> "+ 关注".equals(text(again, R.id.follow_img)));
		click(again, R.id.follow_img);
		waitFor(() -> "发消息".equals(text(again, R.id.follow_img)));
		again.onBackPressed();
		idleFor(0);
		// followed rows whose button was not just tapped hide it
		assertEquals(View.INVISIBLE, rows(people).get(0).findViewById(R.id.invite_btn).getVisibility());
	}

	/** Without a network the Discover tab recommends people, followed from the grid. */
	@Test
	public void withoutANetworkDiscoverRecommendsPeople() throws Exception {
		api("DELETE", "v2/friends", "uid=10003&oid=10001");
		String token = api("POST", "v2/login", "phone=13800000003&pwd=123456").getAsJsonObject().get("token").getAsString();
		logIn("10003", token);
		MainActivity main = launch(MainActivity.class);
		click(main, R.id.main_tab_discover);
		AdapterView<?> recommend = (AdapterView<?>) main.findViewById(R.id.datas_recom);
		waitFor(() -> recommend.getVisibility() == View.VISIBLE && recommend.getCount() == 2);
		assertEquals("人脉，优质业务的源泉", text(main, R.id.title_sub));
		int zhang = find(recommend, R.id.name, "张伟");
		rows(recommend).get(zhang).findViewById(R.id.attention_new4).performClick();
		waitFor(() -> imageRes(rows(recommend).get(zhang), R.id.attention_new4) == R.drawable.moments_attention_yes);
		assertTrue(uids("v2/attention/myfanslist", "10001").contains("10003"));
	}
}
