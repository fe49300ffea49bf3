/*
 * Holds a compile-time debug switch, set to false.
 */
package com.iqiyi.android.ar;

public class Config {

    public static final boolean isDebug = false;
}
