/*
 * Forwards each crash and error report call unchanged to the QYCrashReporter singleton, which is
 * fetched anew on every call, and keeps no state of its own.
 */
package com.velreren.crashreporter;

import com.velreren.baselib.utils.InteractTool;

/**
 * {@link InteractTool.ICrashReporter }的统一实现类
 * 代理实现了{@link QYCrashReporter}的方法
 */
public class CrashReporterImp implements InteractTool.ICrashReporter {
    public CrashReporterImp() {
    }

    @Override
    public void randomReportException(String exceptionName) {
        QYCrashReporter.getInstance().randomReportException(exceptionName);
    }

    @Override
    public void randomReportException(String exceptionName, int rate) {
        // The rate is passed on as given; this class applies no sampling itself.
        QYCrashReporter.getInstance().randomReportException(exceptionName, rate);
    }

    @Override
    public void reportJsException(String pluginName, String bizKey, String message) {
        QYCrashReporter.getInstance().reportJsException(pluginName, bizKey, message);
    }

    @Override
    public void reportBizError(Throwable throwable, String category) {
        QYCrashReporter.getInstance().reportBizError(throwable, category);
    }

    @Override
    public void reportJsWarning(String message, String sourceName, String lineno, String line, String lineSource) {
        // All five arguments go through as strings, lineno included, with no parsing here.
        QYCrashReporter.getInstance().reportJsWarning(message, sourceName, lineno, line, lineSource);
    }

    @Override
    public void setWebViewURL(String url) {
        QYCrashReporter.getInstance().setWebViewURL(url);
    }

}
