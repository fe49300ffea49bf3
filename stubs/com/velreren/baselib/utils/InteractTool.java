// Replacement for the base library's com.velreren.baselib.utils.InteractTool (the library is not
// available): the crash reporter's interface, through which libraries report caught problems to
// the app's crash reporter.
package com.velreren.baselib.utils;

public class InteractTool {

    public interface ICrashReporter {
        void randomReportException(String exceptionName);

        void randomReportException(String exceptionName, int rate);

        void reportJsException(String pluginName, String bizKey, String message);

        void reportBizError(Throwable throwable, String category);

        void reportJsWarning(String message, String sourceName, String lineno, String line, String lineSource);

        void setWebViewURL(String url);
    }

    private InteractTool() {
    }
}
