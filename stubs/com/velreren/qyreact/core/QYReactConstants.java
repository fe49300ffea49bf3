// Stand-in for the React Native page SDK (no JavaScript runtime here): names of the base bundle.
package com.velreren.qyreact.core;

public class QYReactConstants {
    public static final String KEY_BASE = "base";
    public static final String BUNDLE_BASE = "base.bundle";
}
