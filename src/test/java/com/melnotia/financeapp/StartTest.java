package com.melnotia.financeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.SplashActivity;
import com.melnotia.financeapp.activities.login.LoginOrRegisterActivity;
import com.melnotia.financeapp.commons.Config;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.commons.UserToken;
import com.melnotia.financeapp.guide.GuideActivity;
import com.melnotia.financeapp.utils.CommonUtil;

/** Launch, auto-login, first-run guide, log in. */
public class StartTest extends AppTestBase {

	/** The seed token of user 10001 (stubs/seed.json). */
	static final String SEED_TOKEN_10001 = "357b35494a863b16d59077bebb92d462";

	private static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
	}

	/** Marks this version's guide as seen, as a second run would. */
	private static void notFirstRun() {
		PreferenceUtils.init(RuntimeEnvironment.getApplication());
		PreferenceUtils.getInstance().saveVersion(CommonUtil.getVersionCode(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void launchWithoutTokenLandsOnLogin() {
		notFirstRun();
		launch(SplashActivity.class, launcher());
		assertEquals(LoginOrRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void firstRunShowsGuideThenLogin() {
		launch(SplashActivity.class, launcher());
		GuideActivity guide = follow(nextStarted());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_container);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		idleFor(100);
		click(guide, R.id.guide_entry);
		assertEquals(LoginOrRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void storedTokenAutoLogsInToMain() {
		notFirstRun();
		Config.getInstance(RuntimeEnvironment.getApplication()).setAutoLogin(true);
		PreferenceUtils.getInstance().saveUserToken(new UserToken(SEED_TOKEN_10001, "10001"));
		launch(SplashActivity.class, launcher());
		Intent next = nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10001", MyApplication.getInstance().getCurrentUserInfo().getUid());
		follow(next);
	}

	@Test
	public void badStoredTokenGoesToLoginAndStopsAutoLogin() {
		notFirstRun();
		Config.getInstance(RuntimeEnvironment.getApplication()).setAutoLogin(true);
		PreferenceUtils.getInstance().saveUserToken(new UserToken("expired", "10001"));
		launch(SplashActivity.class, launcher());
		assertEquals(LoginOrRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(!Config.getInstance(RuntimeEnvironment.getApplication()).isAutoLogin());
	}

	@Test
	public void logInReachesMainAndWrongPasswordShowsServerMessage() {
		LoginOrRegisterActivity login = launch(LoginOrRegisterActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_pwd)).setText("wrong");
		click(login, R.id.login_btn);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
		click(login, R.id.login_btn);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(Config.getInstance(login).isAutoLogin());
	}

}
