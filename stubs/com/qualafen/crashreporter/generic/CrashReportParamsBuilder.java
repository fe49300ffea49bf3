// Stand-in for the crash-reporting SDK: collects the report settings; since nothing is recorded,
// only the params object it builds is used.
package com.qualafen.crashreporter.generic;

import android.content.Context;

/**
 * Each setter drops its value and returns the same builder, so calls can chain, and build returns
 * a new CrashReportParams that holds only that class's defaults; none of the settings passed in
 * reach the params, and the stored context is not read.
 */
public class CrashReportParamsBuilder {
    private final Context context;

    public CrashReportParamsBuilder(Context context) {
        this.context = context;
    }

    public CrashReportParamsBuilder setLogSize(int value) {
        return this;
    }

    public CrashReportParamsBuilder setCrashLimit(int value) {
        return this;
    }

    public CrashReportParamsBuilder setP(String value) {
        return this;
    }

    public CrashReportParamsBuilder setPf(String value) {
        return this;
    }

    public CrashReportParamsBuilder setP1(String value) {
        return this;
    }

    public CrashReportParamsBuilder setV(String value) {
        return this;
    }

    public CrashReportParamsBuilder setProcessName(String value) {
        return this;
    }

    public CrashReportParamsBuilder setAnrEnable(boolean value) {
        return this;
    }

    public CrashReportParamsBuilder setRaiseSignal(boolean value) {
        return this;
    }

    public CrashReportParamsBuilder setAutoSendLog(boolean value) {
        return this;
    }

    public CrashReportParamsBuilder setDebug(boolean value) {
        return this;
    }

    public CrashReportParamsBuilder setCallback(ICrashCallback value) {
        return this;
    }

    public CrashReportParamsBuilder setBv(String value) {
        return this;
    }

    public CrashReportParamsBuilder setAnrFastCallback(xcrash.ICrashCallback value) {
        return this;
    }

    public CrashReportParamsBuilder setArch(String value) {
        return this;
    }

    public CrashReportParamsBuilder setBlockSwitch(int value) {
        return this;
    }

    public CrashReportParamsBuilder setBlockThresholdHigh(int value) {
        return this;
    }

    public CrashReportParamsBuilder setBlockMaxcountDay(int value) {
        return this;
    }

    public CrashReportParamsBuilder setBlockPostWhitelist(String value) {
        return this;
    }

    public CrashReportParamsBuilder setBlockThreshold(int value) {
        return this;
    }

    public CrashReportParamsBuilder setDumpMap(boolean value) {
        return this;
    }

    public CrashReportParamsBuilder setDumpOtherNativeThreads(boolean value) {
        return this;
    }

    public CrashReportParamsBuilder setDumpOtherNativeThreadsLimit(int value) {
        return this;
    }

    public CrashReportParamsBuilder setDumpOtherNativeThreadsWhitelist(String[] value) {
        return this;
    }

    public CrashReportParamsBuilder setGrayKey(String value) {
        return this;
    }

    public CrashReportParamsBuilder setApiGrayKey(String value) {
        return this;
    }

    public CrashReportParams build() {
        return new CrashReportParams();
    }
}
