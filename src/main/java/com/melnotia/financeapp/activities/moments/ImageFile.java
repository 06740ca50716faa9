/*
 * Lets the user pick an image folder from a grid filled by FolderAdapter, and takes part in a
 * result-code-2 chain back to AlbumActivity. Cancel clears the shared temporary selection in Bimp
 * and resets PublicWay.index before finishing with code 2. A child that finishes with code 2 makes
 * this screen pass code 2 on and finish as well, so one cancel or finish closes the whole picker
 * stack.
 */
package com.melnotia.financeapp.activities.moments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melnotia.financeapp.util.Bimp;
import com.melnotia.financeapp.util.PublicWay;
import com.melnotia.financeapp.util.Res;

public class ImageFile extends Activity {
	/** 取消按钮 **/
	private TextView bt_cancel;
	private FolderAdapter folderAdapter;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Res.getLayoutID("plugin_camera_image_file"));
		// Registers this screen in the shared PublicWay.activityList with the other picker
		// screens.
		PublicWay.activityList.add(this);
		mContext = this;
		bt_cancel = (TextView) findViewById(Res.getWidgetID("cancel"));
		
		bt_cancel.setOnClickListener(new CancelListener());
		//显示手机里的所有图片文件夹的列表控件
		GridView gridView = (GridView) findViewById(Res.getWidgetID("fileGridView"));
		folderAdapter = new FolderAdapter(this);
		gridView.setAdapter(folderAdapter);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 from any child is passed back up as 2, whatever the request code.
		if (resultCode == 2) {
			Intent intent = new Intent(ImageFile.this,AlbumActivity.class);
			setResult(2, intent);
			finish();
		}
	}
	private class CancelListener implements View.OnClickListener//按钮监听
	{
		@Override
		public void onClick(View v) {
			// Clearing the shared selection and index makes the next picker session start with
			// nothing selected.
			Bimp.getInstance().tempSelectBitmap.clear();
			PublicWay.index = 0;
			Intent intent = new Intent(mContext,AlbumActivity.class);
			setResult(2, intent);
			finish();
		}
	}
}
