/*
 * Forwards each ITrafficLogger call to the BLog method of the same level with the same arguments.
 * init() creates an instance and passes it to TrafficBLog.init. Each of the six levels has four
 * shapes: feature and content; feature, tag and content; and a variadic Object form of each. Error
 * level has one extra overload that takes a Throwable.
 */
package com.velreren.qytraffic.baseimpl;

import com.velreren.qytraffic.utils.basebizlog.ITrafficLogger;
import com.velreren.qytraffic.utils.basebizlog.TrafficBLog;

import org.velreren.android.corejar.bizlog.BLog;

public class TrafficBLogImpl implements ITrafficLogger {

    /**
     * Private, so within this class instances come only from init().
     */
    private TrafficBLogImpl() {
    }

    /**
     * Each call hands a new instance to TrafficBLog.init.
     */
    public static void init() {
        TrafficBLog.init(new TrafficBLogImpl());
    }

    @Override
    public void d(String feature, String content) {
        BLog.d(feature,content);
    }

    @Override
    public void e(String feature, String content) {
        BLog.e(feature,content);
    }

    @Override
    public void w(String feature, String content) {
        BLog.w(feature,content);
    }

    @Override
    public void i(String feature, String content) {
        BLog.i(feature,content);
    }

    @Override
    public void v(String feature, String content) {
        BLog.v(feature,content);
    }

    @Override
    public void f(String feature, String content) {
        BLog.f(feature,content);
    }

    /**
     * A tag placed between feature and content; Java picks this overload for any call with three
     * String arguments.
     */
    @Override
    public void d(String feature, String tag, String content) {
        BLog.d(feature,tag,content);
    }

    @Override
    public void e(String feature, String tag, String content) {
        BLog.e(feature,tag,content);
    }

    @Override
    public void w(String feature, String tag, String content) {
        BLog.w(feature,tag,content);
    }

    @Override
    public void i(String feature, String tag, String content) {
        BLog.i(feature,tag,content);
    }

    @Override
    public void v(String feature, String tag, String content) {
        BLog.v(feature,tag,content);
    }

    @Override
    public void f(String feature, String tag, String content) {
        BLog.f(feature,tag,content);
    }

    /**
     * Java picks overloads by static type, so a call with exactly two Strings reaches d(String,
     * String), not this variadic form.
     */
    @Override
    public void d(String feature, Object... content) {
        BLog.d(feature,content);
    }

    @Override
    public void e(String feature, Object... content) {
        BLog.e(feature,content);
    }

    @Override
    public void w(String feature, Object... content) {
        BLog.w(feature,content);
    }

    @Override
    public void i(String feature, Object... content) {
        BLog.i(feature,content);
    }

    @Override
    public void v(String feature, Object... content) {
        BLog.v(feature,content);
    }

    @Override
    public void f(String feature, Object... content) {
        BLog.f(feature,content);
    }

    /**
     * Takes a tag and then any number of objects; a call with three Strings reaches d(String,
     * String, String) instead.
     */
    @Override
    public void d(String feature, String tag, Object... content) {
        BLog.d(feature,tag,content);
    }

    @Override
    public void e(String feature, String tag, Object... content) {
        BLog.e(feature,tag,content);
    }

    @Override
    public void w(String feature, String tag, Object... content) {
        BLog.w(feature,tag,content);
    }

    @Override
    public void i(String feature, String tag, Object... content) {
        BLog.i(feature,tag,content);
    }

    @Override
    public void v(String feature, String tag, Object... content) {
        BLog.v(feature,tag,content);
    }

    @Override
    public void f(String feature, String tag, Object... content) {
        BLog.f(feature,tag,content);
    }

    /**
     * Only error level accepts a Throwable directly; at the other levels an exception has to be
     * passed as content.
     */
    @Override
    public void e(String feature, String tag, Throwable tr) {
        BLog.e(feature,tag,tr);
    }
}
