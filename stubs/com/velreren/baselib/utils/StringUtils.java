// Replacement for the base library's com.velreren.baselib.utils.StringUtils (the library is not
// available): the same string checks and conversions as org.velreren.basecore.utils.StringUtils,
// which it extends, plus a url's host.
package com.velreren.baselib.utils;

import java.net.URI;

public class StringUtils extends org.velreren.basecore.utils.StringUtils {

    /** The host of the url, or "" when it has none or can't be parsed. */
    public static String getHost(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        try {
            String host = new URI(url.trim()).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }
}
