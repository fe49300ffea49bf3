/*
 * Gives static per-level methods (f, e, w, i, d, v) and flush, which forward to the mars Log class
 * only while QyXlogManager reports ready and otherwise drop the call silently. init and deinit
 * pass straight to QyXlogManager, which installs or removes the Log implementation and sets the
 * ready flag these methods test. Overloads without a module pass an empty module string, and the
 * Object... overloads first join their parts into one message. The retry call inside each catch is
 * not guarded, so a second UnsatisfiedLinkError reaches the caller.
 */
package com.velreren.xlog;

import com.velreren.xlog.mars.Log;

/**
 * Static logging facade. Every call is retried once when the native library
 * throws {@link UnsatisfiedLinkError}.
 */
public class QyXlog {
    /**
     * Same text that e(module, tag, Throwable) writes as a literal for its fallback message.
     */
    private static final String EXCEPTION_TRACE_STR = "Exception Trace";

    public QyXlog() {
    }

    /**
     * Returns one of the QyXlogManager error codes; 0 means success, and is also returned at once
     * when logging is already initialized.
     */
    public static int init(QyXlogParameters parameters) {
        return QyXlogManager.initXlog(parameters);
    }

    public static void deinit() {
        QyXlogManager.deinitXlog();
    }

    /**
     * The ready check comes before any native call, so logging before init or after deinit costs
     * only a flag read and writes nothing.
     */
    public static void f(String module, String tag, String msg) {
        if (QyXlogManager.isReady()) {
            try {
                Log.f(module, tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.f(module, tag, msg);
            }

        }
    }

    public static void e(String module, String tag, String msg) {
        if (QyXlogManager.isReady()) {
            try {
                Log.e(module, tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.e(module, tag, msg);
            }

        }
    }

    /**
     * Only the throwable's message is logged, never its stack trace; a null throwable, or one
     * whose getMessage returns null, logs "Exception Trace" instead.
     */
    public static void e(String module, String tag, Throwable throwable) {
        if (QyXlogManager.isReady()) {
            String message = null;
            if (null != throwable) {
                message = throwable.getMessage();
            }

            if (message == null) {
                message = "Exception Trace";
            }

            try {
                Log.e(module, tag, message);
            } catch (UnsatisfiedLinkError e) {
                Log.e(module, tag, message);
            }

        }
    }

    public static void w(String module, String tag, String msg) {
        if (QyXlogManager.isReady()) {
            try {
                Log.w(module, tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.w(module, tag, msg);
            }

        }
    }

    public static void i(String module, String tag, String msg) {
        if (QyXlogManager.isReady()) {
            try {
                Log.i(module, tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.i(module, tag, msg);
            }

        }
    }

    public static void d(String module, String tag, String msg) {
        if (QyXlogManager.isReady()) {
            try {
                Log.d(module, tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.d(module, tag, msg);
            }
        }

    }

    public static void v(String module, String tag, String msg) {
        if (QyXlogManager.isReady()) {
            try {
                Log.v(module, tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.v(module, tag, msg);
            }
        }

    }

    /**
     * A call with exactly two String arguments resolves to this fixed-arity overload rather than
     * to f(String tag, Object... parts), because Java prefers fixed arity.
     */
    public static void f(String tag, String msg) {
        if (QyXlogManager.isReady()) {
            try {
                Log.f("", tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.f("", tag, msg);
            }

        }
    }

    public static void e(String tag, String msg) {
        if (QyXlogManager.isReady()) {
            try {
                Log.e("", tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.e("", tag, msg);
            }
        }

    }

    public static void w(String tag, String msg) {
        if (QyXlogManager.isReady()) {
            try {
                Log.w("", tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.w("", tag, msg);
            }
        }

    }

    public static void i(String tag, String msg) {
        if (QyXlogManager.isReady()) {
            try {
                Log.i("", tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.i("", tag, msg);
            }
        }

    }

    public static void d(String tag, String msg) {
        if (QyXlogManager.isReady()) {
            try {
                Log.d("", tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.d("", tag, msg);
            }
        }

    }

    public static void v(String tag, String msg) {
        if (QyXlogManager.isReady()) {
            try {
                Log.v("", tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.v("", tag, msg);
            }
        }

    }

    /**
     * Java resolves a call with three String arguments to f(module, tag, msg), not to this varargs
     * form, so f("tag", "a", "b") logs "b" with module "tag" and tag "a"; this form is reached
     * with a fourth argument or a non-String third one.
     */
    public static void f(String module, String tag, Object... parts) {
        if (QyXlogManager.isReady()) {
            String msg = concat(parts);

            try {
                Log.f(module, tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.f(module, tag, msg);
            }

        }
    }

    public static void e(String module, String tag, Object... parts) {
        if (QyXlogManager.isReady()) {
            String msg = concat(parts);

            try {
                Log.e(module, tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.e(module, tag, msg);
            }

        }
    }

    public static void w(String module, String tag, Object... parts) {
        if (QyXlogManager.isReady()) {
            String msg = concat(parts);

            try {
                Log.w(module, tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.w(module, tag, msg);
            }

        }
    }

    public static void i(String module, String tag, Object... parts) {
        if (QyXlogManager.isReady()) {
            String msg = concat(parts);

            try {
                Log.i(module, tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.i(module, tag, msg);
            }

        }
    }

    public static void d(String module, String tag, Object... parts) {
        if (QyXlogManager.isReady()) {
            String msg = concat(parts);

            try {
                Log.d(module, tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.d(module, tag, msg);
            }
        }

    }

    public static void v(String module, String tag, Object... parts) {
        if (QyXlogManager.isReady()) {
            String msg = concat(parts);

            try {
                Log.v(module, tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.v(module, tag, msg);
            }
        }

    }

    /**
     * Java picks the module varargs overload whenever the second argument is a String and more
     * arguments follow, so calls land here when the first part is not a String, e.g. f("Net", 404)
     * logs "404" with module "" and tag "Net".
     */
    public static void f(String tag, Object... parts) {
        if (QyXlogManager.isReady()) {
            String msg = concat(parts);

            try {
                Log.f("", tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.f("", tag, msg);
            }

        }
    }

    public static void e(String tag, Object... parts) {
        if (QyXlogManager.isReady()) {
            String msg = concat(parts);

            try {
                Log.e("", tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.e("", tag, msg);
            }

        }
    }

    public static void w(String tag, Object... parts) {
        if (QyXlogManager.isReady()) {
            String msg = concat(parts);

            try {
                Log.w("", tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.w("", tag, msg);
            }

        }
    }

    public static void i(String tag, Object... parts) {
        if (QyXlogManager.isReady()) {
            String msg = concat(parts);

            try {
                Log.i("", tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.i("", tag, msg);
            }

        }
    }

    public static void d(String tag, Object... parts) {
        if (QyXlogManager.isReady()) {
            String msg = concat(parts);

            try {
                Log.d("", tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.d("", tag, msg);
            }
        }

    }

    public static void v(String tag, Object... parts) {
        if (QyXlogManager.isReady()) {
            String msg = concat(parts);

            try {
                Log.v("", tag, msg);
            } catch (UnsatisfiedLinkError e) {
                Log.v("", tag, msg);
            }
        }

    }

    /**
     * Under the same ready check, a flush requested before init or after deinit does nothing.
     */
    public static void flush() {
        if (QyXlogManager.isReady()) {
            try {
                Log.flush();
            } catch (UnsatisfiedLinkError e) {
                Log.flush();
            }
        }

    }

    /**
     * An empty parts array yields "", and each null element is written as the text "null".
     */
    private static String concat(Object... parts) {
        return joinWithTotalLength(parts);
    }

    // Converts all parts first so the builder can be sized exactly.
    private static String joinWithTotalLength(Object... parts) {
        // For concat("id=", 42, null) the array becomes ["id=", "42", "null"], totalLength is 3 +
        // 2 + 4 = 9, and the result is "id=42null".
        String[] strings = new String[parts.length];
        int totalLength = 0;
        int index = 0;

        for (Object part : parts) {
            String text;
            if (part == null) {
                text = "null";
            } else {
                text = part.toString();
            }

            strings[index++] = text;
            totalLength += text.length();
        }

        StringBuilder builder = new StringBuilder(totalLength);

        for (String text : strings) {
            builder.append(text);
        }

        return builder.toString();
    }
}
