// Replacement for the base library's org.velreren.basecore.exception.biz.IExceptionReporterAdapter
// (the library is not available): where business exceptions are reported (the app's crash
// reporter).
package org.velreren.basecore.exception.biz;

public interface IExceptionReporterAdapter {

    void report(Throwable throwable, String bizMessage);
}
