/*
 * Stand-in for the native downloader's device-information collector, which the creator starts
 * once its native part is up. What it collects goes to the native downloader's servers, which
 * the app has no part in here, so starting it does nothing.
 */
package com.velreren.hcdndownloader;

import android.content.Context;

public class InfoCollector {

    public void Start(Context context) {
    }
}
