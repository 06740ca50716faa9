package com.melnotia.financeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.melnotia.financeapp.activities.SplashActivity;
import com.melnotia.financeapp.activities.login.LoginOrRegisterActivity;
import com.melnotia.financeapp.activities.mine.AboutUsActivity;
import com.melnotia.financeapp.activities.mine.FeedBackActivity;
import com.melnotia.financeapp.activities.mine.SettingsActivity;
import com.melnotia.financeapp.activities.mine.ShowQrCodeActivity;
import com.melnotia.financeapp.activities.mine.UpdatePassActivity;
import com.melnotia.financeapp.activities.mine.UserFragment;
import com.melnotia.financeapp.activities.moments.PersonalActivity;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.utils.CommonUtil;

/** Settings, opened from the Mine tab. */
public class MineSettingsTest extends AppTestBase {

	UserFragment mine;

	SettingsActivity openSettings() {
		mine = MineTest.openMineTab("13800000001");
		ListView menu = (ListView) mine.getView().findViewById(R.id.menu_list);
		menu.performItemClick(null, 7, 7);
		SettingsActivity settings = follow(nextStarted());
		waitFor(() -> !settings.isProgressDialogShowing());
		return settings;
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void waitForToast(String text) {
		waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void logOutThenRelaunchLandsOnLogin() {
		SettingsActivity settings = openSettings();
		click(settings, R.id.setting_out_loging);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		assertEquals(LoginOrRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(settings.isFinishing() && mine.getActivity().isFinishing());
		assertEquals(null, PreferenceUtils.getInstance().getUserToken());
		assertEquals(null, MyApplication.getInstance().getUserToken());

		PreferenceUtils.getInstance().saveVersion(CommonUtil.getVersionCode(settings));
		launch(SplashActivity.class);
		assertEquals(LoginOrRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void changePasswordRefusesAWrongOldOne() throws Exception {
		click(openSettings(), R.id.setting_pass);
		UpdatePassActivity pass = follow(nextStarted());
		List<String> urls = new CopyOnWriteArrayList<>();
		MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
		type(pass, R.id.old_pass, "654321");
		type(pass, R.id.new_pass1, "abcdef");
		type(pass, R.id.new_pass2, "abcdef");
		click(pass, R.id.is_ok);
		waitForToast("原密码错误");
		type(pass, R.id.old_pass, "123456");
		click(pass, R.id.is_ok);
		waitFor(pass::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(MineTest.api("v2/login?phone=13800000001&pwd=abcdef").isJsonObject());
		// the passwords travel in the body, not in a URL that logs keep
		assertFalse(urls.isEmpty());
		for (String url : urls)
			assertFalse(url, url.contains("pwd"));
	}

	@Test
	public void sendFeedback() throws Exception {
		click(openSettings(), R.id.setting_yjfk);
		FeedBackActivity feedback = follow(nextStarted());
		click(feedback, R.id.is_ok);
		assertEquals("您还没有输入反馈意见哦!", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.input_text, "希望增加夜间模式");
		click(feedback, R.id.is_ok);
		waitFor(feedback::isFinishing);
		List<?> stored = (List<?>) MineTest.stored(server, "store", "feedback");
		assertEquals("希望增加夜间模式", ((Map<?, ?>) stored.get(0)).get("detail"));
	}

	/** Makes the stand-in offer a newer version than the app's 45. */
	void newerVersion(String force) throws Exception {
		JsonObject version = ((JsonObject) MineTest.stored(server, "store", "ref")).getAsJsonObject("version");
		version.addProperty("version", "46");
		version.addProperty("versioncode", "1.8.5");
		version.addProperty("force", force);
	}

	/** The device's download service, with every download complete. */
	@Implements(DownloadManager.class)
	public static class CompleteDownloads extends ShadowDownloadManager {
		@Implementation
		@Override
		protected Cursor query(DownloadManager.Query query) {
			MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
					DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR});
			cursor.addRow(new Object[]{1000, 1000});
			return cursor;
		}
	}

	/** Taps the dialog's update button and lets the download finish; returns the button. */
	static TextView download(Dialog dialog) {
		TextView update = (TextView) dialog.findViewById(R.id.btn2);
		update.performClick();
		idleFor(1000);
		assertEquals(1, shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
		return update;
	}

	@Test
	@Config(shadows = CompleteDownloads.class)
	public void checkForUpdateDownloadsAndInstalls() throws Exception {
		SettingsActivity settings = openSettings();
		click(settings, R.id.setting_jcgx);
		waitForToast("您当前已是最新版本");
		newerVersion("N");
		click(settings, R.id.setting_jcgx);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString().contains("V1.8.5"));
		TextView update = download(ShadowDialog.getLatestDialog());
		assertEquals("安装", update.getText().toString());
		update.performClick();
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	@Config(shadows = CompleteDownloads.class)
	public void forcedUpdateOffersInstallOnceDownloaded() throws Exception {
		SettingsActivity settings = openSettings();
		newerVersion("Y");
		click(settings, R.id.setting_jcgx);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(!shadowOf(dialog).isCancelable());
		TextView update = download(dialog);
		assertTrue(update.isEnabled());
		assertEquals("安装", update.getText().toString());
	}

	@Test
	public void pushAndDownloadSwitchesAndClearCache() throws Exception {
		SettingsActivity settings = openSettings();
		CheckBox push = (CheckBox) settings.findViewById(R.id.setting_xxts);
		assertTrue(push.isChecked());
		push.performClick();
		waitFor(() -> !settings.isProgressDialogShowing());
		assertEquals("0", MineTest.api("v2/pushApp/getPushSwitch?uid=10001").getAsJsonArray().get(0).getAsJsonObject().get("pushflag").getAsString());

		CheckBox autoDownload = (CheckBox) settings.findViewById(R.id.settings_download);
		assertTrue(autoDownload.isChecked());
		autoDownload.performClick();
		assertTrue(!PreferenceUtils.getInstance().getUserDownload());

		File cached = new File(CommonUtil.getAppCacheDir(settings), "cached.png");
		assertTrue(cached.createNewFile());
		click(settings, R.id.setting_qchc);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		waitForToast("清除成功！");
		assertEquals("0 MB", ((TextView) settings.findViewById(R.id.cache_size)).getText().toString());
		assertTrue(!cached.exists());
	}

	@Test
	public void aboutShowsVersionAndQrCodeEncodesDownloadUrl() throws Exception {
		SettingsActivity settings = openSettings();
		click(settings, R.id.setting_gywm);
		Intent open = nextStarted();
		AboutUsActivity about = follow(open);
		assertEquals("V1.8.4", ((TextView) about.findViewById(R.id.version_text)).getText().toString());

		shadowOf(settings).receiveResult(open, 0, null);
		click(settings, R.id.setting_zxing);
		ShowQrCodeActivity qr = follow(nextStarted());
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_image)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
		assertTrue(text, text.endsWith(".apk"));
	}

	@Test
	public void personalInformationIsSavedAndClosesSettings() throws Exception {
		SettingsActivity settings = openSettings();
		click(settings, R.id.personm_message);
		Intent open = nextStarted();
		PersonalActivity personal = follow(open);
		assertEquals("张伟", ((EditText) personal.findViewById(R.id.personal_name)).getText().toString());
		type(personal, R.id.personal_company, "华信证券研究所");
		click(personal, R.id.personal_save);
		waitFor(personal::isFinishing);
		shadowOf(settings).receiveResult(open, shadowOf(personal).getResultCode(), null);
		assertTrue(settings.isFinishing());
		assertTrue(MineTest.api("v2/user/personaluser?uid=10001").toString().contains("\"companyname\":\"华信证券研究所\""));
	}
}
