/*
 * Loads an image file scaled down so that neither side exceeds 1000 pixels. revitionImageSize
 * first reads only the bounds, picks the smallest power-of-two sample size that fits, then reopens
 * the file and decodes it once with that sample size.
 */
package com.melnotia.financeapp.activities.picimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
    public static int max = 0;
    public static boolean act_bool = true;

    /**
     * Because it is static, one list is shared by every user of the class for the life of the
     * process.
     */
    public static List<String> drr = new ArrayList<>();

    public static Bitmap revitionImageSize(String path) throws IOException {
        // A missing file throws to the caller before anything is decoded.
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap defaultBit;
        defaultBit = null;
        // halve the sample size until both sides fit within 1000 px
        while (true) {
            // For example, 3000x2000 fails at i=0 and at i=1 (1500 is too wide), then fits at i=2
            // (750x500), so inSampleSize becomes 4.
            if ((options.outWidth >> i <= 1000)
                    && (options.outHeight >> i <= 1000)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                try {
                    defaultBit = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }
                break;
            }
            i += 1;
        }
        return defaultBit;
    }
}
