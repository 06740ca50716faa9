package com.melnotia.financeapp;

import static com.melnotia.financeapp.MarketTest.call;
import static com.melnotia.financeapp.MarketTest.list;
import static com.melnotia.financeapp.MarketTest.logIn;
import static com.melnotia.financeapp.MarketTest.openDetail;
import static com.melnotia.financeapp.MarketTest.returnResult;
import static com.melnotia.financeapp.MarketTest.tapText;
import static com.melnotia.financeapp.MarketTest.text;
import static com.melnotia.financeapp.MarketTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import com.melnotia.financeapp.activities.MarketFirstStepActivity;
import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.activities.market.MarketNewFragment;
import com.melnotia.financeapp.activities.market.MineBusinessActivity;
import com.melnotia.financeapp.activities.market.PassMarketActivity;
import com.melnotia.financeapp.activities.mine.UserFragment;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.base.XTBaseActivity;

/** Publish and edit a business, my businesses, another user's businesses, share. */
public class MarketPublishTest extends AppTestBase {

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Opens a picker for a result, lets the picked values be tapped, and hands its result back. */
	static void pick(Activity form, int field, int list, String value, int confirm) {
		click(form, field);
		Intent started = nextStarted();
		Activity picker = follow(MarketTest.sent(started));
		assertTrue(tapText((AdapterView<?>) picker.findViewById(list), value));
		click(picker, confirm);
		returnResult(form, started, picker);
	}

	/** The market tab's "+" for a verified user, then a business type: its step-1 form. */
	static MarketFirstStepActivity stepOne(MarketNewFragment market, int tile) {
		click(market.getActivity(), R.id.send_market);
		PassMarketActivity types = follow(nextStarted());
		click(types, tile);
		return follow(nextStarted());
	}

	/** The newest business of user 10001 on the server. */
	static JsonObject newestOfMine() throws Exception {
		return call("v2/business/getAllTypeBusinessList", "uid", "10001", "type", "my").getAsJsonObject()
				.getAsJsonArray("businesslist").get(0).getAsJsonObject();
	}

	/** The step-1 form of a business type filled in: the step-2 form. */
	static Activity stepTwo(MarketNewFragment market, int tile, String title, String option) {
		MarketFirstStepActivity form = stepOne(market, tile);
		type(form, R.id.market_name, title);
		type(form, R.id.market_amount, "3000");
		type(form, R.id.market_phone, "13800000001");
		pick(form, R.id.market_industry, R.id.idustry_grid, "大健康", R.id.delete);
		pick(form, R.id.market_area, R.id.province_parent, "北京", R.id.cancel);
		MarketTest.tap(form.findViewById(R.id.market_options), option);
		click(form, R.id.market_next);
		return follow(nextStarted());
	}

	/** Picks a photo from the gallery (a file made here) as the form's cover. */
	static void coverFromGallery(Activity next) throws Exception {
		coverFromGallery(next, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
	}

	static void coverFromGallery(Activity next, Bitmap picture) throws Exception {
		click(next, R.id.have_photos);
		popup().getContentView().findViewById(R.id.pick_photo_btn).performClick();
		Intent gallery = nextStarted();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File photo = new File(next.getCacheDir(), "cover.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(next).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitFor(() -> next.findViewById(R.id.have_photos).getVisibility() == View.GONE);
	}

	@Test
	public void publishWithCoverPhoto() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MarketNewFragment market = logIn("13800000001");
		Activity next = stepTwo(market, R.id.first, "医疗器械A轮融资", "天使");
		type(next, R.id.money, "20");
		click(next, R.id.three);
		type(next, R.id.market_description, "二类医疗器械，已有注册证");
		coverFromGallery(next);
		click(next, R.id.publish);
		waitFor(next::isFinishing);

		JsonObject stored = newestOfMine();
		assertEquals("医疗器械A轮融资", stored.get("title").getAsString());
		JsonObject detail = MarketTest.detailOnServer(stored.get("businessid").getAsString());
		assertTrue(detail.toString(), detail.get("photo").getAsString().startsWith("upload/"));
		assertEquals("融资阶段:angel#金额:3000万#地区:北京#行业:health#出让股权:20%#退出年限:three#联系方式:13800000001",
				detail.get("content").getAsString());

		ListView rows = list(market);
		market.onRefresh(SwipyRefreshLayoutDirection.TOP);
		waitFor(() -> titles(rows).contains("医疗器械A轮融资"));
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("行业：大健康", ((TextView) row.findViewById(R.id.type)).getText().toString());
	}

	static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	@Test
	public void editPublished() throws Exception {
		BusinessNewDetailActivity detail = openDetail(logIn("13800000001"), "北京商业地产项目开发贷款");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_edit).getVisibility());
		click(detail, R.id.detail_edit);
		Intent formIntent = nextStarted();
		MarketFirstStepActivity form = follow(formIntent);
		assertEquals("北京商业地产项目开发贷款", ((EditText) form.findViewById(R.id.market_name)).getText().toString());
		assertEquals("房地产", text(form, R.id.market_industry));
		type(form, R.id.market_name, "北京商业地产项目并购贷款");
		click(form, R.id.market_next);
		Intent nextIntent = nextStarted();
		Activity next = follow(nextIntent);
		click(next, R.id.publish);
		waitFor(next::isFinishing);
		returnResult(form, nextIntent, next);
		returnResult(detail, formIntent, form);
		waitFor(() -> "北京商业地产项目并购贷款".equals(text(detail, R.id.markettitle)));
		JsonObject stored = MarketTest.detailOnServer("20001");
		assertEquals("北京商业地产项目并购贷款", stored.get("title").getAsString());
		assertEquals("业务类型:enterprise#金额:5000万#地区:北京#行业:realestate#增信方式:mortgage#最高利率:9%#用款期限:onetothree#联系方式:13800000001",
				stored.get("content").getAsString());
	}

	@Test
	public void manageMyBusinesses() throws Exception {
		MarketNewFragment market = logIn("13800000001");
		((RadioButton) market.getActivity().findViewById(R.id.main_tab_mine)).performClick();
		UserFragment me = (UserFragment) market.getActivity().getSupportFragmentManager().findFragmentByTag("UserFragment");
		ListView menu = (ListView) me.getView().findViewById(R.id.menu_list);
		menu.performItemClick(null, 1, 1);
		MineBusinessActivity mine = follow(nextStarted());
		ListView rows = (ListView) mine.findViewById(R.id.all_campaign);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("我的业务", text(mine, R.id.title));

		rows.getAdapter().getView(0, null, rows).findViewById(R.id.refresh_market_icon).performClick();
		waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("false", call("v2/business/getAllTypeBusinessList", "uid", "10001", "type", "my").getAsJsonObject()
				.getAsJsonArray("businesslist").get(0).getAsJsonObject().get("isrefresh").getAsString());
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.refresh_market_icon).performClick();
		assertEquals("莫心急，24小时内只能刷新一次哦～", ShadowToast.getTextOfLatestToast());

		rows.getAdapter().getView(0, null, rows).findViewById(R.id.delete_market).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		waitFor(() -> rows.getAdapter().getCount() == 0);
		assertEquals(0, call("v2/business/getAllTypeBusinessList", "uid", "10001", "type", "my").getAsJsonObject()
				.getAsJsonArray("businesslist").size());
	}

	@Test
	public void anotherUsersBusinesses() {
		BusinessNewDetailActivity detail = openDetail(logIn("13800000001"), "银行理财资金寻Pre-IPO股权项目");
		click(detail, R.id.person_layout);
		UserInfo1Activity card = follow(nextStarted());
		click(card, R.id.hismarket);
		MineBusinessActivity his = follow(nextStarted());
		ListView rows = (ListView) his.findViewById(R.id.all_campaign);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("TA的业务", text(his, R.id.title));
		assertTrue(titles(rows).contains("同业存单资金对接"));
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.delete_market).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.refresh_market_icon).getVisibility());
	}

	@Test
	public void shareToMomentsFriendAndSms() throws Exception {
		BusinessNewDetailActivity detail = openDetail(logIn("13800000001"), "银行理财资金寻Pre-IPO股权项目");
		click(detail, R.id.share);
		PopupWindow board = popup();

		board.getContentView().findViewById(R.id.message).performClick();
		Intent sms = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains("rowId=20003"));

		board.getContentView().findViewById(R.id.circle_hot).performClick();
		Intent friend = nextStarted();
		assertEquals("com.melnotia.financeapp.activities.message.FriendPickActivity", friend.getComponent().getClassName());
		assertTrue(friend.getStringExtra("message").contains("rowId=20003"));

		board.getContentView().findViewById(R.id.circle).performClick();
		Intent toMoments = nextStarted();
		Activity write = follow(toMoments);
		type(write, R.id.send_message_edit, "推荐一个项目");
		click(write, R.id.moments_edit);
		waitFor(write::isFinishing);
		returnResult(detail, toMoments, write);
		assertTrue(!board.isShowing());
		JsonElement feed = call("v2/dynamic/dynamicNew", "uid", "10001", "type", "all");
		JsonObject post = feed.getAsJsonObject().getAsJsonArray("normalpostlist").get(0).getAsJsonObject();
		assertEquals("20003#moneyside", post.get("businessid").getAsString());
		assertEquals("1", MarketTest.detailOnServer("20003").get("sharenum").getAsString());
	}

	/** Step 1 refuses a missing field with the code's message; unverified users cannot publish. */
	@Test
	public void formRefusesMissingFieldsAndUnverifiedUser() {
		MarketNewFragment market = logIn("13800000001");
		MarketFirstStepActivity form = stepOne(market, R.id.five);
		click(form, R.id.market_next);
		assertEquals("请填写业务标题", ShadowToast.getTextOfLatestToast());
		type(form, R.id.market_name, "项目");
		click(form, R.id.market_next);
		assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());
		pick(form, R.id.market_industry, R.id.idustry_grid, "TMT", R.id.delete);
		click(form, R.id.market_next);
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		pick(form, R.id.market_area, R.id.province_parent, "上海", R.id.cancel);
		click(form, R.id.market_next);
		assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());

		MarketNewFragment unverified = logIn("13800000003");
		click(unverified.getActivity(), R.id.send_market);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Step 2 refuses an empty description; the 银证业务 and 债权投资 forms take a gallery cover too. */
	@Test
	public void stepTwoRefusesEmptyDescriptionAndTakesGalleryCover() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MarketNewFragment market = logIn("13800000001");
		Activity interbank = stepTwo(market, R.id.five, "同业项目", "同业");
		click(interbank, R.id.publish);
		assertEquals("请填写业务说明", ShadowToast.getTextOfLatestToast());
		coverFromGallery(interbank);
		coverFromGallery(stepTwo(market, R.id.third, "债权投资项目", "企业类"));
	}

	/** Unchecking the only industry picked leaves no cell checked, also one that is reused. */
	@Test
	public void industryPickerLeavesNoReusedCellChecked() {
		MarketFirstStepActivity form = stepOne(logIn("13800000001"), R.id.first);
		click(form, R.id.market_industry);
		GridView grid = (GridView) follow(MarketTest.sent(nextStarted())).findViewById(R.id.idustry_grid);
		Adapter cells = grid.getAdapter();
		int health = 0;
		while (!"大健康".equals(label(cells.getView(health, null, grid)).getText().toString())) health++;
		CheckedTextView cell = label(cells.getView(health, null, grid));
		cell.performClick();
		View reused = cells.getView(health, null, grid);
		assertTrue(label(reused).isChecked());
		cell.performClick();
		assertFalse(label(cells.getView(health + 1, reused, grid)).isChecked());
	}

	private static CheckedTextView label(View cell) {
		return (CheckedTextView) cell.findViewById(R.id.label_check);
	}

	/** The 银证业务 form publishes with the industry picked in step 1. */
	@Test
	public void interbankPublishesWithItsIndustry() throws Exception {
		Activity next = stepTwo(logIn("13800000001"), R.id.five, "同业项目", "同业");
		type(next, R.id.market_description, "同业存单合作");
		click(next, R.id.publish);
		waitFor(next::isFinishing);
		JsonObject stored = newestOfMine();
		assertEquals("同业项目", stored.get("title").getAsString());
		assertEquals("大健康", stored.get("industry").getAsString());
	}

	/** The 债权融资 form's rate keeps three digits before its '%'; a large gallery photo is shrunk to a cover. */
	@Test
	public void bondFinancingRateAndLargeCover() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity next = stepTwo(logIn("13800000001"), R.id.second, "债权融资项目", "企业类");
		EditText rate = (EditText) next.findViewById(R.id.money);
		rate.setText("1");
		for (String digit : new String[] {"2", "3", "4"})
			rate.getText().insert(rate.length() - 1, digit);
		assertEquals("123%", rate.getText().toString());
		// a picked file that can't be read is refused, and the screen is free again
		click(next, R.id.have_photos);
		popup().getContentView().findViewById(R.id.pick_photo_btn).performClick();
		Uri gone = Uri.fromFile(new File(next.getCacheDir(), "gone.jpg"));
		shadowOf(next).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(gone));
		waitFor(() -> "图片不存在或已被删除".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!((XTBaseActivity) next).isProgressDialogShowing());
		Bitmap large = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		large.setPixels(new Random(1).ints(720 * 1280).map(c -> c | 0xff000000).toArray(), 0, 720, 0, 0, 720, 1280);
		coverFromGallery(next, large);
	}

	/** The 股权投资 form publishes with a cover too: the upload goes on to the publish request. */
	@Test
	public void equityInvestmentPublishesWithCover() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity next = stepTwo(logIn("13800000001"), R.id.four, "股权投资项目", "天使");
		click(next, R.id.person_money);
		type(next, R.id.market_description, "寻找天使轮项目");
		coverFromGallery(next);
		click(next, R.id.publish);
		waitFor(next::isFinishing);
		JsonObject stored = newestOfMine();
		assertEquals("股权投资项目", stored.get("title").getAsString());
	}
}
