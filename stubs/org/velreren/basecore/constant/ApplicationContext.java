// Replacement for the base library's org.velreren.basecore.constant.ApplicationContext (the library
// is not available): the application context, set when the app binds it to QyContext.
package org.velreren.basecore.constant;

import android.content.Context;

public class ApplicationContext {

    public static Context app;

    private ApplicationContext() {
    }
}
