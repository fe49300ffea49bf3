// Replacement for the base library's com.velreren.baselib.utils.app.ProcessUtils (the library is
// not available): the name of the running process.
package com.velreren.baselib.utils.app;

import com.velreren.baselib.privacy.PrivacyApi;

import org.velreren.context.QyContext;

public class ProcessUtils {

    private ProcessUtils() {
    }

    public static String getCurrentProcessName() {
        return PrivacyApi.getCurrentProcessName(QyContext.getAppContext());
    }
}
