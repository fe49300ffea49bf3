/*
 * Declares one method per level (d, e, w, i, v and f) in four shapes: feature and text; feature,
 * tag and text; and the two varargs forms of these. One extra e overload takes a Throwable. The
 * formatting and the destination of each line are decided by the implementing class.
 */
package com.velreren.qytraffic.utils.basebizlog;

/**
 * The app's business log, lent to the traffic SDK: per level, a feature's text with an
 * optional tag, or its parts.
 */
public interface ITrafficLogger {

    void d(String feature, String content);

    void e(String feature, String content);

    void w(String feature, String content);

    void i(String feature, String content);

    void v(String feature, String content);

    void f(String feature, String content);

    /**
     * A call with three String arguments binds here rather than to a varargs form, because Java
     * picks fixed-arity methods before varargs ones.
     */
    void d(String feature, String tag, String content);

    void e(String feature, String tag, String content);

    void w(String feature, String tag, String content);

    void i(String feature, String tag, String content);

    void v(String feature, String tag, String content);

    void f(String feature, String tag, String content);

    void d(String feature, Object... content);

    void e(String feature, Object... content);

    void w(String feature, Object... content);

    void i(String feature, Object... content);

    void v(String feature, Object... content);

    void f(String feature, Object... content);

    void d(String feature, String tag, Object... content);

    void e(String feature, String tag, Object... content);

    void w(String feature, String tag, Object... content);

    void i(String feature, String tag, Object... content);

    void v(String feature, String tag, Object... content);

    void f(String feature, String tag, Object... content);

    /**
     * A call whose third argument is a Throwable binds to this fixed-arity overload, not to
     * e(String, String, Object...).
     */
    void e(String feature, String tag, Throwable tr);
}
