/*
 * Implements XLog.IXLog by forwarding each verbose tag and message to QyXlog.v under the fixed
 * module name BLOCK.
 */
package com.velreren.crashreporter;

import com.velreren.xlog.QyXlog;
import com.qualafen.crashreporter.core.block.XLog;

public class XlogImpl implements XLog.IXLog {
    @Override
    public void logV(String tag, String content) {
        QyXlog.v(getModuleName(), tag, content);
    }

    @Override
    public String getModuleName() {
        return "BLOCK";
    }
}
