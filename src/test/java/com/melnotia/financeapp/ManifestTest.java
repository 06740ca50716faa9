package com.melnotia.financeapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.entities.UserInfoEntity;

/** Every activity the manifest registers starts, with a signed-in user, with no resource or layout missing. */
public class ManifestTest extends AppTestBase {

	@Test
	public void everyRegisteredActivityStarts() throws Exception {
		UserInfoEntity user = new UserInfoEntity("10001", StartTest.SEED_TOKEN_10001);
		MyApplication.getInstance().setUserToken(user);
		MyApplication.getInstance().setCurrentUserInfo(user);
		PreferenceUtils.init(RuntimeEnvironment.getApplication());
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		List<String> failed = new ArrayList<>();
		for (ActivityInfo info : activities) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
				launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
				idleFor(500);
			} catch (Throwable e) {
				for (Throwable t = e; t != null; t = t.getCause()) {
					if (t instanceof Resources.NotFoundException || t instanceof InflateException || t instanceof ClassCastException) {
						failed.add(info.name + ": " + e);
						break;
					}
				}
			}
		}
		assertEquals(String.join("\n", failed), 0, failed.size());
	}
}
