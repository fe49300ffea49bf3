// Stand-in for the React Native page SDK (no JavaScript runtime here): the runtime host; init only keeps the application.
package com.velreren.qyreact.base;

import android.app.Application;

public class QYReactHost {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
