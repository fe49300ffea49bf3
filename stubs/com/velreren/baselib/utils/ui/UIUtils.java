// Replacement for the base library's com.velreren.baselib.utils.ui.UIUtils (the library is not
// available): dp to pixel conversion and the rotation recorded in a picture's EXIF data.
package com.velreren.baselib.utils.ui;

import android.content.Context;
import android.media.ExifInterface;

import java.io.IOException;

public class UIUtils {

    private UIUtils() {
    }

    public static int dip2px(Context context, float dp) {
        if (context == null) {
            return (int) (dp + 0.5f);
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** The picture's rotation in degrees (0, 90, 180 or 270); 0 when the file has none. */
    public static int readPictureDegree(String path) {
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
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
            return 0;
        }
    }
}
