package com.melnotia.financeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.MarketHotSearchActivity;
import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.activities.market.BusinessSearchResultActivity;
import com.melnotia.financeapp.activities.market.ChooseSecondLabelActivity;
import com.melnotia.financeapp.activities.market.MarketChooseProvinceActivity;
import com.melnotia.financeapp.activities.market.MarketNewFragment;
import com.melnotia.financeapp.activities.message.GoodMarketRecommendingActivity;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.dialog.CallTimesDialog;
import com.melnotia.financeapp.laborer.CreateCamDialog;

import stubserver.StubServer;

/** The market tab, its filters and search, a business's detail and its actions. */
public class MarketTest extends AppTestBase {

	/** Logs in through the login screen and opens MainActivity, which starts on the market tab. */
	static MarketNewFragment logIn(String phone) {
		MainActivity main = follow(logInThroughScreen(phone));
		return (MarketNewFragment) main.getSupportFragmentManager().findFragmentByTag("MarketNewFragment");
	}

	static ListView list(MarketNewFragment market) {
		return (ListView) market.getView().findViewById(R.id.all_campaign);
	}

	/** The titles the rows show, each row drawn as the list draws it. */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.market_title)).getText().toString());
		}
		return titles;
	}

	/** Asks the server directly, as another client would; returns the answer's data. */
	static JsonElement call(String path, String... kv) throws Exception {
		StringBuilder q = new StringBuilder(StubServer.start().baseUrl() + path + "?");
		for (int i = 0; i < kv.length; i += 2) {
			q.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
		}
		try (Reader in = new InputStreamReader(new URL(q.toString()).openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject().get("data");
		}
	}

	/** Draws the rows of a list (and of the grids inside them) and taps the first view showing text. */
	static boolean tapText(AdapterView<?> list, String text) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			View hit = find(row, text);
			if (hit instanceof AdapterView) {
				return true;
			}
			if (hit != null) {
				if (!hit.performClick()) {
					list.performItemClick(row, i, adapter.getItemId(i));
				}
				return true;
			}
		}
		return false;
	}

	/** Taps the first view under root that shows text. */
	static void tap(View root, String text) {
		View hit = find(root, text);
		assertNotNull(text, hit);
		hit.performClick();
	}

	private static View find(View v, String text) {
		if (v instanceof AdapterView) {
			return tapText((AdapterView<?>) v, text) ? v : null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View hit = find(((ViewGroup) v).getChildAt(i), text);
				if (hit != null) {
					return hit;
				}
			}
		}
		return null;
	}

	/** Hands the finished screen's result back to the screen that started it for a result. */
	static void returnResult(Activity host, Intent started, Activity screen) {
		Intent result = shadowOf(screen).getResultIntent();
		shadowOf(host).receiveResult(started, shadowOf(screen).getResultCode(), result == null ? null : sent(result));
		idleFor(100);
	}

	/** The intent as the other side gets it: copied through a Parcel, as Android does between screens. */
	static Intent sent(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	/** Opens, from the market tab, the detail of the row showing the title. */
	static BusinessNewDetailActivity openDetail(MarketNewFragment market, String title) {
		ListView list = list(market);
		waitFor(() -> titles(list).contains(title));
		list.getAdapter().getView(titles(list).indexOf(title), null, list).findViewById(R.id.market_item).performClick();
		BusinessNewDetailActivity detail = follow(nextStarted());
		waitFor(() -> title.equals(text(detail, R.id.markettitle)));
		return detail;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void tapTab(MarketNewFragment market, int pos) {
		ViewGroup strip = (ViewGroup) ((ViewGroup) market.getView().findViewById(R.id.header_market)).getChildAt(0);
		strip.getChildAt(pos).performClick();
	}

	@Test
	public void browseByCategoryRefreshAndPage() throws Exception {
		for (int i = 0; i < 12; i++) {
			call("v2/business/saveBusiness", "uid", "10003", "type", "bondfinancing", "title", "债权项目" + i,
					"area", "北京", "bondType", "platform", "industry", "tmt", "investAmount", "100");
		}
		MarketNewFragment market = logIn("13800000001");
		ListView list = list(market);
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("债权项目11", titles(list).get(0));

		market.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
		waitFor(() -> list.getAdapter().getCount() > 10);
		assertEquals(14, list.getAdapter().getCount());

		tapTab(market, 3);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("银行理财资金寻Pre-IPO股权项目", titles(list).get(0));

		call("v2/business/saveBusiness", "uid", "10003", "type", "moneyside", "title", "新资金方",
				"area", "北京", "moneysideType", "bondInvest", "industry", "tmt");
		market.onRefresh(SwipyRefreshLayoutDirection.TOP);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("新资金方", titles(list).get(0));
	}

	@Test
	public void filterBySubLabels() throws Exception {
		call("v2/business/saveBusiness", "uid", "10003", "type", "bondfinancing", "title", "平台项目", "area", "北京",
				"bondType", "platform", "industry", "tmt");
		MarketNewFragment market = logIn("13800000001");
		ListView list = list(market);
		waitFor(() -> list.getAdapter().getCount() > 0);
		tapTab(market, 1);
		waitFor(() -> list.getAdapter().getCount() == 2);

		click(market.getActivity(), R.id.choose_sub_enter);
		Intent started = nextStarted();
		ChooseSecondLabelActivity filter = follow(started);
		assertTrue(tapText((ListView) filter.findViewById(R.id.show_sub_list), "平台类"));
		click(filter, R.id.confirm_btn);
		returnResult(market.getActivity(), started, filter);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("平台项目", titles(list).get(0));
		assertEquals("更多筛选条件", text(market.getActivity(), R.id.choose_sub_enter));
	}

	/** "不限" (no limit) drops a group's filter; the 推荐 tab has no sub-labels, so its filter bar hides. */
	@Test
	public void noLimitLabelAndRecommendTab() throws Exception {
		MarketNewFragment market = logIn("13800000001");
		ListView list = list(market);
		waitFor(() -> list.getAdapter().getCount() > 0);
		tapTab(market, 1);
		waitFor(() -> market.getView().findViewById(R.id.sub_container).getVisibility() == View.VISIBLE);
		waitFor(() -> list.getAdapter().getCount() == 1);

		click(market.getActivity(), R.id.choose_sub_enter);
		Intent started = nextStarted();
		ChooseSecondLabelActivity filter = follow(started);
		ListView groups = (ListView) filter.findViewById(R.id.show_sub_list);
		assertTrue(tapText(groups, "平台类"));
		assertTrue(tapText(groups, "不限"));
		click(filter, R.id.confirm_btn);
		returnResult(market.getActivity(), started, filter);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("北京商业地产项目开发贷款", titles(list).get(0));
		assertEquals("高级筛选", text(market.getActivity(), R.id.choose_sub_enter));

		tapTab(market, 0);
		waitFor(() -> market.getView().findViewById(R.id.sub_container).getVisibility() == View.GONE);
	}

	@Test
	public void filterByCity() {
		MarketNewFragment market = logIn("13800000001");
		ListView list = list(market);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("北京", text(market.getActivity(), R.id.area_market));

		click(market.getActivity(), R.id.area_market);
		Intent started = nextStarted();
		MarketChooseProvinceActivity cities = follow(started);
		idleFor(300);
		assertTrue(tapText((ListView) cities.findViewById(R.id.province_parent), "上海"));
		click(cities, R.id.cancel_province);
		returnResult(market.getActivity(), started, cities);
		waitFor(() -> titles(list).contains("同业存单资金对接"));
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(titles(list).contains("新能源电池企业B轮融资"));
		assertEquals("上海", text(market.getActivity(), R.id.area_market));
	}

	@Test
	public void searchByHotWordAndKeyword() {
		MarketNewFragment market = logIn("13800000001");
		click(market.getActivity(), R.id.input_search_key);
		MarketHotSearchActivity search = follow(nextStarted());
		GridView hot = (GridView) search.findViewById(R.id.second_recommend_layout);
		waitFor(() -> hot.getAdapter().getCount() == 6);
		assertTrue(tapText(hot, "同业"));
		BusinessSearchResultActivity results = follow(nextStarted());
		ListView found = (ListView) results.findViewById(R.id.all_campaign);
		waitFor(() -> found.getAdapter().getCount() > 0);
		assertEquals("[同业存单资金对接]", titles(found).toString());

		EditText key = (EditText) search.findViewById(R.id.input_search_key);
		shadowOf(search).setCurrentFocus(key); // the user is typing there (Robolectric tracks focus apart)
		key.setText("新能源");
		key.onEditorAction(EditorInfo.IME_ACTION_SEND);
		BusinessSearchResultActivity typed = follow(nextStarted());
		ListView typedFound = (ListView) typed.findViewById(R.id.all_campaign);
		waitFor(() -> typedFound.getAdapter().getCount() > 0);
		assertEquals("[新能源电池企业B轮融资]", titles(typedFound).toString());
	}

	@Test
	public void viewDetail() {
		BusinessNewDetailActivity detail = openDetail(logIn("13800000001"), "银行理财资金寻Pre-IPO股权项目");
		assertEquals("李娜", text(detail, R.id.name));
		assertEquals("单笔投资5000万以上，偏好TMT方向。", text(detail, R.id.market_desc));
		assertEquals(View.GONE, detail.findViewById(R.id.detail_edit).getVisibility());
	}

	/** A detail that cannot be loaded closes with result 1100 instead of leaving the spinner up. */
	@Test
	public void failedDetailLoadCloses() {
		logIn("13800000001");
		BusinessNewDetailActivity detail = launch(BusinessNewDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BusinessNewDetailActivity.class).putExtra("marketid", "29999"));
		waitFor(detail::isFinishing);
		assertEquals(1100, shadowOf(detail).getResultCode());
	}

	@Test
	public void praiseAndUnpraise() throws Exception {
		BusinessNewDetailActivity detail = openDetail(logIn("13800000001"), "银行理财资金寻Pre-IPO股权项目");
		click(detail, R.id.detail_praise_num); // the first like: no like list came with the detail
		waitFor(() -> "1".equals(text(detail, R.id.detail_praise_num)));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_hands_list).getVisibility());
		assertEquals("1", detailOnServer("20003").get("praisenum").getAsString());
		click(detail, R.id.detail_praise_num);
		waitFor(() -> "0".equals(text(detail, R.id.detail_praise_num)));
		assertEquals("0", detailOnServer("20003").get("praisenum").getAsString());
	}

	static JsonObject detailOnServer(String id) throws Exception {
		return call("v2/business/getBusinessById", "uid", "10002", "businessId", id).getAsJsonObject();
	}

	@Test
	public void commentWithEmojiAndReply() throws Exception {
		call("v2/common/comment/business/saveComment", "uid", "10002", "businessId", "20003", "content", "欢迎咨询");
		BusinessNewDetailActivity detail = openDetail(logIn("13800000001"), "银行理财资金寻Pre-IPO股权项目");
		ListView comments = (ListView) detail.findViewById(R.id.mainframelist);
		assertEquals(1, comments.getAdapter().getCount());

		EditText input = (EditText) detail.findViewById(R.id.detail_comment);
		input.setText("   ");
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.detail_send_btn).getVisibility());
		input.setText("很感兴趣");
		input.setSelection(input.length());
		click(detail, R.id.smail);
		GridView faces = (GridView) ((ViewGroup) detail.findViewById(R.id.add_tool)).getChildAt(0);
		faces.performItemClick(null, 0, 0);
		String face = "[微笑]";
		assertEquals("很感兴趣" + face, input.getText().toString());
		click(detail, R.id.detail_send_btn);
		waitFor(() -> comments.getAdapter().getCount() == 2);
		assertEquals("2", text(detail, R.id.detail_comments_num));

		// a reply to 李娜's comment, now the second row
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.content).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.comment)).setText("什么时候方便");
		reply.findViewById(R.id.send_btn).performClick();
		waitFor(() -> comments.getAdapter().getCount() == 3);
		JsonArray stored = detailOnServer("20003").getAsJsonArray("commentlist");
		assertEquals(3, stored.size());
		List<String> texts = new ArrayList<>();
		for (JsonElement c : stored) {
			JsonObject o = c.getAsJsonObject();
			texts.add(o.get("cdetail").getAsString() + "|" + o.get("rnickname").getAsString());
		}
		assertTrue(texts.toString(), texts.contains("很感兴趣" + face + "|"));
		assertTrue(texts.toString(), texts.contains("什么时候方便|李娜"));
	}

	@Test
	public void copyAndDeleteOwnComment() throws Exception {
		call("v2/common/comment/business/saveComment", "uid", "10001", "businessId", "20003", "content", "我的评论");
		call("v2/common/comment/business/saveComment", "uid", "10001", "businessId", "20003", "content", "第二条");
		BusinessNewDetailActivity detail = openDetail(logIn("13800000001"), "银行理财资金寻Pre-IPO股权项目");
		ListView comments = (ListView) detail.findViewById(R.id.mainframelist);
		assertEquals(2, comments.getAdapter().getCount());

		// each row's menu copies that row, also after another row's menu was used
		ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		List<String> copied = new ArrayList<>();
		for (int row = 0; row < 2; row++) {
			comments.getAdapter().getView(row, null, comments).findViewById(R.id.content).performLongClick();
			menu().performItemClick(null, 0, 0);
			copied.add(clip.getPrimaryClip().getItemAt(0).getText().toString());
		}
		assertEquals(Set.of("我的评论", "第二条"), Set.copyOf(copied));

		comments.getAdapter().getView(0, null, comments).findViewById(R.id.content).performLongClick();
		menu().performItemClick(null, 1, 1);
		waitFor(() -> comments.getAdapter().getCount() == 1);
		assertEquals(1, detailOnServer("20003").getAsJsonArray("commentlist").size());
	}

	private static ListView menu() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (ListView) popup.getContentView().findViewById(R.id.lv_group);
	}

	@Test
	public void smsPublisherWithinQuota() {
		BusinessNewDetailActivity detail = openDetail(logIn("13800000001"), "银行理财资金寻Pre-IPO股权项目");
		click(detail, R.id.phone_lay);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CallTimesDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.message).performClick();
		Intent sms = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000002", sms.getDataString().trim());
	}

	/** With today's contacts used up, the publisher's number is not given out. */
	@Test
	public void contactQuotaUsedUp() throws Exception {
		for (int i = 0; i < 5; i++) {
			String id = call("v2/business/saveBusiness", "uid", "10003", "type", "trademixed", "title", "票据" + i,
					"area", "广州", "businessType", "bill").getAsJsonObject().get("businessId").getAsString();
			call("v2/business/saveBusinessContact", "uid", "10001", "businessId", id);
		}
		BusinessNewDetailActivity detail = openDetail(logIn("13800000001"), "银行理财资金寻Pre-IPO股权项目");
		click(detail, R.id.phone_lay);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CreateCamDialog);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void collectAndUncollect() throws Exception {
		BusinessNewDetailActivity detail = openDetail(logIn("13800000001"), "银行理财资金寻Pre-IPO股权项目");
		click(detail, R.id.detail_collectlay);
		waitFor(() -> collectedOnServer().size() == 1);
		click(detail, R.id.detail_collectlay);
		waitFor(() -> collectedOnServer().size() == 0);
	}

	private JsonArray collectedOnServer() {
		try {
			return call("v2/business/collection/myCollectBusiness", "uid", "10001").getAsJsonObject()
					.getAsJsonObject("result").getAsJsonArray("data");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void publisherCard() {
		BusinessNewDetailActivity detail = openDetail(logIn("13800000001"), "银行理财资金寻Pre-IPO股权项目");
		click(detail, R.id.person_layout);
		Intent card = nextStarted();
		assertEquals(UserInfo1Activity.class.getName(), card.getComponent().getClassName());
		assertEquals("10002", card.getStringExtra("rid"));
		follow(card);
	}

	@Test
	public void todaysRecommended() {
		MarketNewFragment market = logIn("13800000001");
		Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("code", "1016")
				.putExtra("marketid", "20001").putExtra("type", "bondfinancing").putExtra("time", "2024-05-10");
		launch(MainActivity.class, push);
		GoodMarketRecommendingActivity recommended = follow(nextStarted());
		ListView rows = (ListView) recommended.findViewById(R.id.recommendlist);
		waitFor(() -> rows.getAdapter().getCount() > 1);
		assertEquals(4, rows.getAdapter().getCount());
		View equity = rows.getAdapter().getView(2, null, rows);
		assertEquals("行业：能源化工 出让股权：15% 退出年限：3年", ((TextView) equity.findViewById(R.id.industry)).getText() + " "
				+ ((TextView) equity.findViewById(R.id.diya)).getText() + " " + ((TextView) equity.findViewById(R.id.time)).getText());
		rows.getAdapter().getView(0, null, rows).performClick();
		Intent open = nextStarted();
		assertEquals(BusinessNewDetailActivity.class.getName(), open.getComponent().getClassName());
	}
}
