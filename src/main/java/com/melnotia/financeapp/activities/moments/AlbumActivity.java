/*
 * Shows every image on the device in one grid and lets the user pick up to PublicWay.num of them
 * into the shared Bimp.getInstance().tempSelectBitmap list. init asks AlbumHelper for the image
 * buckets, flattens their images into dataList and hands both lists to AlbumGridViewAdapter.
 * Toggle clicks in the grid return through onItemClick, which updates the selection, the
 * PublicWay.index counter and the "(index/num)" label together. The back link (by way of
 * ImageFile) and the done button both end with result code 2. A broadcast with action
 * "data.broadcast.action" redraws the grid, and onDestroy unregisters the receiver and empties the
 * image lists.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.util.AlbumHelper;
import com.melnotia.financeapp.util.Bimp;
import com.melnotia.financeapp.util.ImageBucket;
import com.melnotia.financeapp.util.ImageItem;
import com.melnotia.financeapp.util.PublicWay;
import com.melnotia.financeapp.util.Res;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends XTActionBarActivity {
    @Override
    public String setTag(){
        return TAG;
    }
    private static final String TAG = UserInfo1Activity.class.getSimpleName();

    // 显示手机里的所有图片的列表控件
    private GridView gridView;
    // 当手机里没有图片时，提示用户没有图片的控件
    private TextView tv;
    // gridView的adapter
    AlbumGridViewAdapter gridImageAdapter;
    // 完成按钮
    public TextView okButton;
    private TextView albumdone;
    private TextView back;

    // 查询手机里面的图片
    private AlbumHelper helper;
    private Intent intent;

    // 图片集合
    ArrayList<ImageItem> dataList;
    private Context mContext;

    /**
     * Static, so every instance shares this bucket list; onDestroy clears it along with each
     * bucket's image list.
     */
    public static List<ImageBucket> contentList;
    /**
     * Redraws the grid when the selection changes elsewhere; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新gridView的数据
            gridImageAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.plugin_camera_album);
        PublicWay.activityList.add(this);
        mContext = this;
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        registerReceiver(broadcastReceiver, filter);
        init();
        initListener();
        isShowOkBt();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2 from ImageFile is passed on as code 2, so a finished selection closes
        // this screen as well.
        if(resultCode==2){
            setResult(2, new Intent(AlbumActivity.this,PassMassageActivity.class));
            finish();
        }
    }

    private void init() {
        hideXTActionBar();
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        // Images from all buckets are appended bucket by bucket, so grid positions index into this
        // flat list.
        contentList = helper.getImagesBucketList(false);
        dataList = new ArrayList<ImageItem>();
        for (int j = 0; j < contentList.size(); j++) {
            dataList.addAll(contentList.get(j).imageList);
        }

        gridView = (GridView) findViewById(Res.getWidgetID("myGrid"));
        // The adapter receives the shared selection list itself, which lets it show already chosen
        // images as checked.
        gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
                Bimp.getInstance().tempSelectBitmap);
        gridView.setAdapter(gridImageAdapter);

        albumdone=(TextView) findViewById(R.id.albumdone);
        back=(TextView)findViewById(R.id.back);
        back.setOnClickListener(new BackListener());

        tv = (TextView) findViewById(Res.getWidgetID("myText"));
        // tv is shown in place of the grid when dataList is empty.
        gridView.setEmptyView(tv);
        okButton = (TextView) findViewById(R.id.okButton);
        okButton.setText(Res.getString("finish") + "(" + PublicWay.index + "/"
                + PublicWay.num + ")照片");

    }

    private void initListener() {

        gridImageAdapter
                .setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(final ToggleButton toggleButton,
                                            int position, boolean isChecked, Button chooseBt) {
                        // Once the cap is reached no image can be added: the toggle is forced off,
                        // and if the image was already selected it is removed. For example, with
                        // num 9 and index 9, tapping a selected image drops index to 8; tapping an
                        // unselected one shows the only_choose_num toast and index stays 9.
                        if (PublicWay.index >= PublicWay.num) {
                            toggleButton.setChecked(false);
                            chooseBt.setVisibility(View.GONE);
                            if (!removeOneData((ImageItem) dataList.get(position))) {
                                Toast.makeText(AlbumActivity.this,
                                        Res.getString("only_choose_num"),
                                        Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        // isChecked is the toggle's state after the click, so true means the image
                        // was just picked. The selection list, the counter and the label change
                        // together so they stay in step.
                        if (isChecked) {
                            chooseBt.setVisibility(View.VISIBLE);
                            PublicWay.index++;
                            Bimp.getInstance().tempSelectBitmap
                                    .add(dataList.get(position));
                            okButton.setText(Res.getString("finish") + "("
                                    + PublicWay.index + "/" + PublicWay.num
                                    + ")照片");
                        } else {
                            Bimp.getInstance().tempSelectBitmap
                                    .remove(dataList.get(position));

                            PublicWay.index--;
                            chooseBt.setVisibility(View.GONE);
                            okButton.setText(Res.getString("finish") + "("
                                    + PublicWay.index + "/" + PublicWay.num
                                    + ")照片");
                        }
                        isShowOkBt();
                    }

                });

        albumdone.setOnClickListener(new AlbumDoneListener());

    }

    /**
     * Removes the item only if it is in the shared selection, decrementing the counter and
     * refreshing the label. Returns whether a removal happened.
     */
    final boolean removeOneData(ImageItem imageItem) {
        boolean tag=false;
        if (Bimp.getInstance().tempSelectBitmap.contains(imageItem)) {
            Bimp.getInstance().tempSelectBitmap.remove(imageItem);
            PublicWay.index--;
            okButton.setText(Res.getString("finish") + "(" + PublicWay.index
                    + "/" + PublicWay.num + ")照片");
            tag= true;
        }
        return tag;
    }


    /**
     * Rewrites the finish label from the current counter and cap.
     */
    public void isShowOkBt() {
        if (PublicWay.index > 0) {
            okButton.setText(Res.getString("finish") + "(" + PublicWay.index
                    + "/" + PublicWay.num + ")照片");
        } else {
            okButton.setText(Res.getString("finish") + "(" + PublicWay.index
                    + "/" + PublicWay.num + ")照片");
        }
    }

    @Override
    protected void onRestart() {
        // The counter is static shared state, so the label is read again whenever the activity
        // returns to view.
        isShowOkBt();
        super.onRestart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);

        // The image lists are emptied after the receiver is unregistered, so no later broadcast
        // redraws the grid from cleared data.
        dataList.clear();
        for (ImageBucket imageBucket : contentList) {
            imageBucket.imageList.clear();
        }
        helper.clear();
        helper = null;
        contentList.clear();
    }

    /**
     * Opens ImageFile with request code 2; its result is handled in onActivityResult.
     */
    private class BackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AlbumActivity.this,ImageFile.class);
            startActivityForResult(intent, 2);
        }
    }

    private class AlbumDoneListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AlbumActivity.this,PassMassageActivity.class);
            // Finishes with result code 2 and a slide transition. The selection stays in the
            // shared Bimp list for the caller.
            setResult(2, intent);
            overridePendingTransition(R.anim.activity_translate_in,
                    R.anim.activity_translate_out);
            finish();
        }
    }



}
