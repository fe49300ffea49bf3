/*
 * Writes the common parameter set onto a pingback, taking identity and app values from the
 * ParameterDelegate and device IDs from DeviceId and helper utilities. getInstance lazily builds
 * one shared instance, and the protected constructor still allows subclasses. append adds every
 * key through one addParamIfNotContains chain, adds hwt and grayv only when non-empty, and always
 * returns true.
 */
package org.velreren.android.pingback.params;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.internal.utils.PingbackNetworkUtils;
import org.velreren.android.pingback.utils.BuiltinParameters;
import org.velreren.android.pingback.utils.BuiltinParametersInternal;
import org.velreren.video.DeviceId;

public class GlobalParameterAppenderLegacy extends AbstractParameterAppender {
    /**
     * Declared volatile so the unlocked read in getInstance never sees a partly constructed
     * instance.
     */
    private static volatile GlobalParameterAppenderLegacy sInstance;

    public static GlobalParameterAppenderLegacy getInstance() {
        // Double-checked locking: locking happens only while the instance is still null, and the
        // second check prevents a duplicate instance.
        if (sInstance == null) {
            synchronized (GlobalParameterAppenderLegacy.class) {
                if (sInstance == null) {
                    sInstance = new GlobalParameterAppenderLegacy();
                }
            }
        }
        return sInstance;
    }

    protected GlobalParameterAppenderLegacy() {
    }

    @Override
    protected boolean append(@NonNull Pingback pb, @NonNull Context context, @NonNull ParameterDelegate delegate) {

        // Read once, so that de and the sid that BuiltinParameters computes from it agree.
        String de = delegate.de();
        // Wall-clock time of this append call in milliseconds, as a decimal string; for example,
        // 1234 ms becomes "1234". It differs from stime, which is the pingback's creation time.
        String rn = System.currentTimeMillis() + "";

        // Here the keys are named ua_model, net_work and rn, and hu comes from
        // delegate.huMirror(). Values are passed as returned, so empty strings reach
        // addParamIfNotContains unfiltered.
        pb.addParamIfNotContains("p1", delegate.p1())
                .addParamIfNotContains("u", delegate.u())
                .addParamIfNotContains("pu", delegate.pu())
                .addParamIfNotContains("v", delegate.v())
                .addParamIfNotContains("rn", rn)
                .addParamIfNotContains("de", de)
                .addParamIfNotContains("sid", BuiltinParameters.sid(de))
                .addParamIfNotContains("hu", delegate.huMirror())
                .addParamIfNotContains("mkey", delegate.mkey())
                .addParamIfNotContains("stime", String.valueOf(pb.getCreateAt()))
                .addParamIfNotContains("mod", delegate.mod())
                .addParamIfNotContains("ua_model", BuiltinParametersInternal.getUaMode())
                .addParamIfNotContains("net_work", PingbackNetworkUtils.getNetworkType(context))
                .addParamIfNotContains("qyidv2", delegate.qyidv2())
                .addParamIfNotContains("dfp", delegate.dfp())
                .addParamIfNotContains("iqid", DeviceId.getIQID(context))
                .addParamIfNotContains("biqid", DeviceId.getBaseIQID(context))
                .addParamIfNotContains("re", BuiltinParametersInternal.re())
                .addParamIfNotContains("oaid", BuiltinParametersInternal.oaid(context));
        // Optional keys: they are written only when the delegate returns a non-empty string.
        if (!TextUtils.isEmpty(delegate.hwt())) {
            pb.addParamIfNotContains("hwt", delegate.hwt());
        }
        if (!TextUtils.isEmpty(delegate.grayv())) {
            pb.addParamIfNotContains("grayv", delegate.grayv());
        }
        return true;
    }
}
