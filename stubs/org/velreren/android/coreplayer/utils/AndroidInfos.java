/*
 * Replacement for the player core's device probe: NEON support, as the native CPU probe reads it.
 */
package org.velreren.android.coreplayer.utils;

import com.norvabex.player.nativemediaplayer.CpuInfos;

public class AndroidInfos {

    public static boolean ifSupprotNeon() {
        return CpuInfos.ifSupprotNeon();
    }
}
