/*
 * Loads three native libraries in a fixed order: gnustl_shared, then OpenCV through OpenCVLoader,
 * then opencv_qrcode. Each loader first tries the copy bundled with the app. Only when that fails
 * does it load from the absolute file path it was given. It returns false when that path is null
 * or empty, or when that load also fails. The three-path initOpenCV stores each result in the
 * public static status flags. The no-argument form has no usable fallback path and stops at the
 * first failure.
 */
package org.opencv.qrcode;

import android.text.TextUtils;
import android.util.Log;

import org.opencv.android.OpenCVLoader;

public class NativeLoader {
    public static final String TAG = "NativeLoader";

    public static boolean sGnuStatus;
    public static boolean sOpencvStatus;
    public static boolean sQrcodeStatus;

    /**
     * The empty paths mean each library can only load from the app's own copy. Because &&
     * short-circuits, a failed gnustl_shared skips the other two loads. The status flags are left
     * unchanged here.
     */
    public static boolean initOpenCV() {
        return loadGnuStlSharedLib("") && loadOpenCV4Java("") && loadQrCodeLib("");
    }

    /**
     * Unlike the no-argument form, all three loads are attempted even after an earlier one fails,
     * and each outcome is kept in its own flag.
     */
    public static boolean initOpenCV(String gnuStlPath, String openCv4JavaPath, String qrCodePath) {
        sGnuStatus = loadGnuStlSharedLib(gnuStlPath);
        sOpencvStatus = loadOpenCV4Java(openCv4JavaPath);
        sQrcodeStatus = loadQrCodeLib(qrCodePath);

        return sGnuStatus && sOpencvStatus && sQrcodeStatus;
    }


    /**
     * opencv4Java lib
     */
    private static boolean loadOpenCV4Java(String openCv4JavaPath) {
        // load opencv local first.
        try {
            // Only a false return from initDebug falls through to the path fallback; a thrown
            // UnsatisfiedLinkError returns false at once without trying the path.
            if (OpenCVLoader.initDebug()) {
                Log.i(TAG, "opencv load success");
                return true;
            }
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "opencv load failed:" + e.getMessage());
            return false;
        }

        // fail. try to load remote.
        if (TextUtils.isEmpty(openCv4JavaPath)) {
            // TextUtils.isEmpty treats null and "" alike, so the no-argument initOpenCV ends here
            // whenever initDebug returns false.
            Log.e(TAG, "opencv load remote path empty");
            return false;

        } else {
            try {
                // System.load expects a full path to the library file, while loadLibrary takes
                // only the bare library name.
                System.load(openCv4JavaPath);
                Log.e(TAG, "opencv load remote path success");
                return true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                Log.e(TAG, "opencv load remote path failed:" + e.getMessage());
                return false;
            }
        }
    }

    /**
     * gnustl_shared lib
     * libgnustl_shared.so
     */
    private static boolean loadGnuStlSharedLib(String gnuStlPath) {
        // load gnustl_shared local first.
        try {
            // loadLibrary looks up the bare name among the app's own native libraries. A failure
            // is only logged, so the path fallback below still runs.
            System.loadLibrary("gnustl_shared");
            Log.i(TAG, "gnustl_shared load success");
            return true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e(TAG, "gnustl_shared load failed:" + e.getMessage());
        }

        // fail. try to load remote.
        if (TextUtils.isEmpty(gnuStlPath)) {
            Log.e(TAG, "gnustl_shared load remote path empty");
            return false;

        } else {
            try {
                System.load(gnuStlPath);
                // Success through the path is logged at error level, the same as in the other two
                // loaders.
                Log.e(TAG, "gnustl_shared load remote path success");
                return true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                Log.e(TAG, "gnustl_shared load remote path failed:" + e.getMessage());
                return false;
            }
        }
    }


    /**
     * opencv_qrcode lib
     * libopencv_qrcode.so
     */
    private static boolean loadQrCodeLib(String qrCodePath) {
        // load opencv_qrcode local first.
        try {
            System.loadLibrary("opencv_qrcode");
            Log.i(TAG, "qrcode load success");
            return true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e(TAG, "qrcode load failed:" + e.getMessage());
        }

        // fail. try to load remote.
        if (TextUtils.isEmpty(qrCodePath)) {
            Log.e(TAG, "qrcode load remote path empty");
            return false;

        } else {
            try {
                System.load(qrCodePath);
                Log.e(TAG, "qrcode load remote path success");
                return true;
            } catch (UnsatisfiedLinkError e) {
                Log.e(TAG, "qrcode load remote path failed:" + e.getMessage());
                e.printStackTrace();
                return false;
            }
        }
    }

}
