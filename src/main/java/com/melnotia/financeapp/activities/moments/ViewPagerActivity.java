/*
 * Shows the images passed in the launching Intent as a swipeable full-screen gallery and lets the
 * user save any one of them to external storage. onCreate reads the list, the start index and the
 * URL mode, then getView inflates one page per image and queues a message so that mHandler
 * attaches the adapter and jumps to the start page. A tap on an image closes the screen. A long
 * press on the image, or a click on its caption, calls downpic, which reads the page's tag and,
 * once the user confirms, runs connectNet on a new thread to download, save and report through
 * connectHanlder. filePath and fileName are shared fields that downpic sets and that thread reads.
 */
package com.melnotia.financeapp.activities.moments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatui.widget.photoview.PhotoView;
import com.easemob.chatui.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.adapter.ViewPagerAdapter;
import com.melnotia.financeapp.base.XTBaseActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.ImageBean;
import com.melnotia.financeapp.views.MutipleTouchViewPager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ViewPagerActivity extends XTBaseActivity implements View.OnClickListener {


    private static final String TAG = ViewPagerActivity.class.getSimpleName();

    ViewPagerAdapter mAdapter;

    @Override
    public String setTag() {
        return TAG;
    }


    @Override
    protected void onNetStateChanged(boolean isAvailableNet) {

    }

    /**
     * Holds one inflated page per image, in list order, and the adapter is given this same list.
     */
    ArrayList<View> pageViews;
    private ArrayList<ImageBean> ibs;
    /**
     * getView reassigns this for every page, so afterwards it holds only the last page's
     * PhotoView, and the cleanup in onKeyDown and onDestroy reaches only that one.
     */
    private PhotoView iv;
    private DisplayMetrics dm;
    int selectIndex;
    /**
     * When true, each image path is relative and gets BizConstants.IMG_URL prepended for both
     * display and download; when false the path is used as a full URL.
     */
    private boolean needConcatUrl = true;
    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_viewpager_view);
        setStatusBarColor(android.R.color.black);
        pageViews = new ArrayList<View>();
        viewPager = (MutipleTouchViewPager) findViewById(R.id.pager);
        // The ibs extra is required because getView calls size on it; select defaults to page 0
        // and needConcatUrl defaults to true.
        ibs = (ArrayList<ImageBean>) getIntent().getSerializableExtra("ibs");
        selectIndex = getIntent().getIntExtra("select", 0);
        needConcatUrl = getIntent().getBooleanExtra("needConcatUrl", true);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getView(ibs);
    }

    /**
     * <p>构造PageView</p>
     **/
    private void getView(ArrayList<ImageBean> ibs) {
        // An empty list builds no pages but still posts LOADING_IMAGE, which leaves an empty
        // pager.
        int num = ibs.size();
        pageViews.clear();
        for (int i = 0; i < num; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_viewpager_header, null);
            iv = (PhotoView) view.findViewById(R.id.photoView);
            iv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {  //点击图片退出
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            iv.setOnLongClickListener(new View.OnLongClickListener() { //长按弹出保存图片
                @Override
                public boolean onLongClick(View v) {
                    downpic(v);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
            TextView pageNumTxv = (TextView) view.findViewById(R.id.count);
            // The counter is one-based, so the third of five images reads 3/5.
            pageNumTxv.setText(String.format("%s/%s", i+1, num));

            if (!needConcatUrl) {
                ImageLoader.getInstance().displayImage(ibs.get(i).getPholist(), iv);
            }else {
                ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + ibs.get(i).getPholist(), iv);
            }
            // downpic splits this tag on commas and takes the second field as the path, so the
            // path must hold no comma. The tag carries IMG_URL only when the path needs it.
            String saveTag = (needConcatUrl ? BizConstants.IMG_URL : "") + "," + ibs.get(i).getPholist();
            iv.setTag(saveTag);
            TextView saveTxv = (TextView) view.findViewById(R.id.content);
            saveTxv.setOnClickListener(this);
            saveTxv.setText("");
            saveTxv.setTag(saveTag);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            iv.setLayoutParams(lp);
            pageViews.add(view);
        }
        // The adapter is attached only when this message is handled on the main looper, after
        // onCreate has returned.
        mHandler.sendEmptyMessage(LOADING_IMAGE);
    }


    MutipleTouchViewPager viewPager;
    private static final int LOADING_IMAGE = 0;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LOADING_IMAGE:
                    mAdapter = new ViewPagerAdapter(pageViews);
                    viewPager.setAdapter(mAdapter);
                    viewPager.setCurrentItem(selectIndex);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * This is resolved once, when the class loads.
     */
    private static final String ALBUM_PATH
            = Environment.getExternalStorageDirectory() + "/image/";//下载后保存的文件路径
    String filePath;   //网络路径
    String fileName;   //路径名
    Bitmap mBitmap;
    private String newFilePath;

    Runnable connectNet = new Runnable() {

        @Override
        public void run() {
            try {
                // The prefix and path come from the tag, so with needConcatUrl false the prefix is
                // empty and the path must already be a full URL.
                mBitmap = BitmapFactory.decodeStream(getImageStream(filePath + fileName));
                // connectHanlder has no case for 0, so this message shows nothing, and it is sent
                // even when decoding gave null.
                connectHanlder.sendEmptyMessage(0);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed download, or an answer other than 200, leaves no bitmap to save.
            if (mBitmap == null) {
                connectHanlder.sendEmptyMessage(2);
                return;
            }
            try {
                saveFile(mBitmap, fileName);
                // The bitmap is recycled only after saveFile has compressed it to disk.
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    mBitmap.recycle();
                    mBitmap = null;
                }  // 回收图片
                System.gc();
                connectHanlder.sendEmptyMessage(1);
            } catch (IOException e) {
                connectHanlder.sendEmptyMessage(2);
                e.printStackTrace();
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * toasts run there even though connectNet posts from a worker thread; 1 means saved and 2
     * means failed.
     */
    Handler connectHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(ViewPagerActivity.this,"图片已保存至相册",Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(ViewPagerActivity.this,"保存图片失败",Toast.LENGTH_LONG).show();

                    break;
            }
        }
    };

    /**
     * Connecting gives up after 5000 ms, and getResponseCode then throws into connectNet's catch.
     * Any status other than 200 yields null, and on 200 the connection stays open for the caller
     * to read.
     */
    public InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        int code = conn.getResponseCode();
        if (code == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    public void saveFile(Bitmap bm, String url) throws IOException {
        if (bm != null) {
            File dirFile = new File(ALBUM_PATH);
            // mkdir creates only the last directory level, so this needs the storage root to
            // exist.
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            // Keeps the text after the last slash, so photos/x/abc.jpg is saved as abc.jpg, and an
            // existing file with that name is overwritten.
            int x = url.lastIndexOf("/");
            String fileName = url.substring(x + 1, url.length());
            newFilePath = fileName;
            File file = new File(ALBUM_PATH + newFilePath);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Whatever the source format was, the image is re-encoded as JPEG at quality 80.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            Uri uri = Uri.fromFile(file);
            // The media scanner broadcast lets the gallery index the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            bos.flush();
            bos.close();


        }
    }

    @Override
    public void onClick(View v) {
        downpic(v);
    }

    final void downpic(final View savepic) {
        String pos = (String) savepic.getTag();
        // Field 0 is the URL prefix, possibly empty, and field 1 is the path; split keeps a
        // leading empty field, so ",a/b.jpg" gives "" and "a/b.jpg".
        String[] info = pos.split(",");
        filePath = info[0];
        fileName = info[1];

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.regist_dialog_title);
        builder.setMessage(R.string.is_down);
        builder.setNegativeButton(getResources().getString(R.string.cancle_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The download starts only on confirmation, on a fresh thread each time, so overlapping
        // saves share filePath, fileName and mBitmap.
        builder.setPositiveButton(R.string.sure_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Thread thread = new Thread(connectNet);
                    thread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back releases the pager views and the last PhotoView before finishing, and the event is
        // still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager != null) {
                viewPager.removeAllViews();
            }
            viewPager = null;
            if (iv != null) {
                iv.setImageBitmap(null);
                iv = null;
            }
            System.gc();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        viewPager = null;
        if (iv != null) {
            iv.setImageBitmap(null);
            iv = null;
        }
        System.gc();

        super.onDestroy();
    }
}
