package com.melnotia.financeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.melnotia.financeapp.activities.FriendsRecommendsActivity;
import com.melnotia.financeapp.activities.LocationActiviity;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.login.AgreementActivity;
import com.melnotia.financeapp.activities.login.ApplyAndNotifyActivity;
import com.melnotia.financeapp.activities.login.LoginOrRegisterActivity;
import com.melnotia.financeapp.activities.login.PerfectInfoActivity;
import com.melnotia.financeapp.activities.login.PerfectLabelActivity;
import com.melnotia.financeapp.activities.login.RegisterActivity;
import com.melnotia.financeapp.activities.login.SetpwdActivity;
import com.melnotia.financeapp.activities.mine.CropImageActivity;

/** Register, set password, agreement, complete the profile, follow recommended people. */
public class SignUpTest extends AppTestBase {

	private final LocationClient.FixSource deviceFixes = LocationClient.fixSource;

	@After
	public void restoreFixes() {
		LocationClient.fixSource = deviceFixes;
	}

	/** From the login screen to the register screen, as the user goes. */
	private static RegisterActivity openRegister() {
		click(launch(LoginOrRegisterActivity.class), R.id.login_register);
		return follow(nextStarted());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Asks for an SMS code and types in what the server sent. */
	private void fillCode(RegisterActivity screen, String phone, String suffix) {
		type(screen, R.id.register_phone, phone);
		click(screen, R.id.register_get_code);
		waitFor(() -> server.lastSmsCode(phone) != null);
		type(screen, R.id.register_code, server.lastSmsCode(phone) + suffix);
	}

	/** Registers phone; returns the intent of the screen that follows. */
	private Intent register(String phone) {
		RegisterActivity register = openRegister();
		fillCode(register, phone, "");
		type(register, R.id.register_pwd, "abc123");
		click(register, R.id.register_submit);
		return nextStarted();
	}

	/**
	 * Fills in the profile (located in Shanghai, then 广东 → 深圳 picked in LocationActiviity, industry in
	 * the dialog); returns the next intent.
	 */
	private Intent completeProfile(String phone) {
		LocationClient.fixSource = (context, option) -> {
			BDLocation fix = new BDLocation();
			fix.setLatitude(31.23);
			fix.setLongitude(121.47);
			fix.setAddr(new Address("上海市", "上海市"));
			return fix;
		};
		PerfectInfoActivity perfect = follow(register(phone));
		TextView located = (TextView) perfect.findViewById(R.id.text_hiht);
		waitFor(() -> located.getText().toString().contains("上海"));
		click(perfect, R.id.hands_choice);
		LocationActiviity provinces = follow(nextStarted());
		tapPlace(provinces, "广东");
		Intent cityLevel = nextStarted();
		LocationActiviity cities = follow(cityLevel);
		tapPlace(cities, "深圳");
		shadowOf(provinces).receiveResult(cityLevel, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		perfect.onActivityResult(5000, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());

		click(perfect, R.id.industry_label);
		ListView industries = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.industry_list);
		industries.performItemClick(null, 1, 1);
		type(perfect, R.id.perfect_name_text, "赵六");
		type(perfect, R.id.perfect_company_text, "某某证券");
		type(perfect, R.id.perfect_position_text, "分析师");
		click(perfect, R.id.perfect_submit_btn);
		return nextStarted();
	}

	/** Taps the row of a province or city once the list has loaded. */
	private static void tapPlace(LocationActiviity screen, String name) {
		ListView list = (ListView) screen.findViewById(R.id.show_location_data);
		waitFor(() -> list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Picks the first two labels; returns the next intent. */
	private static Intent pickLabels(Intent labelScreen) {
		PerfectLabelActivity labels = follow(labelScreen);
		GridView grid = (GridView) labels.findViewById(R.id.perfect_label_grid);
		waitFor(() -> grid.getAdapter().getCount() > 1);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		click(labels, R.id.perfect_label_next);
		return nextStarted();
	}

	/** What the stand-in server holds, asked directly (the envelope's data). */
	private JsonElement api(String pathAndQuery) throws Exception {
		try (Reader in = new InputStreamReader(new URL(server.baseUrl() + pathAndQuery).openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject().get("data");
		}
	}

	private static String uid() {
		return MyApplication.getInstance().getUserToken().getUid();
	}

	@Test
	public void registerWithSmsCodeOpensPerfectInfo() {
		Intent next = register("13900000008");
		assertEquals(PerfectInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0", MyApplication.getInstance().getCurrentUserInfo().getIsfull());
	}

	@Test
	public void wrongSmsCodeShowsServerMessage() {
		RegisterActivity register = openRegister();
		fillCode(register, "13900000008", "9");
		type(register, R.id.register_pwd, "abc123");
		click(register, R.id.register_submit);
		waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordSetsANewOne() {
		LoginOrRegisterActivity login = launch(LoginOrRegisterActivity.class);
		click(login, R.id.login_forget);
		SetpwdActivity setpwd = follow(nextStarted());
		fillCode(setpwd, "13800000002", "");
		type(setpwd, R.id.register_pwd, "newpass");
		click(setpwd, R.id.register_submit);
		waitFor(setpwd::isFinishing);
		assertEquals(setpwd.getString(R.string.setpwd_done), ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_phone, "13800000002");
		type(login, R.id.login_pwd, "newpass");
		click(login, R.id.login_btn);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void agreementOpensFromRegister() {
		click(openRegister(), R.id.register_agreement);
		AgreementActivity agreement = follow(nextStarted());
		assertTrue(shows(agreement.getWindow().getDecorView(), "服务协议"));
	}

	@Test
	public void completeProfileThenPickLabels() throws Exception {
		Intent labels = completeProfile("13900000008");
		assertEquals(PerfectLabelActivity.class.getName(), labels.getComponent().getClassName());
		String me = api("v2/user/personaluser?uid=" + uid()).toString();
		assertTrue(me, me.contains("\"isfull\":\"1\"") && me.contains("赵六") && me.contains("\"industrycode\":\"bond\"")
				&& me.contains("\"area\":\"深圳\""));

		assertEquals(FriendsRecommendsActivity.class.getName(), pickLabels(labels).getComponent().getClassName());
		String tags = api("v2/user/tag/getUserSelectedTags?uid=" + uid()).toString();
		assertEquals(tags, 2, tags.split("tagid").length - 1);
	}

	@Test
	public void matchedContactGetsAFriendRequest() throws Exception {
		// seed user 10001 (张伟) has 13900000009 among the contacts; a new avatar looks for such people
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PerfectInfoActivity perfect = follow(register("13900000009"));
		File photo = MineTest.photo();
		perfect.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		CropImageActivity crop = follow(nextStarted());
		click(crop, R.id.confirm);
		waitFor(crop::isFinishing);
		String path = shadowOf(crop).getResultIntent().getStringExtra("crop_bitmap");
		assertTrue(api("v2/user/personaluser?uid=" + uid()).toString().contains("\"head_img\":\"" + path + "\""));
		Intent apply = nextStarted();
		assertEquals(ApplyAndNotifyActivity.class.getName(), apply.getComponent().getClassName());
		ApplyAndNotifyActivity screen = follow(apply);
		assertEquals("张伟", ((TextView) screen.findViewById(R.id.apply_notify_name)).getText().toString());
		click(screen, R.id.apply_notify_send);
		waitFor(screen::isFinishing);
		assertTrue(api("v2/attention/myattentionlist?uid=" + uid()).toString().contains("\"uid\":\"10001\""));
	}

	@Test
	public void followRecommendedPeopleThenEnterApp() throws Exception {
		FriendsRecommendsActivity recommends = follow(pickLabels(completeProfile("13900000008")));
		GridView grid = (GridView) recommends.findViewById(R.id.datas);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		// a profile opened from elsewhere reports its follow state back before any tap here
		recommends.sendBroadcast(new Intent("FriendsRecommendsActivity").putExtra("state", 0));
		idleFor(100);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.attention_new4).performClick();
		waitFor(() -> "关注成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(api("v2/attention/myattentionlist?uid=" + uid()).getAsJsonArray().size() == 1);

		click(recommends, R.id.next_step);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(recommends.isFinishing());
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
