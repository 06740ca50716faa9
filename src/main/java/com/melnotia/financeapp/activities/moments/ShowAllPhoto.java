/*
 * Shows the images in the static dataList as a grid and lets the user tick up to PublicWay.num of
 * them. Ticks are counted in PublicWay.index and mirrored in Bimp's tempSelectBitmap, which the
 * grid adapter also reads. The ok button shows the count as index/num. A broadcast with action
 * data.broadcast.action redraws the grid; the receiver is registered in onCreate and removed in
 * onDestroy. The done button ends with result code 2 and back ends with 3, both on an intent
 * naming ImageFile.
 */
package com.melnotia.financeapp.activities.moments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.util.Bimp;
import com.melnotia.financeapp.util.ImageItem;
import com.melnotia.financeapp.util.PublicWay;
import com.melnotia.financeapp.util.Res;

import java.util.ArrayList;

public class ShowAllPhoto extends Activity {

    private TextView back;
    TextView okButton;
    Context mContext;
    Intent intent;
    AlbumGridViewAdapter gridImageAdapter;
    private GridView gridView;
    private ProgressBar progressBar;
    /**
     * Static, so the same list backs every instance; grid positions index straight into it.
     */
    public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
    private TextView headTitle;
    TextView albumdone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.getLayoutID("plugin_camera_show_all_photo"));
        PublicWay.activityList.add(this);
        mContext = this;
        //注册广播，收到后刷新图片列表
        IntentFilter mIntentFilter = new IntentFilter("data.broadcast.action");
        this.registerReceiver(broadcastReceiver, mIntentFilter);
        init();
        initListener();
        isShowOkBt();
    }

    private void init() {
        intent = new Intent();
        albumdone = (TextView) findViewById(R.id.albumdone);
        progressBar = (ProgressBar) findViewById(Res.getWidgetID("showallphoto_progressbar"));
        progressBar.setVisibility(View.GONE);
        gridView = (GridView) findViewById(Res.getWidgetID("showallphoto_myGrid"));
        // The adapter gets the same selection list that the click handler below adds to and
        // removes from.
        gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.getInstance().tempSelectBitmap);
        gridView.setAdapter(gridImageAdapter);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new BackListener(intent));
        okButton = (TextView) findViewById(R.id.okButton);
        // With index 2 and num 9, the label is the finish string followed by (2/9)照片.
        okButton.setText(Res.getString("finish") + "(" + PublicWay.index + "/" + PublicWay.num + ")照片");
    }

    private void initListener() {

        gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
                // At the limit a new tick is undone: the toggle is unchecked, the marker hidden
                // and a toast shown. Unticking still works, so with num 9 and index 9 only
                // removals pass.
                if (PublicWay.index >= PublicWay.num && isChecked) {
                    chooseBt.setVisibility(View.GONE);
                    toggleButton.setChecked(false);
                    Toast.makeText(ShowAllPhoto.this, Res.getString("only_choose_num"), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (isChecked) {
                    chooseBt.setVisibility(View.VISIBLE);
                    PublicWay.index++;
                    Bimp.getInstance().tempSelectBitmap.add(dataList.get(position));
                    okButton.setText(Res.getString("finish") + "(" + PublicWay.index + "/" + PublicWay.num + ")照片");
                } else {
                    chooseBt.setVisibility(View.GONE);
                    // Unticking reverses both steps of the checked branch: the counter drops by
                    // one and the item at this position leaves the shared selection.
                    PublicWay.index--;
                    Bimp.getInstance().tempSelectBitmap.remove(dataList.get(position));
                    okButton.setText(Res.getString("finish") + "(" + PublicWay.index + "/" + PublicWay.num + ")照片");

                }
                isShowOkBt();
            }
        });

        albumdone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot send the result again before finish
                // completes.
                albumdone.setClickable(false);
                intent.setClass(mContext, ImageFile.class);
                setResult(2, intent);
                finish();
            }
        });

    }

    /**
     * Rewrites the ok label from the current counts; called from onCreate, after each tick and in
     * onRestart.
     */
    public void isShowOkBt() {
        if (PublicWay.index > 0) {
            okButton.setText(Res.getString("finish") + "(" + PublicWay.index + "/" + PublicWay.num + ")照片");
        } else {
            okButton.setText(Res.getString("finish") + "(" + PublicWay.index + "/" + PublicWay.num + ")照片");
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws the grid from dataList and the current selection.
            gridImageAdapter.notifyDataSetChanged();

        }
    };

    @Override
    protected void onRestart() {
        isShowOkBt();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private class BackListener implements View.OnClickListener {
        Intent intent;

        public BackListener(Intent intent) {
            this.intent = intent;
        }

        public void onClick(View v) {
            Intent intent = new Intent(ShowAllPhoto.this, ImageFile.class);
            // Result 3 marks going back, distinct from the 2 sent by the done button.
            setResult(3, intent);
            finish();

        }
    }

}
