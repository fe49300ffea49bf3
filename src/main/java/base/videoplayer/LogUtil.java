/*
 * Wraps android.util.Log so every message goes out under one fixed tag, with an optional sub-tag
 * written at the front of the message text. Each public method checks isDebug and a non-null
 * message before calling Log at its level. All of them build the final text through addSubTag, so
 * the prefix format is set in one place.
 */
package base.videoplayer;

import android.util.Log;

/**
 *
 * 系统默认的Log比较简陋，通过LogUtil则可以按SubTag分开查看，
 * 以及可以通过把isDebug设置false ，因此而不打印log
 */

public final class LogUtil {

    /**
     * Every level logs under this single tag, so sub-tags appear only inside the message text and
     * not as separate Log tags.
     */
    private static String tag = "videoplayer";
    /**
     * Each public method checks this first; when it is false, nothing is logged at any level.
     */
    private static boolean isDebug = true;
    /**
     *  Verbose表示最详细的日志，越详细越好
     */
    public static void v(String msg) {
        // A null message is dropped silently instead of being handed to Log.
        if (isDebug && msg != null) {
            Log.v(tag, addSubTag(null, "verbose", msg));
        }
    }

    /**
     *  记录信息
     */
    public static void i(String msg) {
        if (isDebug && msg != null) {
            Log.i(tag, addSubTag(null, "information", msg));
        }
    }

    /**
     *  调试信息，例如想看看数值是多少
     */
    public static void d(String msg) {
        if (isDebug && msg != null) {
            Log.d(tag, addSubTag(null, "debug", msg));
        }
    }

    /**
     *  这里写在哪里出错了
     */
    public static void e(String msg) {
        if (isDebug && msg != null) {
            Log.e(tag, addSubTag(null, "error", msg));
        }
    }
    /**
     * Log.e appends the throwable's stack trace after the message.
     */
    public static void e(String msg, Throwable e) {
        if (isDebug && msg != null) {
            Log.e(tag, addSubTag(null, "error", msg), e);
        }
    }
    /**
     * The sub-tag version keeps the stack trace and also adds the sub-tag prefix.
     */
    public static void e(String subTag, String msg, Throwable e) {
        if (isDebug && msg != null) {
            Log.e(tag, addSubTag(subTag, "error", msg), e);
        }
    }
    /**
     *  Verbose表示最详细的日志，越详细越好
     */
    public static void v(String subTag, String msg) {
        if (isDebug && msg != null) {
            Log.v(tag, addSubTag(subTag, "verbose", msg));
        }
    }

    /**
     *  记录信息
     */
    public static void i(String subTag, String msg) {
        if (isDebug && msg != null) {
            Log.i(tag, addSubTag(subTag, "information",msg) );
        }
    }

    /**
     *  调试信息，例如想看看数值是多少
     */
    public static void d(String subTag, String msg) {
        if (isDebug && msg != null) {
            Log.d(tag, addSubTag(subTag, "debug", msg));
        }
    }

    /**
     *  这里写在哪里出错了
     */
    public static void e(String subTag, String msg) {
        if (isDebug && msg != null) {
            Log.e(tag, addSubTag(subTag, "error", msg));
        }
    }

    /**
     *  添加SubTag name
     */
    private static String addSubTag(String subTag, String logLevelTag, String msg) {
        // Example: a null subTag gives "Sub: msg", and subTag "PumaPlayerLanderel" gives "Sub
        // PumaPlayerLanderel: msg".
        if (subTag == null)
            subTag = "Sub";
        else
            subTag = "Sub " + subTag;
        return subTag + ": " + msg;

    }

}
