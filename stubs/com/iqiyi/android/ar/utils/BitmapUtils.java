// The AR scanner's own bitmap helper, written from its callers.
package com.iqiyi.android.ar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.iqiyi.android.ar.jni.ImageNative;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

    /** Fetches an image over HTTP(S); null on failure. Called off the main thread. */
    public static Drawable getDrawableFromUrl(Context context, String url) {
        InputStream in = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            return null;
        } finally {
            FileUtil.closeQuietly(in);
        }
    }

    /** Decodes a picked picture, scaled down by powers of two until neither side exceeds maxDim. */
    public static Bitmap decodeLocalBitmap(Context context, Uri uri, int maxDim) {
        InputStream in = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            FileUtil.closeQuietly(in);
            int sample = 1;
            while (bounds.outWidth / sample > maxDim || bounds.outHeight / sample > maxDim) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        } finally {
            FileUtil.closeQuietly(in);
        }
    }

    /** Paints 8-bit gray pixels, row after row, into the bitmap. */
    public static void grayToBitmap(byte[] gray, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length && i < gray.length; i++) {
            int g = gray[i] & 0xFF;
            pixels[i] = Color.rgb(g, g, g);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** A bitmap of an NV21 camera frame. */
    public static Bitmap getBitmapFromFrameData(Context context, byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        ImageNative.convertYUV420SPToARGB8888(nv21, argb, width, height, false);
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }
}
