// Stand-in for the crash-reporting SDK, which records and sends nothing: where block reports would be kept.
package com.qualafen.crashreporter.utils;

import android.content.Context;

import java.io.File;

public class CommonUtils {
    public static String getBlockDirectory(Context context) {
        return new File(context.getFilesDir(), "block").getAbsolutePath();
    }
}
