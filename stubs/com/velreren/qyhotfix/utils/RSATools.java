// Stand-in for the older hot-fix manager's signature check. The signing key isn't part of this
// build, so no file is taken as unmodified and nothing downloaded is installed.
package com.velreren.qyhotfix.utils;

public class RSATools {
    public static boolean isPatchUnmodified(String filePath, String encryptedSign) {
        return false;
    }
}
