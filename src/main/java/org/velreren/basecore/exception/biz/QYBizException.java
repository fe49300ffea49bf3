/*
 * Carries the original throwable and the report message to the adapter; the message is serialized
 * again on every bizMessage() call.
 */
package org.velreren.basecore.exception.biz;

import org.velreren.android.corejar.debug.DebugLog;

public final class QYBizException implements IQYBizThrowable {

    protected BizExceptionMessage mBizMessage;
    protected Throwable mOriginalException;

    public QYBizException setThrowable(Throwable error) {
        mOriginalException = error;
        return this;
    }


    public QYBizException setMessage(BizExceptionMessage message) {
        mBizMessage = message;
        return this;
    }

    @Override
    public String bizMessage() {
        // When there is no message, or when a failure is swallowed outside debug builds, the
        // adapter receives this empty string.
        String biz = "";
        if (mBizMessage != null) {
            try {
                biz = mBizMessage.serialize();

            } catch (Exception e) {
                if (DebugLog.isDebug()) {
                    throw e;
                }
            }

        }
        return biz;
    }

    @Override
    public Throwable originalThrowable() {
        return mOriginalException;
    }

    /**
     * Fixed to false for every instance of this class.
     */
    @Override
    public boolean ignoreExternalFilter() {
        return false;
    }


}
