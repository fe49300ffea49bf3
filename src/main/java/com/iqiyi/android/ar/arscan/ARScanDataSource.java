/*
 * Process-wide static store for AR scan state: the list of AR activities, recognized stars, camera
 * info and focus-detect timing. Lookups walk arActList in order and return the first match. Guide
 * and red-dot checks look only at the first act and test for a marker file whose path is its
 * guidPath plus "showed" or "reddot". setReddotShowed must be given that same guidPath for the red
 * dot to stop showing.
 */
package com.iqiyi.android.ar.arscan;

import android.hardware.Camera;
import android.text.TextUtils;

import com.iqiyi.iig.shai.scan.bean.ResponseBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.utils.ExceptionUtils;

public class ARScanDataSource {
    public static boolean hasValroVia = false;
    public static String url = "https://iface2.example/aggregate/3.0/ar_scan";
    public static List<ARAct> arActList = new ArrayList<>();
    public static long lastFocusDetectTime = 0;
    /**
     * Two seconds in milliseconds; focusDetectInterval starts at this value.
     */
    public static final long FOCUS_DETECT_INTERVAL_DEFAULT = 2 * 1000;
    public static long focusDetectInterval = FOCUS_DETECT_INTERVAL_DEFAULT;

    /**
     * Only the first act is examined: it is returned while its guide marker file is absent, and an
     * empty list gives null.
     */
    public static ARAct findNeedShowGuidAct () {
        ARAct targetAct = null;
        if (!arActList.isEmpty()) {
            ARAct firstAct = arActList.get(0);
            boolean needShowGuid = isGuidNotShowed(firstAct);
            if (needShowGuid) {
                targetAct = firstAct;
            }
        }
        return targetAct;
    }

    public static ARAct findNeedShowReddotAct() {
        ARAct targetAct = null;
        if (!arActList.isEmpty()) {
            ARAct firstAct = arActList.get(0);
            boolean needShowGuid = isReddotNotShowed(firstAct);
            if (needShowGuid) {
                targetAct = firstAct;
            }
        }
        return targetAct;
    }

    /**
     * Returns the first act whose label equals the argument, or null; a null label throws
     * NullPointerException as soon as the list has an entry.
     */
    public static ARAct findActByLabel(String label) {
        ARAct targetAct = null;
        for (ARAct act : arActList) {
            if (label.equals(act.label)) {
                targetAct = act;
                break;
            }
        }
        return targetAct;
    }

    /**
     * Matches on model_class first; a null or empty label accepts any label, so class "x" with
     * label "" returns the first act whose model_class is "x".
     */
    public static ARAct findAct(String class_name, String label) {
        ARAct targetAct = null;
        for (ARAct act : arActList) {
            if (class_name.equals(act.model_class)) {
                if (TextUtils.isEmpty(label) || label.equals(act.label)) {
                    targetAct = act;
                    break;
                }
            }
        }
        return targetAct;
    }

    private static boolean isGuidNotShowed(ARAct act) {
        boolean flag = false;
        if (act == null) {
            return false;
        }
        // guidPath and "showed" are joined with no separator, so guidPath needs its own trailing
        // separator to point inside a directory.
        File newFile = new File(act.guidPath + "showed");
        if (!newFile.exists()) {
            flag = true;
        }
        return flag;
    }

    private static boolean isReddotNotShowed(ARAct act) {
        boolean flag = false;
        if (act == null) {
            return false;
        }
        File newFile = new File(act.guidPath + "reddot");
        if (!newFile.exists()) {
            flag = true;
        }
        return flag;
    }

    public static void setReddotShowed(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Creates the marker that isReddotNotShowed tests for; an existing file is left alone, and
        // an I/O failure is only logged, so the red dot keeps showing.
        File file = new File(path + "reddot");
        try {
            file.createNewFile();
        } catch (IOException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    //明星
    public static List<ResponseBean.FaceScanBean> starList = new ArrayList<>();
    public static Camera.CameraInfo cameraInfo;
}
