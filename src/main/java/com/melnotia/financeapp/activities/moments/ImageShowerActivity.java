/*
 * Shows one photo full screen in a PhotoView and closes on a tap. The image source is chosen in
 * order: a "photoPath" extra is appended to BizConstants.IMG_URL, otherwise a "DISPALY_URI" extra
 * is used as given, otherwise a default drawable is shown. A tap on the photo and any touch the
 * activity itself receives both end the activity.
 */
package com.melnotia.financeapp.activities.moments;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chatui.widget.photoview.PhotoView;
import com.easemob.chatui.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.biz.BizConstants;

/**
 * 相片最大化显示
 */
public class ImageShowerActivity extends Activity {

    /**
     * 相片路径
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageshower);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            path = extras.getString("photoPath");
        }

        PhotoView main_show_image = (PhotoView) findViewById(R.id.show_image);
        // "photoPath" wins over "DISPALY_URI" when both are present; for example, a path of
        // "a.jpg" loads BizConstants.IMG_URL followed by "a.jpg".
        if (path != null) {
            ImageLoader.getInstance().displayImage(BizConstants.IMG_URL+path, main_show_image);
        } else if (extras != null && extras.getString("DISPALY_URI") != null) {
            // A full URI (e.g. "file://" + a local card photo) is shown as given.
            ImageLoader.getInstance().displayImage(extras.getString("DISPALY_URI"), main_show_image);
        } else {
            // With neither extra present, a bundled drawable is shown instead of leaving the view
            // empty.
            main_show_image.setImageResource(R.drawable.perfect_info_default);
        }

        // 点击图片关闭
        main_show_image.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

    }

    /**
     * Any touch event that reaches the activity, not only a tap, closes the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        finish();
        return true;
    }

}
