/*
 * Holds string codes for kinds of player failure, one per field, each a distinct single-digit
 * string from "0" to "5".
 */
package com.devbrackets.android.media.watchdog;

public class ErrorCode {
    public static String RendererInitializationError = "0";
    public static String DecoderInitializationError  = "1";
    public static String CryptoError                 = "2";
    public static String LoadError                   = "3";
    public static String DrmSessionManagerError      = "4";
    public static String MediaInterPlayError         = "5";
}
