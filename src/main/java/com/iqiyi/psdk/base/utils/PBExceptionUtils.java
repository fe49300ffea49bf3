/*
 * Forwards stack-trace printing for exceptions and throwables to the shared ExceptionUtils helper,
 * so passport code has one local entry point.
 */
package com.iqiyi.psdk.base.utils;

import org.velreren.basecore.utils.ExceptionUtils;

/**
 * psdk exception tool class
 */
public class PBExceptionUtils {

    public static void printStackTrace(Exception e) {
        ExceptionUtils.printStackTrace(e);
    }

    public static void printStackTrace(String message, Exception e) {
        ExceptionUtils.printStackTrace(message, e);
    }

    /**
     * The Throwable overloads accept errors as well as exceptions.
     */
    public static void printStackTrace(Throwable t) {
        ExceptionUtils.printStackTrace(t);
    }

    public static void printStackTrace(String message, Throwable t) {
        ExceptionUtils.printStackTrace(t);
    }

}
