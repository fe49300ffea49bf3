/*
 * Opens and closes android.os.Trace sections, but only when debug logging was on at class load and
 * the device runs API 18 or later; otherwise both calls do nothing. An empty tag is replaced by
 * the caller's SimpleClass.method, taken from the stack.
 */
package org.velreren.android.coreplayer.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;

import org.velreren.android.corejar.debug.DebugLog;

public class TraceUtils {
    private static final int MIN_STACK_OFFSET = 2;
    private static final int DEFAULT_STACK_OFFSET = 4;

    private static final boolean DEBUG = DebugLog.isDebug();

    @TargetApi(18)
    public static void beginSection(String tag) {
        if (DEBUG) {
            if (TextUtils.isEmpty(tag)) {
                tag = generateTag();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Trace.beginSection(tag);
            }
        }
    }

    @TargetApi(18)
    public static void endSection() {
        if (DEBUG) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Each call must pair with an earlier beginSection on the same thread, as the
                // platform trace requires.
                Trace.endSection();
            }
        }
    }

    private static String generateTag() {
        String tag = "tag";
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        int size = traces.length;
        // first caller outside this class
        for (int i = MIN_STACK_OFFSET; i < size; i++) {
            String className = traces[i].getClassName();
            if (!className.equals(TraceUtils.class.getName())) {
                tag = getSimpleClassName(traces[i].getClassName()) + "." + traces[i].getMethodName();
                break;
            }
        }
        // If no frame outside this class is found, the frame at index 4 is used.
        if (tag.equals("tag")) {
            tag = getSimpleClassName(traces[DEFAULT_STACK_OFFSET].getClassName()) + "."
                    + traces[DEFAULT_STACK_OFFSET].getMethodName();
        }
        return tag;
    }

    private static String getSimpleClassName(String className) {
        // With no dot, lastIndexOf gives -1 and the whole name is returned.
        int lastDot = className.lastIndexOf(".");
        return className.substring(lastDot + 1);
    }
}
