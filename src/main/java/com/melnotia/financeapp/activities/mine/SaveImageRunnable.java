/*
 * Stores a picked image in a local file and shows it in the activity's avatar view. The image is
 * decoded from the content URI only when the file does not exist yet. The view is then always
 * loaded from the file path, on the UI thread.
 */
package com.melnotia.financeapp.activities.mine;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.melnotia.financeapp.activities.picimage.ImageUtil;

import java.io.File;

class SaveImageRunnable implements Runnable {

    final StatusAuthActivity activity;

    final File imageTmpFile;

    final Uri imageUri;

    SaveImageRunnable(StatusAuthActivity activity, File imageTmpFile, Uri imageUri) {
        this.activity = activity;
        this.imageTmpFile = imageTmpFile;
        this.imageUri = imageUri;
    }

    @Override
    public void run() {
        Bitmap bm = null;
        try {
            // An existing file is reused as it is, so repeated runs for the same file skip both
            // the decode and the write.
            if (!imageTmpFile.exists()) {
                bm = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
                ImageUtil.writeToSdcard(bm, imageTmpFile);
            }
            // Views may only change on the UI thread; reloading from the file gives the cached
            // case and the newly written case the same path.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.userLogo.setImageBitmap(ImageUtil.loadBitmap(imageTmpFile.getAbsolutePath()));
                }
            });
        } catch (Exception e) {
            // A failed decode or write skips the post above, so the avatar keeps its old image.
            Log.e(StatusAuthActivity.TAG, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            // Only the full decoded bitmap is recycled; the one handed to the view is a separate
            // object.
            if (bm != null) {
                bm.recycle();
            }
            System.gc();
            System.runFinalization();
        }
    }
}
