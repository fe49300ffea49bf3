// Small replacement for the floating-window library: init() keeps the application and the debug
// flag for the library's other parts.
package com.lzf.easyfloat;

import android.app.Application;

public final class EasyFloat {
    private static Application application;
    private static boolean debug;

    private EasyFloat() {
    }

    public static void init(Application application, boolean isDebug) {
        EasyFloat.application = application;
        EasyFloat.debug = isDebug;
    }
}
