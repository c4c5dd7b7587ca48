package com.bellara.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 识别图片中指定区域的条码或二维码
 */
public class LocalScan {

    public static void decode(String url, ReadableMap rect, Promise promise) {
        try {
            // BitmapFactory wants a plain path and gives null, not an exception, for a file it
            // cannot decode.
            Bitmap bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
            if (bitmap == null) {
                throw new IllegalArgumentException("Could not read the image " + url);
            }
            int width = rect.getInt("width"), height = rect.getInt("height");
            int[] pixels = new int[width * height];
            // The rect's width is the stride, so the array holds the crop row by row. A rect
            // reaching past the bitmap makes getPixels throw, which rejects the promise.
            bitmap.getPixels(pixels, 0, width, rect.getInt("x"), rect.getInt("y"), width, height);
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            promise.resolve(new MultiFormatReader().decode(image).getText());
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}
