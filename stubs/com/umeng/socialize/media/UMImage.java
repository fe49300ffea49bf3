// Stand-in for the social share SDK's image to share (a bitmap or an image address); no share
// leaves the app here, so nothing is read from it.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }
}
