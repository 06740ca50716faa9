package com.melnotia.financeapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.melnotia.financeapp.activities.login.LoginOrRegisterActivity;
import com.melnotia.financeapp.utils.CommonUtil;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the backend stand-in: the main looper is idled in a short
 * loop while Volley and the image loader answer on their own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;

	/**
	 * Singletons that keep a Context or cached lists; Robolectric reuses loaded classes between
	 * tests, so each test starts them afresh.
	 */
	private static final String[] SINGLETONS = {"commons.Config", "commons.PreferenceUtils",
			"campaignmanager.CircleManager", "activities.moments.NewsManager", "activities.market.MarketManager",
			"activities.market.MarketNewManager", "discovermanager.DiscoverManager", "db.DatabaseHelper",
			"base.AssetsDatabaseManager", "utils.LocationUtils", "activities.ContactUtil", "util.AlbumHelper", "util.Bimp"};

	@Before
	public void startServer() throws Exception {
		for (String name : SINGLETONS) {
			Class<?> cls = Class.forName("com.melnotia.financeapp." + name);
			for (Field field : cls.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == cls) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// The tap guard remembers the last tap in real time, which a test just before may have made.
		Field lastTap = CommonUtil.class.getDeclaredField("mLastStamp");
		lastTap.setAccessible(true);
		lastTap.setLong(null, -1);
		server = StubServer.start();
		server.reset();
	}

	/** Answers still on their way would reach the next test's screens. */
	@After
	public void cancelRequests() {
		MyApplication.getInstance().getRequestQueue().cancelAll(request -> true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs posted and delayed main-looper work until the condition holds, at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets timers of the given length run. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		return controller.setup().get();
	}

	/** Whether a receiver that a screen of this class made is still registered. */
	protected static boolean listening(Class<? extends Activity> screen) {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(receiver -> receiver.getBroadcastReceiver().getClass().getEnclosingClass() == screen);
	}

	protected static <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The next activity the app started, waiting for it; null-safe for tests. */
	protected static Intent nextStarted() {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the activity that the given intent names, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return launch(cls, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A content provider that a test fills by answering queries; it stores nothing. */
	protected abstract static class QueryProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Logs in through the app's login screen with the seed password; returns what it starts. */
	protected static Intent logInThroughScreen(String phone) {
		LoginOrRegisterActivity login = launch(LoginOrRegisterActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
		click(login, R.id.login_btn);
		return nextStarted();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
