// Stand-in for the AR scan SDK's per-scanner motion sensor reader.
package com.iqiyi.iig.shai.scan;

import android.content.Context;

public class SensorHelper {

    private final Context context;

    public SensorHelper(Context context) {
        this.context = context;
    }
}
