package com.melnotia.financeapp.activities.picimage;

import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

/**
 * Image file helpers.
 */
public class ImageTools {

    /**
     * Rotation in degrees (0, 90, 180 or 270) recorded in the EXIF orientation of the JPEG at path;
     * 0 when the file has none or cannot be read.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.e("ImageTools", "readPictureDegree " + path, e);
            return 0;
        }
    }
}
