package com.melnotia.financeapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.entities.ImageBean;
import com.melnotia.financeapp.entities.ProductListEntity;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.market.BusinessEntity;

/**
 * Every activity the manifest registers starts without an exception, for a signed-in user, with the
 * extras its callers give (one bundle holds what the screens that need extras read).
 */
public class ManifestTest extends AppTestBase {

	@Test
	public void everyRegisteredActivityStarts() throws Exception {
		UserInfoEntity user = new UserInfoEntity("10001", StartTest.SEED_TOKEN_10001);
		user.setState("1");
		MyApplication.getInstance().setUserToken(user);
		MyApplication.getInstance().setCurrentUserInfo(user);
		PreferenceUtils.init(RuntimeEnvironment.getApplication());
		EMChatManager.getInstance().login("10001", "pwd", new EMCallBack() {
			public void onSuccess() {}
			public void onError(int code, String message) {}
			public void onProgress(int progress, String status) {}
		});
		EMGroup group = EMGroupManager.getInstance().createPublicGroup("group", "", new String[0], false);

		Bundle extras = new Bundle();
		extras.putString("userId", "10002");
		extras.putString("groupId", group.getGroupId());
		extras.putSerializable("groupinfo", new EMGroupInfo(group.getGroupId(), group.getGroupName()));
		extras.putInt("page", 1);
		extras.putString("marketid", "20001");
		extras.putSerializable("market", new BusinessEntity());
		ArrayList<ImageBean> images = new ArrayList<>();
		images.add(new ImageBean());
		extras.putSerializable("ibs", images);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		photo.createNewFile();
		extras.putParcelable("arg_bitmap", Uri.fromFile(photo));
		extras.putSerializable("currentSize", 0);
		extras.putSerializable("item", new Gson().fromJson("{pid:'1',iscollected:'0',type:'pz',state:'1'}", ProductListEntity.class));

		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		List<String> failed = new ArrayList<>();
		for (ActivityInfo info : activities) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
				launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras));
				idleFor(500);
			} catch (Throwable e) {
				failed.add(info.name + ": " + e);
			}
		}
		assertEquals(String.join("\n", failed), 0, failed.size());
	}
}
