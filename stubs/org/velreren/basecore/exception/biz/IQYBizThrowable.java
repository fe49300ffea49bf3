// Replacement for the base library's org.velreren.basecore.exception.biz.IQYBizThrowable (the
// library is not available): a business exception to report: its message, the throwable behind
// it, and whether it skips the reporter's filters.
package org.velreren.basecore.exception.biz;

public interface IQYBizThrowable {

    String bizMessage();

    Throwable originalThrowable();

    boolean ignoreExternalFilter();
}
