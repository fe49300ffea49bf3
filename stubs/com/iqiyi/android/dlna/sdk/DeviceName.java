/*
 * Replacement for the cast SDK's device kinds and generations. A box found on the network carries
 * one kind and one generation; TVAPP is the phone-side app generation that the code treats as
 * version 0.
 */
package com.iqiyi.android.dlna.sdk;

public final class DeviceName {
    /** Kind of a cast box. */
    public static final int IQIYI_DONGLE = 2;

    /** Generations of a cast box. */
    public static final int IQIYI_DONGLE_TVAPP = 0;
    public static final int IQIYI_DONGLE_V1 = 1;
    public static final int IQIYI_DONGLE_V2 = 2;
    public static final int IQIYI_DONGLE_V3 = 3;
    public static final int IQIYI_DONGLE_V4 = 4;
    public static final int IQIYI_DONGLE_V5 = 5;
    public static final int IQIYI_DONGLE_MIGU = 6;

    private DeviceName() {
    }
}
