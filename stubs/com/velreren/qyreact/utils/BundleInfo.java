// Stand-in for the React Native page SDK (no JavaScript runtime here): the header of a bundle. There is no bundle reader here, so no bundle parses.
package com.velreren.qyreact.utils;

import android.content.Context;

public class BundleInfo {
    private long bundleVersion;

    public static BundleInfo parseBundle(Context context, String bundlePath) {
        return null;
    }

    public long getBundleVersion() {
        return bundleVersion;
    }
}
