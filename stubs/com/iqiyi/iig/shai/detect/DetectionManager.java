// Stand-in for the AR scan SDK's native library holder. Its native detectors can't load on the
// JVM here; loading and closing do nothing.
package com.iqiyi.iig.shai.detect;

public class DetectionManager {

    private static final DetectionManager INSTANCE = new DetectionManager();

    public static DetectionManager getInstance() {
        return INSTANCE;
    }

    public void initLibrary(String soPathJson) {
    }

    public void Close() {
    }
}
