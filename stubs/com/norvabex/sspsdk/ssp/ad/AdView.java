// Stand-in for the in-house ad platform's image ad view; the stand-in serves no ad, so it has
// nothing to draw.
package com.norvabex.sspsdk.ssp.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.ssp.model.AdInfo;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setLifecycle(AdLifecycle lifecycle) {
    }

    public void bind(AdInfo adInfo) {
    }

    public void release() {
    }
}
