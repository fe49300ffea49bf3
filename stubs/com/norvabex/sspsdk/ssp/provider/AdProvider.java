// Stand-in for the in-house ad platform's ad request: it serves no ad. load answers later on the
// main looper through onAdParseError.
package com.norvabex.sspsdk.ssp.provider;

import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.AdType;

public final class AdProvider {
    /** Error code the request answers with: no ad to serve. */
    private static final int NO_AD = 1;

    private AdParseListener listener;

    private AdProvider() {
    }

    /** A new request each time. */
    public static AdProvider getInstance() {
        return new AdProvider();
    }

    public AdProvider setAdType(AdType adType) {
        return this;
    }

    public AdProvider setAdSlot(QyAdSlot slot) {
        return this;
    }

    public AdProvider setListener(AdParseListener listener) {
        this.listener = listener;
        return this;
    }

    public AdProvider build() {
        return this;
    }

    public void load() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdParseError(NO_AD, "no ad"));
        }
    }
}
