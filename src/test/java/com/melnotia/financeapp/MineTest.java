package com.melnotia.financeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.mine.AttentionActivity;
import com.melnotia.financeapp.activities.mine.BusinessLicenceActivity;
import com.melnotia.financeapp.activities.mine.CollectActivity;
import com.melnotia.financeapp.activities.mine.CropImageActivity;
import com.melnotia.financeapp.activities.mine.FansActivity;
import com.melnotia.financeapp.activities.mine.SettingsActivity;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.activities.mine.UserFragment;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.dialog.AuthDialog;

import stubserver.StubServer;

/** The Mine tab. */
public class MineTest extends AppTestBase {

	MainActivity main;
	UserFragment mine;

	@Before
	public void storage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Logs in as the user of this phone, taps the Mine tab and waits for the profile. */
	static UserFragment openMineTab(String phone) {
		MainActivity main = follow(logInThroughScreen(phone));
		// the tab loads the user twice (when shown and when resumed); a later answer would undo an edit
		int[] loads = {0};
		MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(
				request -> loads[0] += request.getUrl().contains("user/personaluser") ? 1 : 0);
		click(main, R.id.main_tab_mine);
		waitFor(() -> loads[0] == 2);
		return (UserFragment) main.getSupportFragmentManager().findFragmentByTag("UserFragment");
	}

	void openMine(String phone) {
		mine = openMineTab(phone);
		main = (MainActivity) mine.getActivity();
	}

	String text(int id) {
		return ((TextView) mine.getView().findViewById(id)).getText().toString();
	}

	/** What the stand-in server holds, asked directly (the envelope's data). */
	static JsonElement api(String pathAndQuery) throws Exception {
		try (Reader in = new InputStreamReader(new URL(StubServer.start().baseUrl() + pathAndQuery).openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject().get("data");
		}
	}

	static File photo() throws Exception {
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return photo;
	}

	/** Taps a button of the photo menu (camera / gallery) the screen shows. */
	static void photoMenu(int button) {
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(button).performClick();
	}

	/** A field of the stand-in's data, read as the server holds it (server, "store", "users", ...). */
	static Object stored(Object from, String... path) throws Exception {
		for (String name : path) {
			Field field = from.getClass().getDeclaredField(name);
			field.setAccessible(true);
			from = field.get(from);
		}
		return from;
	}

	/** The first list in a screen built without layout ids. */
	static ListView listIn(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = listIn(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Posts a form to the stand-in, as another screen of the app would have. */
	void post(String pathAndQuery) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
		c.setRequestMethod("POST");
		assertEquals(200, c.getResponseCode());
	}

	/** Feeds the picture result of a gallery pick that screen started. */
	static void pickPhoto(Activity screen, int button, File photo) throws Exception {
		if (button != 0) {
			photoMenu(button);
		}
		Intent pick = nextStarted();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	@Test
	public void profileShowsNameAndCounts() {
		openMine("13800000001");
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		assertEquals("张伟", text(R.id.user_name));
		assertEquals("投资经理", text(R.id.user_position));
		assertEquals("华信证券", text(R.id.user_company));
		assertEquals("1", text(R.id.show_attention_btn));
		assertEquals("2", text(R.id.show_fans_btn));
		assertEquals("1", text(R.id.show_moments_btn));
		mine.getView().findViewById(R.id.show_moments_layout).performClick();
		Intent moments = nextStarted();
		assertEquals(UserInfo1Activity.class.getName(), moments.getComponent().getClassName());
		assertEquals("10001", moments.getStringExtra("rid"));
	}

	@Test
	public void editNameTitleAndCompany() throws Exception {
		openMine("13800000001");
		mine.getView().findViewById(R.id.modifyinfo).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edit1)).setText("张伟伟");
		((EditText) edit.findViewById(R.id.edit2)).setText("");
		edit.findViewById(R.id.btn2).performClick();
		assertEquals("请填写您的职位", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.edit2)).setText("总监");
		((EditText) edit.findViewById(R.id.edit3)).setText("新公司");
		edit.findViewById(R.id.btn2).performClick();
		waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("张伟伟", text(R.id.user_name));
		assertEquals("新公司", text(R.id.user_company));
		String me = api("v2/user/personaluser?uid=10001").toString();
		assertTrue(me, me.contains("\"name\":\"张伟伟\"") && me.contains("\"titles\":\"总监\"")
				&& me.contains("\"companyname\":\"新公司\""));
	}

	@Test
	public void changeAvatarWithCameraCropAndUpload() throws Exception {
		openMine("13800000001");
		mine.getView().findViewById(R.id.user_avatar).performClick();
		photoMenu(R.id.take_photo_btn);
		Intent camera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File shot = photo();
		long size = shot.length();
		assertTrue(shot.renameTo(new File(target.getPath())));
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		Intent cropIntent = nextStarted();
		Uri cropped = cropIntent.getParcelableExtra("arg_bitmap");
		assertEquals(size, new File(cropped.getPath()).length());
		CropImageActivity crop = follow(cropIntent);
		click(crop, R.id.confirm);
		waitFor(crop::isFinishing);
		String path = shadowOf(crop).getResultIntent().getStringExtra("crop_bitmap");
		assertTrue(api("v2/user/personaluser?uid=10001").toString().contains("\"head_img\":\"" + path + "\""));
		shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	@Test
	public void galleryPhotoIsCopiedForTheCropScreen() throws Exception {
		openMine("13800000001");
		mine.getView().findViewById(R.id.user_avatar).performClick();
		File picked = photo();
		pickPhoto(main, R.id.pick_photo_btn, picked);
		Uri copy = nextStarted().getParcelableExtra("arg_bitmap");
		assertTrue(!copy.getPath().equals(picked.getPath()));
		assertEquals(picked.length(), new File(copy.getPath()).length());
	}

	@Test
	public void verifyIdentityWithCardAndLicence() throws Exception {
		openMine("13800000003");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		StatusAuthActivity auth = follow(nextStarted());
		waitFor(() -> !auth.isProgressDialogShowing());
		click(auth, R.id.industry_label);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.industry_list)).performItemClick(null, 1, 1);
		click(auth, R.id.card_tip_text);
		pickPhoto(auth, R.id.pick_photo_btn, photo());
		nextStarted(); // the card photo is shown full size
		click(auth, R.id.check_submit_btn);
		Intent licenceIntent = nextStarted();
		BusinessLicenceActivity licence = follow(licenceIntent);
		click(licence, R.id.licence_image);
		pickPhoto(licence, 0, photo());
		waitFor(() -> !licence.isProgressDialogShowing());
		click(licence, R.id.licence_submit);
		waitFor(licence::isFinishing);
		shadowOf(auth).receiveResult(licenceIntent, shadowOf(licence).getResultCode(), null);
		assertEquals(4444, shadowOf(auth).getResultCode());
		String me = api("v2/user/myidentity?uid=10003").toString();
		assertTrue(me, me.contains("\"state\":\"2\"") && me.contains("\"industrycode\":\"bond\"")
				&& !me.contains("\"photourl\":\"\""));
	}

	@Test
	public void followingAndFansLists() throws Exception {
		openMine("13800000001");
		mine.getView().findViewById(R.id.show_attention_layout).performClick();
		Intent followingIntent = nextStarted();
		AttentionActivity following = follow(followingIntent);
		ListView list = listIn(following.getWindow().getDecorView());
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("李娜", ((TextView) row.findViewById(R.id.attention_name)).getText().toString());
		row.findViewById(R.id.attention_state).performClick();
		waitFor(() -> "取消关注成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, api("v2/attention/myattentionlist?uid=10001").getAsJsonArray().size());

		mine.getView().findViewById(R.id.show_fans_layout).performClick();
		FansActivity fans = follow(nextStarted());
		ListView fanList = listIn(fans.getWindow().getDecorView());
		waitFor(() -> fanList.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			View fan = fanList.getAdapter().getView(i, null, fanList);
			if ("王强".equals(((TextView) fan.findViewById(R.id.attention_name)).getText().toString())) {
				fan.findViewById(R.id.attention_state).performClick();
			}
		}
		waitFor(() -> "关注成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(api("v2/attention/myattentionlist?uid=10001").toString().contains("\"uid\":\"10003\""));
	}

	@Test
	public void collectionsOfMomentsCardsAndBusinesses() throws Exception {
		post("v2/group/circlestore?uid=10001&rid=30002");
		post("v2/userCard/collect?uid=10001&beCollectedId=10003");
		post("v2/business/collection/saveBusinessCollect?uid=10001&businessId=20003");
		openMine("13800000001");
		ListView menu = (ListView) mine.getView().findViewById(R.id.menu_list);
		int[][] rows = {{2, R.id.mymarket_listView}, {3, R.id.circle_list}, {4, R.id.mycollect_listView}};
		for (int[] row : rows) {
			menu.performItemClick(null, row[0], row[0]);
			ActivityController<CollectActivity> screen = Robolectric.buildActivity(CollectActivity.class, nextStarted()).setup();
			CollectActivity collect = screen.get();
			waitFor(() -> !collect.isProgressDialogShowing());
			ListView list = (ListView) collect.findViewById(row[1]);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
			if (row[1] == R.id.mycollect_listView) {
				list.performItemClick(null, 0, 0);
				Intent card = nextStarted();
				assertEquals("10003", card.getStringExtra("rid"));
				assertTrue(!collect.isProgressDialogShowing());
			}
			// closed, the screen leaves no receiver registered
			screen.pause().stop().destroy();
			assertTrue(!listening(CollectActivity.class));
		}
	}

	/** Unfollowing a collected post's author without a network frees the screen again. */
	@Test
	public void unfollowFromCollectedMomentsOffline() throws Exception {
		post("v2/group/circlestore?uid=10001&rid=30002");
		openMine("13800000001");
		((ListView) mine.getView().findViewById(R.id.menu_list)).performItemClick(null, 3, 3);
		CollectActivity collect = follow(nextStarted());
		ListView list = (ListView) collect.findViewById(R.id.circle_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		server.stop();
		row.findViewById(R.id.attention).performClick();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!collect.isProgressDialogShowing());
	}

	@Test
	public void uploadContactsOnceAUser() throws Exception {
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		openMine("13800000001");
		ListView menu = (ListView) mine.getView().findViewById(R.id.menu_list);
		menu.performItemClick(null, 6, 6);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		List<?> contacts = (List<?>) stored(((Map<?, ?>) stored(server, "store", "users")).get(10001), "contacts");
		waitFor(() -> contacts.contains("13900000007") && PreferenceUtils.getInstance().getLoadContactsFlag() != null);
		menu.performItemClick(null, 6, 6);
		assertEquals("您刚刚才更新过好友...", ShadowToast.getTextOfLatestToast());
		menu.performItemClick(null, 7, 7);
		SettingsActivity settings = follow(nextStarted());
		click(settings, R.id.setting_update_friend);
		assertEquals("您刚刚才更新过好友，过段时间再试哦", ShadowToast.getTextOfLatestToast());
	}

	/** The phone's contacts provider with two people. */
	public static class PhoneContacts extends QueryProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[]{"王强", "138 0000 0003"});
			cursor.addRow(new Object[]{"赵新", "+86 139-0000-0007"});
			return cursor;
		}
	}
}
