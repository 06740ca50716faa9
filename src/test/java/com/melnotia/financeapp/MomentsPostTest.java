package com.melnotia.financeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import com.melnotia.financeapp.activities.FriendsSearchDetailActivity;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.NMomentsSearchActivity;
import com.melnotia.financeapp.activities.moments.AlbumActivity;
import com.melnotia.financeapp.activities.moments.CircleDetailActivity;
import com.melnotia.financeapp.activities.moments.PassAdertisementActivity;
import com.melnotia.financeapp.activities.moments.PassMassageActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/** Post a moment or an ad, share a moment, search moments and people. */
public class MomentsPostTest extends AppTestBase {

	/** A small picture written where the camera or the phone's album would put it. */
	static File picture(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** The phone's media store: the gallery holds the picture given, if any; a scanned file keeps its own address. */
	public static class Media extends QueryProvider {
		static String picture;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			if (picture != null && uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) c.addRow(new Object[]{1, 1, picture, "Camera"});
			return c;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
	}

	/** Taps the text view showing text, anywhere on the screen. */
	static void tap(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("no " + text);
		v.performClick();
		idleFor(10);
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	/** The photo menu's button, after a tap on the grid's "add" cell. */
	static void photoMenu(PassMassageActivity pass, int button) {
		GridView grid = (GridView) pass.findViewById(R.id.pass_image_grid);
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	/** A moment with a title, text, an emoji and two photos (camera, album) tops the feed. */
	@Test
	public void postAMomentWithEmojiAndPhotos() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		MainActivity main = MomentsTest.openMoments();
		click(main, R.id.moments_edit);
		Intent start = nextStarted();
		PassMassageActivity pass = follow(start);
		tap(pass, "发布");
		waitFor(() -> "请输入内容或添加图片".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		((EditText) pass.findViewById(R.id.pass_title)).setText("周末");
		EditText text = (EditText) pass.findViewById(R.id.pass_content);
		text.setText("路演顺利");
		text.requestFocus();
		text.setSelection(text.length());
		click(pass, R.id.pass_face);
		((AdapterView<?>) ((ViewGroup) pass.findViewById(R.id.pass_face_tool)).getChildAt(0)).performItemClick(null, 0, 0);

		photoMenu(pass, R.id.take_photo_btn);
		Intent camera = nextStarted();
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(pass).receiveResult(camera, Activity.RESULT_OK, null);
		GridView grid = (GridView) pass.findViewById(R.id.pass_image_grid);
		waitFor(() -> grid.getAdapter().getCount() == 2);

		Media.picture = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/one.jpg")).getPath();
		photoMenu(pass, R.id.pick_photo_btn);
		Intent albumStart = nextStarted();
		ActivityController<AlbumActivity> albumScreen = Robolectric.buildActivity(AlbumActivity.class, albumStart).setup();
		AlbumActivity album = albumScreen.get();
		GridView pics = (GridView) album.findViewById(R.id.myGrid);
		pics.getAdapter().getView(0, null, pics).findViewById(R.id.toggle_button).performClick();
		click(album, R.id.albumdone);
		shadowOf(pass).receiveResult(albumStart, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		waitFor(() -> grid.getAdapter().getCount() == 3);
		// the closed album leaves no receiver registered
		assertTrue(listening(AlbumActivity.class));
		albumScreen.pause().stop().destroy();
		assertFalse(listening(AlbumActivity.class));

		tap(pass, "发布");
		waitFor(pass::isFinishing);
		shadowOf(main).receiveResult(start, shadowOf(pass).getResultCode(), null);
		ListView feed = MomentsTest.feed(main);
		waitFor(() -> MomentsTest.text(MomentsTest.rows(feed).get(0), R.id.msg_title).startsWith("路演顺利"));
		View top = MomentsTest.rows(feed).get(0);
		assertEquals("路演顺利[微笑]", MomentsTest.text(top, R.id.msg_title));
		assertEquals(2, ((GridView) top.findViewById(R.id.photos)).getAdapter().getCount());
		// a tap reaches the edit button again for a second post
		assertTrue(main.findViewById(R.id.moments_edit).isClickable());
		click(main, R.id.moments_edit);
		assertEquals(PassMassageActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** An advertisement, posted from the moments tab, shows as an ad card after a refresh. */
	@Test
	public void postAnAdvertisement() {
		MainActivity main = MomentsTest.openMoments();
		click(main, R.id.moments_ad);
		PassAdertisementActivity ad = follow(nextStarted());
		((EditText) ad.findViewById(R.id.pass_content)).setText("同业交流会报名");
		tap(ad, "发布");
		waitFor(ad::isFinishing);
		MomentsTest.fragment(main).onRefresh(SwipyRefreshLayoutDirection.TOP);
		waitFor(() -> "同业交流会报名".equals(MomentsTest.text(MomentsTest.rows(MomentsTest.feed(main)).get(0), R.id.big_title)));
		assertEquals(View.VISIBLE, MomentsTest.rows(MomentsTest.feed(main)).get(0).findViewById(R.id.ly2).getVisibility());
	}

	/** Share a moment by SMS and to WeChat; the share count goes up in the detail and the feed. */
	@Test
	public void shareAMoment() {
		MainActivity main = MomentsTest.openMoments();
		CircleDetailActivity detail = MomentsTest.detail(main, MomentsTest.P2);
		click(detail, R.id.detail_share_num);
		View board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		board.findViewById(R.id.message).performClick();
		String sms = nextStarted().getStringExtra("sms_body");
		assertTrue(sms, sms.contains(MomentsTest.P2) && sms.contains("share/postDetail?rid=30002"));
		click(detail, R.id.detail_share_num);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wechat).performClick();
		waitFor(() -> "1".equals(MomentsTest.text(detail, R.id.detail_share_num)));
		assertEquals("1", MomentsTest.text(MomentsTest.row(main, MomentsTest.P2), R.id.share_num));
	}

	/** Search from the moments tab; the results and the people found (as the screens have them). */
	@Test
	public void searchMomentsAndPeople() {
		MainActivity main = MomentsTest.openMoments();
		click(main, R.id.enter_search_nm);
		NMomentsSearchActivity search = follow(nextStarted());
		EditText key = (EditText) search.findViewById(R.id.input_search_key);
		shadowOf(search).setCurrentFocus(key);
		key.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals("请输入需要查询的内容", ShadowToast.getTextOfLatestToast());
		key.setText("债券");
		GridView people = null;
		for (int i = 0; i < 4; i++) {
			key.onEditorAction(EditorInfo.IME_ACTION_SEND);
			Intent found = nextStarted();
			assertEquals("债券", found.getStringExtra("input"));
			ListView results = (ListView) follow(found).findViewById(R.id.all_campaign);
			people = (GridView) results.getAdapter().getView(0, null, results).findViewById(R.id.search_persons);
		}
		people.getAdapter().getView(3, null, people).performClick();
		FriendsSearchDetailActivity detail = follow(nextStarted());
		ListView sections = (ListView) detail.findViewById(R.id.friends_detail_container);
		assertEquals(List.of("一度人脉", "其他人脉"), MomentsTest.texts(sections, R.id.name));
	}
}
