/*
 * Holds only a log tag constant and defines no behaviour.
 */
package com.iqiyi.android.ar.manager.advertise;

public class ARDisplayHelper {
    private static final String TAG = "ARDisplayHelper";
}
