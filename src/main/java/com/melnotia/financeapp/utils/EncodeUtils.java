package com.melnotia.financeapp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes text as a barcode bitmap with zxing.
 */
public class EncodeUtils {

    /**
     * Encodes contents in format into a width x height bitmap, black on white.
     *
     * @param hints        extra zxing hints, may be null
     * @param characterSet text encoding, UTF-8 when null
     * @param logo         drawn over the centre at a fifth of the width when not null
     * @param level        error correction; when null, H with a logo (it hides modules), else L
     */
    public static Bitmap encode(String contents, BarcodeFormat format, Map<EncodeHintType, Object> hints,
                                int width, int height, String characterSet, Bitmap logo,
                                ErrorCorrectionLevel level) throws WriterException {
        Map<EncodeHintType, Object> allHints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        if (hints != null) {
            allHints.putAll(hints);
        }
        allHints.put(EncodeHintType.CHARACTER_SET, characterSet != null ? characterSet : "UTF-8");
        if (format == BarcodeFormat.QR_CODE) {
            allHints.put(EncodeHintType.ERROR_CORRECTION,
                    level != null ? level : (logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.L));
        }
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height, allHints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null) {
            int size = w / 5;
            int left = (w - size) / 2;
            int top = (h - size) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        }
        return bitmap;
    }
}
