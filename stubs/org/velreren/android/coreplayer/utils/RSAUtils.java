/*
 * Replacement for the player kernel updater's signature check of its library list: the service's
 * public key is not here, so no list can be shown to be unmodified and none is trusted.
 */
package org.velreren.android.coreplayer.utils;

public class RSAUtils {

    public static boolean isCrccfgFileUnmodified(String cfgPath, String signature) {
        return false;
    }
}
