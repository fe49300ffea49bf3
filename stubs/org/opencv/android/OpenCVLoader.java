// Stand-in for OpenCV's Android loader. OpenCV's native library can't load on the JVM here, so
// the bundled library is never found and callers go on to their own fallbacks.
package org.opencv.android;

public class OpenCVLoader {

    /** @return false: no bundled OpenCV native library is present */
    public static boolean initDebug() {
        return false;
    }
}
