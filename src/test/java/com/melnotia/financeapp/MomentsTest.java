package com.melnotia.financeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.SplashActivity;
import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.activities.moments.CircleDetailActivity;
import com.melnotia.financeapp.activities.moments.NMomentsFragment;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.activities.moments.ViewPagerActivity;
import com.melnotia.financeapp.commons.Config;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.commons.UserToken;
import com.melnotia.financeapp.entities.ImageBrowserJs;
import com.melnotia.financeapp.utils.CommonUtil;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/** The Moments tab. */
public class MomentsTest extends AppTestBase {

	static final String P1 = "今天参加了债券市场研讨会，收获很多。", P2 = "招行最新同业理财产品上线，欢迎咨询。",
			P3 = "寻找新能源方向优质项目，欢迎交流。", PC = "寻找过桥资金，金额5000万。";

	/** 10001 launches the app (stored token), lands on MainActivity and taps the Moments tab. */
	static MainActivity openMoments() {
		PreferenceUtils.init(RuntimeEnvironment.getApplication());
		PreferenceUtils.getInstance().saveVersion(CommonUtil.getVersionCode(RuntimeEnvironment.getApplication()));
		Config.getInstance(RuntimeEnvironment.getApplication()).setAutoLogin(true);
		PreferenceUtils.getInstance().saveUserToken(new UserToken(StartTest.SEED_TOKEN_10001, "10001"));
		launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
		MainActivity main = follow(nextStarted());
		click(main, R.id.main_tab_moments);
		ListView feed = feed(main);
		waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);
		return main;
	}

	static NMomentsFragment fragment(MainActivity main) {
		return (NMomentsFragment) main.getSupportFragmentManager().findFragmentByTag(NMomentsFragment.class.getSimpleName());
	}

	static ListView feed(MainActivity main) {
		return (ListView) main.findViewById(R.id.circle_list);
	}

	/** The rows of a list as its adapter binds them (header rows left out). */
	static List<View> rows(ListView list) {
		ListAdapter a = list.getAdapter();
		int from = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getHeadersCount() : 0;
		List<View> rows = new ArrayList<>();
		for (int i = from; i < a.getCount(); i++) rows.add(a.getView(i, null, list));
		return rows;
	}

	static View row(MainActivity main, String text) {
		for (View r : rows(feed(main))) if (text.equals(text(r, R.id.msg_title))) return r;
		throw new AssertionError("no row " + text);
	}

	static List<String> texts(ListView list, int id) {
		List<String> l = new ArrayList<>();
		for (View r : rows(list)) l.add(text(r, id));
		return l;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the detail of the feed post with this text, loaded. */
	static CircleDetailActivity detail(MainActivity main, String text) {
		row(main, text).findViewById(R.id.ly1).performClick();
		CircleDetailActivity detail = follow(nextStarted());
		waitFor(() -> detail.findViewById(R.id.detail_mainlayout).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** Calls the stand-in server as another client would; returns the envelope's data. */
	JsonElement api(String method, String path, String query) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + (method.equals("GET") ? "?" + query : ""))
				.openConnection();
		c.setRequestMethod(method);
		if (!method.equals("GET")) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(query.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject().get("data");
		}
	}

	/** The All feed lists the posts newest first; pulling down shows a new one on top. */
	@Test
	public void allFeedListsPostsAndRefreshes() throws Exception {
		MainActivity main = openMoments();
		ListView feed = feed(main);
		assertEquals(List.of(P3, P2, P1, PC), texts(feed, R.id.msg_title).subList(0, 4));
		api("POST", "v2/group/circle", "uid=10002&detail=new");
		fragment(main).onRefresh(SwipyRefreshLayoutDirection.TOP);
		waitFor(() -> "new".equals(texts(feed(main), R.id.msg_title).get(0)));
		assertEquals(P3, texts(feed(main), R.id.msg_title).get(1));
	}

	/** The Following feed shows only the posts of followed users (and mine). */
	@Test
	public void followingFeedShowsFollowedUsersOnly() {
		MainActivity main = openMoments();
		main.findViewById(R.id.moments_tab_attention).performClick();
		waitFor(() -> !texts(feed(main), R.id.msg_title).contains(P3));
		assertEquals(List.of(P2, P1), texts(feed(main), R.id.msg_title));
		ListAdapter shown = feed(main).getAdapter();
		fragment(main).onRefresh(SwipyRefreshLayoutDirection.TOP);
		waitFor(() -> feed(main).getAdapter() != shown);
		assertEquals(List.of(P2, P1), texts(feed(main), R.id.msg_title));
	}

	/** Praise a post in the feed, then take the praise back. */
	@Test
	public void praiseAndUnpraiseFromTheFeed() throws Exception {
		MainActivity main = openMoments();
		row(main, P3).findViewById(R.id.praise_num).performClick();
		waitFor(() -> "1".equals(text(row(main, P3), R.id.praise_num)));
		assertTrue(api("GET", "v2/group/circledetail", "rid=30003&uid=10001").toString().contains("\"ispraise\":\"Y\""));
		row(main, P3).findViewById(R.id.praise_num).performClick();
		waitFor(() -> "0".equals(text(row(main, P3), R.id.praise_num)));
		assertTrue(api("GET", "v2/group/circledetail", "rid=30003&uid=10001").toString().contains("\"ispraise\":\"N\""));
	}

	/** A post's detail shows its text and comments. */
	@Test
	public void openDetailShowsTextAndComments() {
		CircleDetailActivity detail = detail(openMoments(), P1);
		assertEquals(P1, text(detail, R.id.detail_msg_title));
		assertEquals(List.of("李娜: 会议资料能分享一下吗？"), texts((ListView) detail.findViewById(R.id.mainframelist), R.id.content));
	}

	/** Comment on a post (an empty comment is refused), then reply to a comment once. */
	@Test
	public void commentAndReply() throws Exception {
		CircleDetailActivity detail = detail(openMoments(), P1);
		click(detail, R.id.detail_send_btn);
		assertEquals("写评论", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.detail_comment)).setText("好项目");
		click(detail, R.id.detail_send_btn);
		ListView comments = (ListView) detail.findViewById(R.id.mainframelist);
		waitFor(() -> texts(comments, R.id.content).contains("张伟: 好项目"));
		assertEquals("2", text(detail, R.id.detail_comments_num));

		rows(comments).get(texts(comments, R.id.content).indexOf("李娜: 会议资料能分享一下吗？")).findViewById(R.id.content).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.comment)).setText("可以");
		reply.findViewById(R.id.send_btn).performClick();
		waitFor(() -> texts(comments, R.id.content).contains("张伟: 可以"));
		idleFor(500);
		assertEquals(3, api("GET", "v2/group/circledetail", "rid=30001&uid=10001").getAsJsonObject().get("comments").getAsJsonArray().size());
	}

	/** A praise in the detail shows in the feed too, and a second tap takes it back. */
	@Test
	public void praiseInTheDetailKeepsTheFeedInStep() throws Exception {
		MainActivity main = openMoments();
		CircleDetailActivity detail = detail(main, P3);
		click(detail, R.id.detail_praise_num);
		waitFor(() -> "1".equals(text(detail, R.id.detail_praise_num)));
		assertEquals("1", text(row(main, P3), R.id.praise_num));
		click(detail, R.id.detail_praise_num);
		waitFor(() -> "0".equals(text(detail, R.id.detail_praise_num)));
		assertEquals("0", text(row(main, P3), R.id.praise_num));
		assertTrue(api("GET", "v2/group/circledetail", "rid=30003&uid=10001").toString().contains("\"ispraise\":\"N\""));
	}

	/** The follow button of a user's posts in the feed follows what was done, wherever it was done. */
	@Test
	public void followFlagsInTheFeedStayWithTheUser() throws Exception {
		api("POST", "v2/group/circle", "uid=10002&detail=new");
		MainActivity main = openMoments();
		waitFor(() -> rows(feed(main)).get(2).findViewById(R.id.new_ly).getVisibility() == View.VISIBLE);
		rows(feed(main)).get(2).findViewById(R.id.attention_new).performClick();
		waitFor(() -> followed(row(main, P3)));
		row(main, P3).findViewById(R.id.attention).performClick();
		waitFor(() -> !followed(row(main, P3)) && !follows("10003"));

		CircleDetailActivity detail = detail(main, P2);
		((EditText) detail.findViewById(R.id.detail_comment)).setText("好");
		click(detail, R.id.detail_send_btn);
		waitFor(() -> "1".equals(text(detail, R.id.detail_comments_num)));
		// the detail reloads after a comment, and its answer tells the feed the follow state it read
		waitFor(() -> !detail.isProgressDialogShowing());
		assertTrue(followed(row(main, "new")));
		click(detail, R.id.detail_attention);
		waitFor(() -> !followed(row(main, P2)));
		assertFalse(followed(row(main, "new")));
	}

	static boolean followed(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.attention)).getDrawable()).getCreatedFromResId() == R.drawable.moments_attention_yes;
	}

	/** Delete my comment, then my post, from its detail. */
	@Test
	public void deleteMyCommentThenMyPost() throws Exception {
		MainActivity main = openMoments();
		CircleDetailActivity detail = detail(main, P1);
		((EditText) detail.findViewById(R.id.detail_comment)).setText("删掉我");
		click(detail, R.id.detail_send_btn);
		ListView comments = (ListView) detail.findViewById(R.id.mainframelist);
		waitFor(() -> texts(comments, R.id.content).contains("张伟: 删掉我"));
		rows(comments).get(texts(comments, R.id.content).indexOf("张伟: 删掉我")).findViewById(R.id.content).performLongClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_group);
		menu.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		waitFor(() -> !texts(comments, R.id.content).contains("张伟: 删掉我"));
		assertFalse(api("GET", "v2/group/circledetail", "rid=30001&uid=10001").toString().contains("删掉我"));

		click(detail, R.id.detail_delete_circle_btn);
		waitFor(detail::isFinishing);
		assertFalse(texts(feed(main), R.id.msg_title).contains(P1));
		assertEquals(null, api("GET", "v2/group/circledetail", "rid=30001&uid=10001"));
	}

	/** Collect a post from its detail, then uncollect it. */
	@Test
	public void collectAndUncollect() throws Exception {
		CircleDetailActivity detail = detail(openMoments(), P2);
		TextView collect = (TextView) detail.findViewById(R.id.detail_collect);
		click(detail, R.id.detail_collect);
		waitFor(() -> shadowOf(collect.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.moments_collection_yes);
		assertTrue(isCollected());
		click(detail, R.id.detail_collect);
		waitFor(() -> shadowOf(collect.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.moments_collection_no);
		assertFalse(isCollected());
	}

	private boolean isCollected() {
		try {
			return api("GET", "v2/collection/mycirclelist", "uid=10001").toString().contains("\"rid\":\"30002\"");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A post's photos full screen; one is saved to the phone. So is a web page's, given by its full URL. */
	@Test
	public void viewPhotosFullScreenAndSaveOne() throws Exception {
		MainActivity main = openMoments();
		((AdapterView<?>) row(main, P3).findViewById(R.id.photos)).performItemClick(null, 1, 1);
		ViewPagerActivity pager = follow(nextStarted());
		ViewPager pages = (ViewPager) pager.findViewById(R.id.pager);
		waitFor(() -> pages.getAdapter() != null && pages.getCurrentItem() == 1);
		save(pages, "2/2", "图片已保存至相册");
		File saved = new File(Environment.getExternalStorageDirectory(), "image/moment3.jpg");
		assertTrue(saved.length() > 0);

		// a web page's photos, from a site of their own
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/photo", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		site.start();
		try {
			String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/";
			new ImageBrowserJs(launch(WebActivity.class)).openImageBrowser(0, new String[] {url + "photo", url + "none"});
			ViewPager webPages = (ViewPager) ((ViewPagerActivity) follow(nextStarted())).findViewById(R.id.pager);
			waitFor(() -> webPages.getAdapter() != null && webPages.getChildCount() == 2);
			save(webPages, "1/2", "图片已保存至相册");
			assertTrue(new File(Environment.getExternalStorageDirectory(), "image/photo").length() > 0);
			// a photo the site does not have (404) is not reported saved
			save(webPages, "2/2", "保存图片失败");
		} finally {
			site.stop(0);
		}
	}

	private static void save(ViewPager pages, String count, String toast) {
		View page = null;
		for (int i = 0; i < pages.getChildCount(); i++)
			if (count.equals(text(pages.getChildAt(i), R.id.count))) page = pages.getChildAt(i);
		ShadowToast.reset();
		page.findViewById(R.id.content).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> toast.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	/** The "added you" card (a contact who joined) and the new-friends cards in the feed. */
	@Test
	public void addedYouAndNewFriendsCards() throws Exception {
		MainActivity main = openMoments();
		waitFor(() -> rows(feed(main)).get(1).findViewById(R.id.hey).getVisibility() == View.VISIBLE
				&& rows(feed(main)).get(2).findViewById(R.id.new_ly).getVisibility() == View.VISIBLE);
		View hey = rows(feed(main)).get(1);
		assertEquals("王强", text(hey, R.id.hey_name));
		hey.findViewById(R.id.hey_user_avatar).performClick();
		Intent card = nextStarted();
		assertEquals(UserInfo1Activity.class.getName(), card.getComponent().getClassName());
		assertEquals("10003", card.getStringExtra("rid"));

		View news = rows(feed(main)).get(2);
		assertEquals("王强", text(news, R.id.name_new));
		news.findViewById(R.id.attention_new).performClick();
		waitFor(() -> follows("10003"));
	}

	private boolean follows(String uid) {
		try {
			return api("GET", "v2/attention/myattentionlist", "uid=10001").toString().contains(uid);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A post's map position, need card, feed page and link; an ad's feed page. */
	@Test
	public void openMapNeedCardFeedPageAndLink() {
		MainActivity main = openMoments();
		View pc = row(main, PC);
		pc.findViewById(R.id.user_location_info).performClick();
		assertTrue(shows(follow(nextStarted()), "116.397"));
		pc.findViewById(R.id.msg_title).performClick();
		assertTrue(shows(follow(nextStarted()), "金额5000万，期限3个月，北京地区。"));
		pc.findViewById(R.id.noment_title).performClick();
		assertEquals(server.baseUrl() + "share/v2/share/postDetail?rid=29993", follow(nextStarted()).getIntent().getStringExtra("url"));
		row(main, "本周债市回顾").findViewById(R.id.link_container).performClick();
		Activity link = follow(nextStarted());
		assertTrue(shows(link, "债市周报"));
		assertEquals(server.baseUrl() + "share/v2/share/postDetail?rid=29992", link.getIntent().getStringExtra("url"));
		List<View> rows = rows(feed(main));
		rows.get(rows.size() - 1).findViewById(R.id.ly2).performClick();
		assertEquals(server.baseUrl() + "share/v2/share/postDetail?rid=29991", nextStarted().getStringExtra("url"));
	}

	/** Whether a text view on the screen shows text. */
	static boolean shows(Activity a, String text) {
		return shows(a.getWindow().getDecorView(), text);
	}

	static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}
}
