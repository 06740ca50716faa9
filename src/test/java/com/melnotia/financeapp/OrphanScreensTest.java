package com.melnotia.financeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.easemob.chatui.domain.User;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.activities.FriendActivity;
import com.melnotia.financeapp.activities.FriendsActivity;
import com.melnotia.financeapp.activities.FriendsGroupActivity;
import com.melnotia.financeapp.activities.FriendsTwiceActivity;
import com.melnotia.financeapp.activities.TeamDetailActivity;
import com.melnotia.financeapp.activities.TwoDegreeFriendActivity;
import com.melnotia.financeapp.activities.ZQRZMarketActivity;
import com.melnotia.financeapp.activities.market.BusinessDetailActivity;
import com.melnotia.financeapp.activities.market.MarketManager;
import com.melnotia.financeapp.activities.mine.AddressEditActivity;
import com.melnotia.financeapp.activities.mine.AddressShowActivity;
import com.melnotia.financeapp.activities.mine.CommissionActivity;
import com.melnotia.financeapp.activities.mine.CommonProblemsActivity;
import com.melnotia.financeapp.activities.mine.OrderActivity;
import com.melnotia.financeapp.activities.mine.TeamActivity;
import com.melnotia.financeapp.activities.moments.ShareDistributionActivity;
import com.melnotia.financeapp.activities.moments.TakePhotoActivity;
import com.melnotia.financeapp.activities.moments.UserInfoActivity;
import com.melnotia.financeapp.activities.product.MarketShareActivity;
import com.melnotia.financeapp.activities.product.ProductActivity;
import com.melnotia.financeapp.activities.product.ProductDetailsActivity;
import com.melnotia.financeapp.activities.product.ProductSearchActivity;
import com.melnotia.financeapp.dialog.CheckStateNotifiDialog;
import com.melnotia.financeapp.dialog.ChooseLabelDialog;
import com.melnotia.financeapp.dialog.ChooseLocationCityDialog;
import com.melnotia.financeapp.dialog.InputRegisterReasonDialog;
import com.melnotia.financeapp.entities.AttentionFriendEntity;
import com.melnotia.financeapp.entities.BusinessResponse;
import com.melnotia.financeapp.entities.Label;
import com.melnotia.financeapp.entities.ProductListEntity;
import com.melnotia.financeapp.entities.SecondFriendEntity;
import com.melnotia.financeapp.entities.market.BusinessEntity;
import com.melnotia.financeapp.share.BusinessShareActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/** Screens nothing in the app starts, started as Android would start them. */
public class OrphanScreensTest extends AppTestBase {

	private static View row(AbsListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The first list under root (screens that build their views in code). */
	private static ListView listIn(View root) {
		if (root instanceof ListView) {
			return (ListView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			ListView found = listIn(((ViewGroup) root).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the view under root that shows the given text (action-bar buttons have no id). */
	private static void tap(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idleFor(100);
	}

	/** Confirms the SweetAlert dialog on screen. */
	private static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		idleFor(100);
	}

	/** Lets requests that change nothing on screen finish. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			idleFor(100);
			Thread.sleep(50);
		}
	}

	private static ProductActivity productList() {
		ProductActivity products = launch(ProductActivity.class);
		ListView list = (ListView) products.findViewById(R.id.product_list_view);
		waitFor(() -> list.getCount() == 3);
		return products;
	}

	@Test
	public void friendGroupsOpenTheirMembers() {
		logInThroughScreen("13800000001");
		FriendsGroupActivity groups = launch(FriendsGroupActivity.class);
		ListView items = (ListView) groups.findViewById(R.id.group_items);
		waitFor(() -> items.getAdapter().getCount() == 2);
		row(items, 0).performClick();
		Intent open = nextStarted();
		assertEquals(FriendsActivity.class.getName(), open.getComponent().getClassName());
		FriendsActivity members = follow(open);
		ListView list = (ListView) members.findViewById(R.id.menu_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("李娜", ((User) list.getItemAtPosition(0)).getNick());
	}

	@Test
	public void friendsAndFriendsOfFriends() {
		logInThroughScreen("13800000002");
		ListView friends = listIn(launch(FriendActivity.class).getWindow().getDecorView());
		waitFor(() -> friends.getCount() == 1);
		assertEquals("张伟", ((AttentionFriendEntity) friends.getItemAtPosition(0)).getNickname());
		ListView two = listIn(launch(TwoDegreeFriendActivity.class).getWindow().getDecorView());
		waitFor(() -> two.getCount() == 1);
		assertEquals("王强", ((SecondFriendEntity) two.getItemAtPosition(0)).getNickname());

		FriendsGroupActivity groups = launch(FriendsGroupActivity.class, new Intent().putExtra("tag", "twice"));
		ListView items = (ListView) groups.findViewById(R.id.group_items);
		waitFor(() -> items.getAdapter().getCount() == 1);
		row(items, 0).performClick();
		Intent open = nextStarted();
		assertEquals(FriendsTwiceActivity.class.getName(), open.getComponent().getClassName());
		ListView members = (ListView) ((Activity) follow(open)).findViewById(R.id.menu_list);
		waitFor(() -> members.getCount() == 1);
		assertEquals("王强", ((SecondFriendEntity) members.getItemAtPosition(0)).getNickname());
	}

	@Test
	public void productsByTypeDetailCollectShareCall() {
		logInThroughScreen("13800000001");
		ProductActivity products = productList();
		ListView list = (ListView) products.findViewById(R.id.product_list_view);
		GridView types = (GridView) products.findViewById(R.id.grid);
		assertEquals(4, types.getAdapter().getCount());
		types.performItemClick(null, 2, 0);
		waitFor(() -> list.getCount() == 2);
		list.performItemClick(null, 1, 0);
		Intent open = nextStarted();
		ProductDetailsActivity detail = follow(open);
		assertEquals("定增精选二期", ((TextView) detail.findViewById(R.id.details_title)).getText().toString());

		click(detail, R.id.details_collection);
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(products).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals("1", ((ProductListEntity) list.getItemAtPosition(1)).getIscollected());
		click(detail, R.id.product_info);
		WebView page = (WebView) ((Activity) follow(nextStarted())).findViewById(R.id.webView);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("v2/prod/2"));

		click(detail, R.id.details_share);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		click(detail, R.id.details_phoneAsk);
		confirmDialog();
		assertEquals(Intent.ACTION_CALL, nextStarted().getAction());
	}

	@Test
	public void productSearchNarrowsTheList() {
		logInThroughScreen("13800000001");
		ProductSearchActivity search = launch(ProductSearchActivity.class);
		ListView list = (ListView) search.findViewById(R.id.search_list_view);
		((EditText) search.findViewById(R.id.product_search)).setText("新三板");
		waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
		assertEquals("新三板成长基金", ((ProductListEntity) list.getItemAtPosition(0)).getName());
	}

	@Test
	public void bookedProductIsAnOrder() {
		logInThroughScreen("13800000001");
		ProductListEntity item = (ProductListEntity) ((ListView) productList().findViewById(R.id.product_list_view))
				.getItemAtPosition(1);
		ProductDetailsActivity detail = launch(ProductDetailsActivity.class,
				new Intent().putExtra(ProductDetailsActivity.EXTRA_ITEM, item));
		click(detail, R.id.details_mfyy);
		confirmDialog();
		OrderActivity orders = launch(OrderActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.order_listView);
		waitFor(() -> list.getCount() == 1);
		assertEquals(item.getName(), ((TextView) row(list, 0).findViewById(R.id.order_pname)).getText().toString());
	}

	@Test
	public void commissionAndTeamWithItsMembers() {
		logInThroughScreen("13800000001");
		CommissionActivity commission = launch(CommissionActivity.class);
		TextView total = (TextView) commission.findViewById(R.id.total_commission_tv);
		waitFor(() -> total.getText().toString().contains("0.00"));
		TeamActivity team = launch(TeamActivity.class);
		TextView count = (TextView) team.findViewById(R.id.team_total);
		waitFor(() -> count.getText().toString().contains("2"));
		click(team, R.id.teams);
		Intent open = nextStarted();
		assertEquals(TeamDetailActivity.class.getName(), open.getComponent().getClassName());
		ListView members = (ListView) ((Activity) follow(open)).findViewById(R.id.team_listView);
		assertEquals(2, members.getCount());
	}

	@Test
	public void addressSavedAndShown() {
		logInThroughScreen("13800000001");
		AddressShowActivity show = launch(AddressShowActivity.class);
		waitFor(() -> show.getXTActionBar().getRightView("address_tag") != null
				&& "新建".equals(((TextView) show.getXTActionBar().getRightView("address_tag")).getText().toString()));
		show.getXTActionBar().getRightView("address_tag").performClick();
		Intent open = nextStarted();
		AddressEditActivity edit = follow(open);
		((EditText) edit.findViewById(R.id.addr_phone_edit)).setText("13800000001");
		((EditText) edit.findViewById(R.id.addr_area_edit)).setText("北京");
		((EditText) edit.findViewById(R.id.addr_street_edit)).setText("朝阳区");
		((EditText) edit.findViewById(R.id.addr_address_edit)).setText("建国路1号");
		tap(edit.getXTActionBar(), "保存");
		waitFor(edit::isFinishing);
		shadowOf(show).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals(1, ((ListView) show.findViewById(R.id.address_listView)).getCount());
		ListView again = (ListView) launch(AddressShowActivity.class).findViewById(R.id.address_listView);
		waitFor(() -> again.getCount() == 1);
		assertEquals("北京朝阳区建国路1号", ((TextView) row(again, 0).findViewById(R.id.addr_address)).getText().toString());
	}

	@Test
	public void faqPageIsShown() throws Exception {
		logInThroughScreen("13800000001");
		CommonProblemsActivity faq = launch(CommonProblemsActivity.class);
		WebView web = (WebView) faq.findViewById(R.id.webView);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String page = new String(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
		assertTrue(page.contains("如何发布业务？"));
	}

	@Test
	public void businessDetailEditAndShare() {
		logInThroughScreen("13800000001");
		BusinessDetailActivity detail = launch(BusinessDetailActivity.class, new Intent()
				.putExtra("marketid", "20001").putExtra("type", "bondfinancing").putExtra("market", new BusinessEntity()));
		TextView title = (TextView) detail.findViewById(R.id.market_title);
		waitFor(() -> "北京商业地产项目开发贷款".equals(title.getText().toString()));
		click(detail, R.id.detail_edit);
		Intent edit = nextStarted();
		assertEquals(ZQRZMarketActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("20001", ((BusinessResponse) edit.getSerializableExtra("business")).getBusinessId());
		click(detail, R.id.detail_share_num);
		assertEquals(BusinessShareActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** A reply sent from the business detail's dialog answers the comment it was opened on. */
	@Test
	public void businessDetailRepliesToAComment() throws Exception {
		logInThroughScreen("13800000001");
		BusinessDetailActivity detail = launch(BusinessDetailActivity.class, new Intent()
				.putExtra("marketid", "20001").putExtra("type", "bondfinancing").putExtra("market", new BusinessEntity()));
		ListView comments = (ListView) detail.findViewById(R.id.mainframelist);
		waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
		TextView first = (TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.content);
		((Spanned) first.getText()).getSpans(0, first.length(), ClickableSpan.class)[0].onClick(first);
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.comment)).setText("抵押率五成");
		reply.findViewById(R.id.send_btn).performClick();
		waitFor(() -> comments.getAdapter().getCount() == 2);
		List<String> stored = new ArrayList<>();
		for (JsonElement c : MarketTest.detailOnServer("20001").getAsJsonArray("commentlist"))
			stored.add(c.getAsJsonObject().get("cdetail").getAsString() + "|" + c.getAsJsonObject().get("rnickname").getAsString());
		assertTrue(stored.toString(), stored.contains("抵押率五成|李娜"));
	}

	@Test
	public void profileSheetsAndPhotoPicker() {
		logInThroughScreen("13800000001");
		UserInfoActivity profile = launch(UserInfoActivity.class, new Intent().putExtra("rid", "10002").putExtra("nickname", "李娜"));
		TextView position = (TextView) profile.findViewById(R.id.corporate_name);
		waitFor(() -> "客户经理".equals(position.getText().toString()));
		ListView moments = (ListView) profile.findViewById(R.id.userinfo_listView);
		waitFor(() -> moments.getAdapter() != null && moments.getAdapter().getCount() > 0);
		moments.getAdapter().getView(0, null, moments).findViewById(R.id.praise_num).performClick();
		waitFor(() -> !profile.isProgressDialogShowing());

		ActivityController<MarketShareActivity> shareScreen = Robolectric.buildActivity(MarketShareActivity.class,
				new Intent().putExtra("marketId", "20001")).setup();
		MarketShareActivity share = shareScreen.get();
		click(share, R.id.share_btn);
		assertEquals(0.5f, share.getWindow().getAttributes().alpha, 0.01f);
		shareScreen.pause().stop().destroy();
		assertTrue(!listening(MarketShareActivity.class));
		TakePhotoActivity photo = launch(TakePhotoActivity.class, new Intent().putExtra("currentSize", 0));
		click(photo, R.id.btn_pick_photo);
		assertEquals(Intent.ACTION_PICK, nextStarted().getAction());
		ShareDistributionActivity sheet = launch(ShareDistributionActivity.class);
		click(sheet, R.id.close);
		assertTrue(sheet.isFinishing());
	}

	@Test
	public void dialogsNothingShows() {
		logInThroughScreen("13800000001");
		Activity host = launch(Activity.class);
		CheckStateNotifiDialog notice = new CheckStateNotifiDialog(host);
		notice.show();
		idleFor(1600);
		assertTrue(!notice.isShowing());

		InputRegisterReasonDialog reason = new InputRegisterReasonDialog(host);
		String[] typed = new String[1];
		reason.mback = (ok, text) -> typed[0] = ok + text;
		reason.show();
		((EditText) reason.findViewById(R.id.showreason)).setText("想交流业务");
		assertEquals("25", ((TextView) reason.findViewById(R.id.count)).getText().toString());
		reason.findViewById(R.id.confirm).performClick();
		assertEquals("true想交流业务", typed[0]);

		MarketManager.getInstance().getHotCity();
		waitFor(() -> MarketManager.getInstance().getCitys() != null);
		ChooseLocationCityDialog cities = new ChooseLocationCityDialog(host, 1);
		String[] city = new String[1];
		cities.setReturn((pos, name) -> city[0] = pos + name);
		cities.show();
		ListView cityList = (ListView) cities.findViewById(R.id.industry_list);
		assertEquals(7, cityList.getCount());
		cityList.performItemClick(null, 1, 0);
		assertEquals("1北京", city[0]);

		List<Label> labels = new Gson().fromJson("[{tagid:'1',tagname:'a'},{tagid:'2',tagname:'b'},"
				+ "{tagid:'3',tagname:'c'},{tagid:'4',tagname:'d'}]", new TypeToken<List<Label>>() {}.getType());
		ChooseLabelDialog choose = new ChooseLabelDialog(host, labels, 0);
		String[] chosen = new String[1];
		choose.setCallBack(new ChooseLabelDialog.onClick() {
			@Override
			public void confirm(String ids, List<Label> selected) {
				chosen[0] = ids;
			}
		});
		choose.show();
		GridView grid = (GridView) choose.findViewById(R.id.show_labels);
		for (int i = 0; i < 4; i++) {
			row(grid, i).findViewById(R.id.label_check).performClick();
		}
		choose.findViewById(R.id.confirm).performClick();
		assertEquals("1,2,3", chosen[0]);
	}

	/** Friends of friends filtered by the area picked in the action bar. */
	@Test
	public void friendsOfFriendsAreaFilter() {
		logInThroughScreen("13800000002");
		TwoDegreeFriendActivity two = launch(TwoDegreeFriendActivity.class);
		ListView list = listIn(two.getWindow().getDecorView());
		waitFor(() -> list.getCount() == 1);
		tap(two.getXTActionBar(), "地域");
		ListView areas = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.city_list);
		areas.performItemClick(null, 2, 0);
		waitFor(() -> list.getCount() == 0);
		tap(two.getXTActionBar(), "上海");
		areas.performItemClick(null, 1, 0);
		waitFor(() -> list.getCount() == 1);
	}

	/**
	 * Products: a pull on the hot tab asks for newer / older hot products only (nothing new here);
	 * an unverified user is told so and sees no rates; only a "pz" product shows its ratio table;
	 * a second tap on collect removes the product and hands "0" back.
	 */
	@Test
	public void productRules() throws Exception {
		logInThroughScreen("13800000003");
		ProductActivity products = productList();
		assertEquals("您还没有认证，请先身份认证！", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) products.findViewById(R.id.product_list_view);
		products.onRefresh(SwipyRefreshLayoutDirection.TOP);
		products.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
		settle();
		assertEquals(3, list.getCount());
		assertEquals("认证可见", ((TextView) row(list, 1).findViewById(R.id.desc_06)).getText().toString());

		ProductListEntity pz = (ProductListEntity) list.getItemAtPosition(2);
		assertEquals("pz", pz.getType());
		ProductDetailsActivity detail = launch(ProductDetailsActivity.class,
				new Intent().putExtra(ProductDetailsActivity.EXTRA_ITEM, pz));
		ViewGroup ratios = (ViewGroup) detail.findViewById(R.id.layout_view_03);
		waitFor(() -> ratios.getChildCount() == 1);
		assertEquals(View.VISIBLE, ratios.getVisibility());
		click(detail, R.id.details_collection);
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		click(detail, R.id.details_collection);
		waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", shadowOf(detail).getResultIntent().getStringExtra("coolection"));
		ProductListEntity sb = (ProductListEntity) list.getItemAtPosition(1);
		assertEquals(View.INVISIBLE, ((View) launch(ProductDetailsActivity.class, new Intent()
				.putExtra(ProductDetailsActivity.EXTRA_ITEM, sb)).findViewById(R.id.layout_view_03)).getVisibility());
	}
}
