/*
 * Static logging facade that forwards each call, unchanged, to one ITrafficLogger installed
 * through init. Every method reads the shared logger into a local and does nothing while it is
 * null, so calls made before init, or after init(null), are silently dropped rather than failing.
 * The level methods come in parallel overload sets that differ only in their parameter lists, and
 * the compiler's overload choice decides which method of the installed logger receives the call.
 */
package com.velreren.qytraffic.utils.basebizlog;

public class TrafficBLog {
    /**
     * Shared by all methods; replaced wholesale by init, and null until init is called with a
     * non-null logger.
     */
    private static ITrafficLogger sLogger = null;

    /**
     * Private so the class serves only as a holder of static methods.
     */
    private TrafficBLog() {
    }

    /**
     * Can be called again to swap loggers; passing null turns every logging method into a no-op.
     */
    public static void init(ITrafficLogger logger) {
        sLogger = logger;
    }

    public static void d(String tag, String tag2) {
        // The field is read once into a local, so the null check and the forwarded call use the
        // same logger even if init runs between them.
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.d(tag, tag2);
        }
    }

    public static void e(String tag, String tag2) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.e(tag, tag2);
        }
    }

    public static void w(String tag, String tag2) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.w(tag, tag2);
        }
    }

    public static void i(String tag, String tag2) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.i(tag, tag2);
        }
    }

    public static void v(String tag, String tag2) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.v(tag, tag2);
        }
    }

    public static void f(String tag, String tag2) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.f(tag, tag2);
        }
    }

    /**
     * Exact arity wins over varargs: d("a", "b", "c") binds here rather than to d(String,
     * Object...).
     */
    public static void d(String tag, String tag2, String tag3) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.d(tag, tag2, tag3);
        }
    }

    public static void e(String tag, String tag2, String tag3) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.e(tag, tag2, tag3);
        }
    }

    public static void w(String tag, String tag2, String tag3) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.w(tag, tag2, tag3);
        }
    }

    public static void i(String tag, String tag2, String tag3) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.i(tag, tag2, tag3);
        }
    }

    public static void v(String tag, String tag2, String tag3) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.v(tag, tag2, tag3);
        }
    }

    public static void f(String tag, String tag2, String tag3) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.f(tag, tag2, tag3);
        }
    }

    /**
     * Also matches a call with only a tag, such as d("a"), which passes an empty array; d(String,
     * String, Object...) needs at least two arguments and cannot take that call.
     */
    public static void d(String tag, Object... objArr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.d(tag, objArr);
        }
    }

    public static void e(String tag, Object... objArr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.e(tag, objArr);
        }
    }

    public static void w(String tag, Object... objArr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.w(tag, objArr);
        }
    }

    public static void i(String tag, Object... objArr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.i(tag, objArr);
        }
    }

    public static void v(String tag, Object... objArr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.v(tag, objArr);
        }
    }

    public static void f(String tag, Object... objArr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.f(tag, objArr);
        }
    }

    /**
     * With a non-String third argument, as in d("a", "b", 5), neither fixed-arity overload
     * applies, so the call binds here with the array {5}.
     */
    public static void d(String tag, String tag2, Object... objArr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.d(tag, tag2, objArr);
        }
    }

    public static void e(String tag, String tag2, Object... objArr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.e(tag, tag2, objArr);
        }
    }

    public static void w(String tag, String tag2, Object... objArr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.w(tag, tag2, objArr);
        }
    }

    public static void i(String tag, String tag2, Object... objArr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.i(tag, tag2, objArr);
        }
    }

    public static void v(String tag, String tag2, Object... objArr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.v(tag, tag2, objArr);
        }
    }

    public static void f(String tag, String tag2, Object... objArr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.f(tag, tag2, objArr);
        }
    }

    /**
     * A Throwable third argument selects this overload over e(String, String, Object...) because
     * fixed-arity methods are preferred to varargs ones.
     */
    public static void e(String tag, String tag2, Throwable tr) {
        ITrafficLogger logger = sLogger;
        if (logger != null) {
            logger.e(tag, tag2, tr);
        }
    }
}
