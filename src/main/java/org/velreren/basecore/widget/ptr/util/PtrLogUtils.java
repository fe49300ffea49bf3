/*
 * Keeps one process-wide IPtrLog hook in a static field that callers set and read back.
 */
package org.velreren.basecore.widget.ptr.util;

import android.content.Context;

public class PtrLogUtils {
    private static IPtrLog sPtrLog;

    /**
     * Returns null until setPtrLog is called, and each later call replaces the stored hook.
     */
    public static IPtrLog getPtrLog() {
        return sPtrLog;
    }

    public static void setPtrLog(IPtrLog ptrLog) {
        sPtrLog = ptrLog;
    }

    public interface IPtrLog {
        String getContextLog(Context context);
    }
}
