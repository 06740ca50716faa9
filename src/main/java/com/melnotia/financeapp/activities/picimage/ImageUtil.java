/*
 * Decodes, downsizes, rotates and re-encodes images as static helpers. Decoding usually runs in
 * two passes: one with inJustDecodeBounds reads only the dimensions, and a second decodes with an
 * inSampleSize derived from them. Some paths then scale the bitmap exactly, or lower the JPEG
 * quality in steps of 10 until the encoded data fits a kilobyte limit. Results are written as JPEG
 * or PNG files under paths from CommonUtil or Constants. Some writers recycle the bitmap they
 * write, so callers must not use it afterwards.
 */
package com.melnotia.financeapp.activities.picimage;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.entities.ImageModel;
import com.melnotia.financeapp.utils.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {
    private static final String TAG = ImageUtil.class.getSimpleName();
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    public static ImageUtil mInstance;
    /**
     * Lives on the singleton, so every caller of getInstance sees the same list.
     */
    public List<ImageModel> mPicUpList = new ArrayList();

    public static ImageUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ImageUtil();
        }
        return mInstance;
    }

    /**
     * JPEG quality used when none is asked for.
     */
    public static final int QUALITY_DEFAULT = 75;

    /**
     * Decodes at full size with default options, so unlike the two-pass helpers a large file is
     * loaded in whole.
     */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Scales the bitmap down to fit maxWidth x maxHeight, keeping its aspect ratio. A bitmap that
     * already fits (or null) is returned as it is.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, float maxWidth, float maxHeight) {
        if (bitmap == null) {
            return null;
        }
        // The smaller ratio wins so that both sides fit: a 4000x3000 bitmap fitted to 1000x1000
        // gives min(0.25, 0.333) = 0.25, which is 1000x750.
        float scale = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
        // A ratio of 1 or more means it already fits, and the same instance is returned, so input
        // and result may be one object.
        if (scale >= 1f) {
            return bitmap;
        }
        // Math.max(1, ...) keeps each side at least one pixel when a very thin bitmap is shrunk,
        // because a bitmap size of zero is rejected.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Decodes the image behind uri (a file or a content uri) at a size that fits maxWidth x
     * maxHeight. Returns null when it can't be read.
     */
    public static Bitmap optimizeBitmap(ContentResolver resolver, int maxWidth, int maxHeight, Uri uri) {
        InputStream in = null;
        try {
            Options options = new Options();
            // The first pass fills only outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The bounds pass consumes the stream, so it is closed and the uri is opened again for
            // the real decode.
            closeInputStream(in);
            // The sample size is a whole factor, so it removes most of the excess at decode time,
            // and compressBitmap then scales the rest exactly.
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            return compressBitmap(BitmapFactory.decodeStream(in, null, options), maxWidth, maxHeight);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        } finally {
            // Closes whichever stream in still refers to, including the first one if an error came
            // before it was reassigned; closeInputStream accepts null.
            closeInputStream(in);
        }
    }

    /**
     * Decodes the image file at path, or the one behind uri when the file is missing.
     */
    public static Bitmap getBitmapByPath(Context context, String path, Uri uri) {
        File file = new File(path);
        // With Integer.MAX_VALUE bounds, calculateInSampleSize returns 1 and compressBitmap
        // returns the bitmap unscaled, so this decodes at full size; Uri.fromFile lets the
        // ContentResolver read a plain file.
        return optimizeBitmap(context.getContentResolver(), Integer.MAX_VALUE, Integer.MAX_VALUE,
                file.exists() ? Uri.fromFile(file) : uri);
    }

    /**
     * Decodes the picked image (its file, or its uri when the file is missing) to fit maxWidth x
     * maxHeight.
     */
    public static Bitmap decodeBitmapByFileInfo(FileItemInfo fileInfo, float maxWidth, float maxHeight) {
        File file = fileInfo.getFile();
        // An existing file is preferred, otherwise the picker's uri is used, and with neither
        // there is nothing to decode.
        Uri uri = file != null && file.exists() ? Uri.fromFile(file) : fileInfo.getUri();
        if (uri == null) {
            return null;
        }
        // The float limits are truncated to int, so 720.9 becomes 720.
        return optimizeBitmap(MyApplication.getInstance().getContentResolver(), (int) maxWidth,
                (int) maxHeight, uri);
    }

    /**
     * Writes the bitmap to path as a JPEG of the given quality. A failed write is logged.
     */
    public static void compressImageToFile(Bitmap bitmap, String path, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // The stream truncates any earlier content at path, and compress writes the JPEG
            // straight into it.
            bitmap.compress(CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            // Runs even when opening failed, in which case out is still null.
            CommonUtil.closeStream(out);
        }
    }

    /**
     * Rewrites the image file at path scaled to fit width x height, as a JPEG of the given quality,
     * and returns its new size as "width*height".
     */
    public static String compressImageToSize(String path, int width, int height, int quality) {
        // Reads the file at full size, scales it and overwrites the same path, so the original
        // pixels are replaced.
        Bitmap bitmap = getBitmapByPath(MyApplication.getInstance(), path, null);
        Bitmap scaled = compressBitmap(bitmap, width, height);
        compressImageToFile(scaled, path, quality);
        // The size is read back from the rewritten file's header, for example "1000*750" for a
        // 4000x3000 source fitted to 1000x1000.
        return readBitmapSize(path);
    }

    /**
     * Writes a copy of the image at path, scaled to fit width x height, to the thumbnail
     * directory and returns the copy's path, or null when it can't be made.
     */
    public static String createSmallImage(String path, int width, int height, Constants.FileType type) {
        try {
            // Returns null without writing if CommonUtil gives no thumbnail file or if the source
            // can't be decoded.
            File thumbnail = CommonUtil.getAppThumbnailCacheFile(CommonUtil.generateFileName(type));
            Bitmap bitmap = getBitmapByPath(MyApplication.getInstance(), path, null);
            if (thumbnail == null || bitmap == null) {
                return null;
            }
            // Thumbnails always use QUALITY_DEFAULT (75), not a quality chosen by the caller.
            compressImageToFile(compressBitmap(bitmap, width, height), thumbnail.getAbsolutePath(), QUALITY_DEFAULT);
            return thumbnail.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * createBitmap sizes the result to the rotated bounds, so 90 or 270 degrees swap width and
     * height; filter=true smooths the resampling.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix m = new Matrix();
        m.postRotate((float) degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public static int readPhotoDegree(String path) {
        int degree = 0;
        try {
            // Reads the EXIF orientation tag with a default of 1 when it is absent. Only the
            // values 3, 6 and 8 map to a rotation, and any other value gives 0.
            switch (new ExifInterface(path).getAttributeInt("Orientation", 1)) {
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // An unreadable file is logged and treated as needing no rotation (0).
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Round-trips through PNG, which is lossless and ignores the quality value, to make a fresh
     * decoded copy, which saveMyBitmap writes to filePath.
     */
    private static Bitmap saveImages(Bitmap bmp, String filePath) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(CompressFormat.PNG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();
        bmp = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
        return saveMyBitmap(bmp, filePath);
    }

    /**
     * Creates the file, writes the bitmap to it as PNG and returns the same bitmap it was given;
     * each I/O error is only printed.
     */
    public static Bitmap saveMyBitmap(Bitmap mBitmap, String filePath) {
        File f = new File(filePath);
        try {
            f.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        mBitmap.compress(CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        return mBitmap;
    }

    public static String readBitmapSize(String file) {
        int imageWidth = 0;
        int imageHeight = 0;
        Options options = new Options();
        options.inJustDecodeBounds = true;
        // The header-only decode reads the size without loading pixels, and the result is
        // formatted as width, "*", height.
        BitmapFactory.decodeFile(file, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        StringBuilder sb = new StringBuilder();
        sb.append(imageWidth).append("*").append(imageHeight);
        return sb.toString();
    }

    public static Options bitmapManage(int scale) {
        Options options = new Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, which halves the memory a
        // photo needs.
        options.inPreferredConfig = Config.RGB_565;
        // The decoder rounds inSampleSize down to a power of two, so a value of 5 decodes at 1/4
        // of each side.
        options.inSampleSize = scale;
        return options;
    }

    public static Bitmap getBitmapByUri(int degrees, Context mContext, String uri) throws FileNotFoundException {
        int orientation = degrees;
        Options newOpts = new Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, newOpts);
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        // Landscape images wider than 480 and portrait images taller than 800 are sampled by their
        // long side over 800: a 4000x3000 photo gives round(5) = 5. Square images keep 1.
        if (w > h && ((float) w) > 480.0f) {
            be = Math.round(((float) newOpts.outWidth) / 800.0f);
        } else if (w < h && ((float) h) > 800.0f) {
            be = Math.round(((float) newOpts.outHeight) / 800.0f);
        }
        if (be <= 0) {
            be = 1;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(uri, bitmapManage(be));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // One full-quality encode measures the size. Integer division means anything up to 103423
        // bytes still counts as 100 KB and skips the loop.
        bitmap.compress(CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 100) {
            int quality = 100;
            // lower the JPEG quality until the data is at most 100 KB
            while (baos.toByteArray().length / 1024 > 100) {
                baos.reset();
                bitmap.compress(CompressFormat.JPEG, quality, baos);
                // The first pass re-encodes at 100, and each later pass is 10 lower: 100, 90, 80
                // and so on.
                quality -= 10;
            }
            // The bitmap is rebuilt from the reduced JPEG bytes, so its pixels carry the quality
            // loss, and is then rotated by the given degrees.
            bitmap = rotateBitmap(orientation, BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null));
        }
        return bitmap;
    }

    public static boolean checkSDCardAvailable() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Uses the same sampling and 100 KB quality loop as getBitmapByUri. The reduced image goes to
     * a new JPEG file, whose path is returned. When the first encode already fits, the input path
     * is returned and no file is written.
     */
    public static String saveBitmapByUri(int degrees, Context mContext, String uri) throws Exception {
        int orientation = degrees;
        Options newOpts = new Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, newOpts);
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        if (w > h && ((float) w) > 480.0f) {
            be = Math.round(((float) newOpts.outWidth) / 800.0f);
        } else if (w < h && ((float) h) > 800.0f) {
            be = Math.round(((float) newOpts.outHeight) / 800.0f);
        }
        if (be <= 0) {
            be = 1;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(uri, bitmapManage(be));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 100) {
            int quality = 100;
            while (baos.toByteArray().length / 1024 > 100) {
                baos.reset();
                bitmap.compress(CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
            Bitmap bitmap2 = rotateBitmap(orientation, BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null));
            // The file is named after the current time in milliseconds under
            // Constants.COMMUNITY_IMG_PATH, and that directory is created when missing.
            String filePath = String.valueOf(System.currentTimeMillis());
            String srcPath = Constants.COMMUNITY_IMG_PATH + filePath + ".jpg";
            File filedir = new File(Constants.COMMUNITY_IMG_PATH);
            if (!filedir.exists()) {
                filedir.mkdirs();
            }
            File srcFile = new File(srcPath);
            try {
                FileOutputStream outimagestream = new FileOutputStream(srcFile);
                // The reduced bitmap is encoded again at quality 100, so the file holds the
                // degraded pixels, not the small JPEG bytes measured above.
                if (bitmap2 != null && bitmap2.compress(CompressFormat.JPEG, 100, outimagestream)) {
                    outimagestream.flush();
                }
                outimagestream.close();
                if (bitmap2 != null) {
                    // bitmap2 is only needed for this write, so each branch of this try, including
                    // a rethrown error, recycles it.
                    bitmap2.recycle();
                }
            } catch (FileNotFoundException e) {
                // A partly written file is deleted when the write fails.
                srcFile.delete();
                e.printStackTrace();
                if (bitmap2 != null) {
                    bitmap2.recycle();
                }
            } catch (IOException e1) {
                srcFile.delete();
                e1.printStackTrace();
                if (bitmap2 != null) {
                    bitmap2.recycle();
                }
            } catch (Throwable th) {
                if (bitmap2 != null) {
                    bitmap2.recycle();
                }
                throw th;
            }
            uri = srcPath;
        }
        return uri;
    }

    /**
     * Follows the saveBitmapByUri flow with a 20 KB limit. The loop also stops after its pass at
     * quality 0, because quality then drops to -10.
     */
    public static String createBitmapByUri(int degrees, Context mContext, String uri) throws Exception {
        int orientation = degrees;
        Options newOpts = new Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, newOpts);
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        if (w > h && ((float) w) > 480.0f) {
            be = Math.round(((float) newOpts.outWidth) / 800.0f);
        } else if (w < h && ((float) h) > 800.0f) {
            be = Math.round(((float) newOpts.outHeight) / 800.0f);
        }
        if (be <= 0) {
            be = 1;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(uri, bitmapManage(be));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 20) {
            int quality = 100;
            while (baos.toByteArray().length / 1024 > 20 && quality >= 0) {
                baos.reset();
                bitmap.compress(CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
            Bitmap bitmap2 = rotateBitmap(orientation, BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null));
            String filePath = String.valueOf(System.currentTimeMillis());
            String srcPath = Constants.COMMUNITY_IMG_PATH + filePath + ".jpg";
            File filedir = new File(Constants.COMMUNITY_IMG_PATH);
            if (!filedir.exists()) {
                filedir.mkdirs();
            }
            File srcFile = new File(srcPath);
            try {
                FileOutputStream outimagestream = new FileOutputStream(srcFile);
                if (bitmap2 != null && bitmap2.compress(CompressFormat.JPEG, 100, outimagestream)) {
                    outimagestream.flush();
                }
                outimagestream.close();
            } catch (FileNotFoundException e) {
                srcFile.delete();
                e.printStackTrace();
            } catch (IOException e1) {
                srcFile.delete();
                e1.printStackTrace();
            }
            uri = srcPath;
        }
        return uri;
    }

    /**
     * Writes cbitmap to storeFile as PNG so that its bounds can be read from disk. It then
     * samples, reduces and rotates the image like the path-based overload, and overwrites
     * storeFile with the JPEG result, which it returns.
     */
    public static Bitmap getBitmapByUri(int degrees, String storeFile, Bitmap cbitmap) throws FileNotFoundException {
        int be = 1;
        Options newOpts = new Options();
        newOpts.inJustDecodeBounds = true;
        // The returned bitmap is replaced below; the file this call writes is what matters.
        Bitmap bitmap = saveImages(cbitmap, storeFile);
        BitmapFactory.decodeFile(storeFile, newOpts);
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        if (w > h && ((float) w) > 480.0f) {
            be = Math.round(((float) newOpts.outWidth) / 800.0f);
        } else if (w < h && ((float) h) > 800.0f) {
            be = Math.round(((float) newOpts.outHeight) / 800.0f);
        }
        if (be <= 0) {
            be = 1;
        }
        bitmap = BitmapFactory.decodeFile(storeFile, bitmapManage(be));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, baos);
        int quality = 100;
        if (baos.toByteArray().length / 1024 > 100) {
            quality = 100;
            // Stops after the pass at quality 0, even if the data still exceeds 100 KB.
            while (baos.toByteArray().length / 1024 > 100 && quality >= 0) {
                baos.reset();
                bitmap.compress(CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
            // The loop leaves quality 10 below its last pass, and this restores it: passes at 100,
            // 90 and 80, with 80 fitting, leave 70, which becomes 80.
            quality += 10;
            bitmap = rotateBitmap(degrees, BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null));
        }
        FileOutputStream outimagestream = new FileOutputStream(new File(storeFile));
        // When no reduction was needed, quality is still 100 and the decoded bitmap is written
        // without rotation.
        bitmap.compress(CompressFormat.JPEG, quality, outimagestream);
        try {
            outimagestream.flush();
            outimagestream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decodes with sampling, reduces to 100 KB, rotates and writes to a new app cache file through
     * writeToSdcard, which recycles the bitmap. Returns the file's path, or throws when no cache
     * file can be made.
     */
    public static String saveBitmapByUri(int degrees, String uri, float maxWidth, float maxHeight) throws Exception {
        Bitmap bitmap = rotateBitmap(degrees, compressBitmap(uri, maxWidth, maxHeight));
        File fileToWrite = CommonUtil.getAppCacheFile(CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_IMAGE));
        if (fileToWrite != null) {
            writeToSdcard(bitmap, fileToWrite);
            return fileToWrite.getAbsolutePath();
        }
        throw new RuntimeException("photo cannot be created.");
    }

    public static Bitmap compressBitmap(String uri, float maxWidth, float maxHeight) throws Exception {
        // Samples the file down to near maxWidth x maxHeight, then round-trips it through JPEG of
        // at most 100 KB.
        return compBitmapByQuality(compBitmapByScale(uri, maxWidth, maxHeight), 100);
    }

    public static int calculateInSampleSize(Options options, float maxWidth, float maxHeight) {
        int be = 1;
        int h = options.outHeight;
        int w = options.outWidth;
        // The sample grows only when a side exceeds its limit, and the smaller rounded ratio is
        // used: 4000x3000 into 1000x1000 gives 4 and 3, so 3. A ratio that rounds to 0 is treated
        // by the decoder as 1.
        if (((float) h) > maxHeight || ((float) w) > maxWidth) {
            int heightRatio = Math.round(((float) h) / maxHeight);
            int widthRatio = Math.round(((float) w) / maxWidth);
            be = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return be;
    }

    public static Bitmap compBitmapByScale(String uri, float maxWidth, float maxHeight) {
        int be = 1;
        Options newOpts = new Options();
        newOpts.inJustDecodeBounds = true;
        newOpts.inSampleSize = calculateInSampleSize(newOpts, maxWidth, maxHeight);
        BitmapFactory.decodeFile(uri, newOpts);
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // Divides the long side by its limit. Square images and images within the limits fall to
        // the last branch, which divides height by maxHeight. A 300x300 image with limit 1000
        // rounds to 0 and is raised to 1 below.
        if (w > h && ((float) w) > maxWidth) {
            be = Math.round(((float) newOpts.outWidth) / maxWidth);
        } else if (w < h && ((float) h) > maxHeight) {
            be = Math.round(((float) newOpts.outHeight) / maxHeight);
        } else {
            be = Math.round(((float) newOpts.outHeight) / maxHeight);
        }
        if (be <= 0) {
            be = 1;
        }
        return BitmapFactory.decodeFile(uri, bitmapManage(be));
    }

    /**
     * Here the source is a bitmap: it is first reduced to maxSize KB of JPEG and then decoded from
     * those bytes, sampled by its long side. With w >= h, square images take the width branch.
     */
    public static Bitmap compBitmapByScale(Bitmap cbitmap, float maxWidth, float maxHeight, int maxSize) {
        ByteArrayOutputStream compBitmap = compBitmap(cbitmap, maxSize);
        ByteArrayInputStream isBm = new ByteArrayInputStream(compBitmap.toByteArray());
        Options newOpts2 = new Options();
        newOpts2.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, newOpts2);
        newOpts2.inJustDecodeBounds = false;
        int w = newOpts2.outWidth;
        int h = newOpts2.outHeight;
        int be = 1;
        if (w >= h && ((float) w) > maxWidth) {
            be = Math.round(((float) newOpts2.outWidth) / maxWidth);
        } else if (w <= h && ((float) h) > maxHeight) {
            be = Math.round(((float) newOpts2.outHeight) / maxHeight);
        } else {
            be = Math.round(((float) newOpts2.outHeight) / maxHeight);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts2.inSampleSize = be;
        // The bounds pass consumed the byte stream, so a new one is made over the same array.
        isBm = new ByteArrayInputStream(compBitmap.toByteArray());
        Bitmap bition = BitmapFactory.decodeStream(isBm, null, newOpts2);
        closeInputStream(isBm);
        return bition;
    }

    /**
     * Accepts null, and a failure to close is only printed.
     */
    public static void closeInputStream(InputStream isBm) {
        if (isBm != null) {
            try {
                isBm.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the encoded bytes rather than a bitmap, and the caller owns the returned stream.
     */
    public static ByteArrayOutputStream compBitmap(Bitmap cbitmap, int maxSize) {
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // When this first encode is already within maxSize KB, it is returned unchanged.
        cbitmap.compress(CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > maxSize) {
            // lower the JPEG quality until the data is at most maxSize KB
            while (baos.toByteArray().length / 1024 > maxSize) {
                baos.reset();
                cbitmap.compress(CompressFormat.JPEG, options, baos);
                options -= 10;
            }
        }
        return baos;
    }

    /**
     * On OutOfMemoryError, retries with a limit 10 KB higher and returns that result.
     */
    public static Bitmap compBitmapByQuality(Bitmap cbitmap, int maxSize) {
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        cbitmap.compress(CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > maxSize) {
            while (baos.toByteArray().length / 1024 > maxSize) {
                baos.reset();
                cbitmap.compress(CompressFormat.JPEG, options, baos);
                options -= 10;
            }
        }
        // Decoding the reduced bytes gives a new bitmap that carries the JPEG loss, separate from
        // cbitmap.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bition = null;
        try {
            bition = BitmapFactory.decodeStream(isBm, null, null);
        } catch (OutOfMemoryError e) {
            bition = compBitmapByQuality(cbitmap, maxSize + 10);
        }
        return bition;
    }

    /**
     * Writes bitmapTowrite to file as a full-quality JPEG. Once the SD check passes, the bitmap is
     * recycled on every path, so the caller gives it up. When CommonUtil.checkSDCard is false,
     * nothing is written and a RuntimeException is thrown.
     */
    public static void writeToSdcard(Bitmap bitmapTowrite, File file) {
        if (CommonUtil.checkSDCard()) {
            try {
                FileOutputStream outimagestream = new FileOutputStream(file);
                if (bitmapTowrite != null && bitmapTowrite.compress(CompressFormat.JPEG, 100, outimagestream)) {
                    outimagestream.flush();
                }
                outimagestream.close();
                if (bitmapTowrite != null) {
                    bitmapTowrite.recycle();
                    return;
                }
                return;
            } catch (IOException IOex) {
                // An I/O failure deletes the partial file and is logged, not rethrown; other
                // throwables are rethrown after recycling.
                file.delete();
                Log.e(TAG, IOex.getMessage(), IOex);
                if (bitmapTowrite != null) {
                    bitmapTowrite.recycle();
                    return;
                }
                return;
            } catch (Throwable th) {
                if (bitmapTowrite != null) {
                    bitmapTowrite.recycle();
                }
                throw th;
            }
        }
        throw new RuntimeException("sdcard is not available.");
    }
}
