/*
 * Shows a bottom sheet offering camera, gallery or cancel, and hands the chosen picture's path
 * back to its caller. The camera writes to image.jpg in external storage (request 2), and the
 * gallery opens with ACTION_PICK (request 1). onActivityResult resolves the picture to a file path
 * and saves a copy rotated by the angle read from the file, through ImageUtil.saveBitmapByUri. It
 * then puts that path as photo_path on the launching intent and finishes with result 1000.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.picimage.ImageTools;
import com.melnotia.financeapp.activities.picimage.ImageUtil;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.entities.UploadImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoActivity extends XTActionBarActivity implements View.OnClickListener {
    private static final String TAG = TakePhotoActivity.class.getSimpleName();

    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private LinearLayout dialogLayout;
    private List<UploadImageEntity> uploadImageLists = new ArrayList<UploadImageEntity>();
    private Intent lastIntent;
    int currentSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.regist_take_photo_layout);
        // The cast unboxes the extra, so the caller must pass currentSize as an Integer; without
        // it this line throws.
        currentSize = (int) getIntent().getSerializableExtra("currentSize");
        initView();
    }

    private void initView() {
        hideXTActionBar();
        setStatusBarResource(android.R.color.transparent);
        getWindow().setLayout(-1, -2);
        dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(this);
        btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
        btn_take_photo.setOnClickListener(this);
        btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
        btn_pick_photo.setOnClickListener(this);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        // The result is returned on this same intent, so the caller's own extras come back next to
        // photo_path.
        lastIntent = getIntent();

    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.dialog_layout:
                Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
                dialogLayout.startAnimation(outAnimation);
                finish();
                break;
            case R.id.btn_take_photo:

                Intent takeIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                // This path must match the one read back in onActivityResult; with EXTRA_OUTPUT
                // set the camera may return no data intent, so the capture branch reads the file
                // directly.
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg")));
                startActivityForResult(takeIntent, 2);
                break;
            case R.id.btn_pick_photo:
                pickPhoto();
                break;
        }

    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity rather than a child view closes the sheet.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request other than the camera one lands here when it returns data, whatever the
        // result code.
        if (data != null && requestCode != 2) {
            Uri uri = data.getData();
            String imagePaths[] = {MediaStore.Images.Media.DATA};
            // The content uri is turned into a file path through the MediaStore DATA column; a
            // missing cursor, row or column ends without a result and the sheet stays open.
            Cursor cursor = getContentResolver().query(uri, imagePaths, null, null, null);
            if (cursor == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            int columnIndex = cursor.getColumnIndex(imagePaths[0]);
            if (!cursor.moveToFirst() || columnIndex < 0) {
                cursor.close();
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            String path = cursor.getString(columnIndex);

            // The rotation is read from the original file; if saving the rotated copy throws, path
            // keeps the gallery file's own path.
            int degree = ImageUtil.readPhotoDegree(path);
            try {
                path = ImageUtil.saveBitmapByUri(degree, this, path);
            } catch (Exception e) {
                e.printStackTrace();
            }

            cursor.close();

            System.out.println("picPath::" + path);
            lastIntent.putExtra("photo_path", path);
            setResult(1000, lastIntent);
            finish();

        } else if (requestCode == 2) {
            // If saving throws, the original capture path is returned instead.
            String compressPath = "";
            // A cancelled capture sets no result and leaves the sheet open.
            if (resultCode == RESULT_OK) {
                String path = Environment.getExternalStorageDirectory() + "/image.jpg";
                int angle = ImageTools.readPictureDegree(path);
                System.out.println("angle::" + angle);
                try {
                    compressPath = ImageUtil.saveBitmapByUri(angle, this, Environment.getExternalStorageDirectory() + "/image.jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                    compressPath = path;
                }
                System.out.println("picPath::" + compressPath);
                lastIntent.putExtra("photo_path", compressPath);
                setResult(1000, lastIntent);
                finish();
            }
        }
        // Runs after finish in both branches that returned a path; only the early returns above
        // skip it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
