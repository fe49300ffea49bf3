// The AR scanner's own file helper, written from its callers.
package com.iqiyi.android.ar.utils;

import java.io.File;

public class AssetsUtils {

    /** Makes the folder that the file goes into, if it is missing. */
    public static boolean createParent(File file) {
        File parent = file.getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }
}
