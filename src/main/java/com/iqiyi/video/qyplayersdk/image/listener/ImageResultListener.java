/*
 * Callback interface: a Bitmap with two ints and a String on success, an int and a String on
 * failure.
 */
package com.iqiyi.video.qyplayersdk.image.listener;

import android.graphics.Bitmap;

public interface ImageResultListener {
    void success(Bitmap bitmap, int index, int task, String request);

    void fail(int index, String task);
}
