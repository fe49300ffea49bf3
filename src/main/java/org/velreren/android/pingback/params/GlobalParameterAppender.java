/*
 * Fills a pingback with the common parameters shared by every event. Identity and app values come
 * from the ParameterDelegate, and device, OS and network values come from helper utilities.
 * getInstance lazily builds one shared instance, and append writes all keys in a single
 * addParamIfNotContains chain.
 */
package org.velreren.android.pingback.params;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.internal.utils.PingbackNetworkUtils;
import org.velreren.android.pingback.utils.BuiltinParametersInternal;

public class GlobalParameterAppender extends AbstractParameterAppender {
    /**
     * Declared volatile so a thread that skips the lock in getInstance still sees a fully
     * constructed instance.
     */
    private static volatile GlobalParameterAppender sInstance;

    public static GlobalParameterAppender getInstance() {
        // Double-checked locking: the outer check avoids the lock once the instance exists, and
        // the inner check stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (GlobalParameterAppender.class) {
                if (sInstance == null) {
                    sInstance = new GlobalParameterAppender();
                }
            }
        }
        return sInstance;
    }

    private GlobalParameterAppender() {
    }

    @Override
    protected boolean append(@NonNull Pingback pb, @NonNull Context context, @NonNull ParameterDelegate delegate) {

        // Read once, so that de and the sid derived from it come from the same value.
        String de = delegate.de();

        // Values are passed exactly as the delegate and helpers return them, so an empty value is
        // still handed on. stime is the pingback's creation time, not the time of appending.
        pb.addParamIfNotContains("u", delegate.u())
                .addParamIfNotContains("pu", delegate.pu())
                .addParamIfNotContains("p1", delegate.p1())
                .addParamIfNotContains("v", delegate.v())
                .addParamIfNotContains("dfp", delegate.dfp())
                .addParamIfNotContains("de", de)
                .addParamIfNotContains("sid", BuiltinParametersInternal.sid(de))
                .addParamIfNotContains("stime", String.valueOf(pb.getCreateAt()))
                .addParamIfNotContains("mod", delegate.mod())
                .addParamIfNotContains("iqid", BuiltinParametersInternal.iqid(context))
                .addParamIfNotContains("biqid", BuiltinParametersInternal.biqid(context))
                .addParamIfNotContains("oaid", BuiltinParametersInternal.oaid(context))
                .addParamIfNotContains("mkey", delegate.mkey())
                .addParamIfNotContains("model", BuiltinParametersInternal.model())
                .addParamIfNotContains("os", "android")
                .addParamIfNotContains("osv", BuiltinParametersInternal.osv())
                .addParamIfNotContains("ntwk", PingbackNetworkUtils.getNetworkType(context))
                .addParamIfNotContains("citime", BuiltinParametersInternal.citime() + "")
                .addParamIfNotContains("hu", delegate.hu())
                .addParamIfNotContains("re", BuiltinParametersInternal.re());
        // hwt and grayv are added only when non-empty, so a missing value leaves no key at all.
        // The method returns true whatever was added.
        if (!TextUtils.isEmpty(delegate.hwt())) {
            pb.addParamIfNotContains("hwt", delegate.hwt());
        }
        if (!TextUtils.isEmpty(delegate.grayv())) {
            pb.addParamIfNotContains("grayv", delegate.grayv());
        }
        return true;
    }



}
