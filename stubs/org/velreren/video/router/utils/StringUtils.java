/*
 * Replacement for the activity router's string helpers.
 */
package org.velreren.video.router.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StringUtils {

    /** URL-decodes the text (UTF-8); gives it back unchanged when it is not valid encoding. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
