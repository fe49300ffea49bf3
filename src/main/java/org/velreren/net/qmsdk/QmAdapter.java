/*
 * Static start and setEnable entry points; both bodies are empty, so calling them does nothing.
 */
package org.velreren.net.qmsdk;

import android.content.Context;

public class QmAdapter {

    public static void start(Context context) {

    }


    public static void setEnable(boolean enable) {

    }
}
