// Stand-in for the crash-reporting SDK's block (jank) detection: it measures and records nothing. the log sink the app sets.
package com.qualafen.crashreporter.core.block;

public class XLog {
    public interface IXLog {
        void logV(String tag, String content);

        String getModuleName();
    }

    private static IXLog ixLog;

    public static void setIXLog(IXLog log) {
        ixLog = log;
    }
}
