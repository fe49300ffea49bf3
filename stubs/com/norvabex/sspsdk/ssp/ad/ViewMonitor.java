// Stand-in for the in-house ad platform's watcher that tells when an ad view is seen; the stand-in
// serves no ad, so it watches nothing and never reports.
package com.norvabex.sspsdk.ssp.ad;

import android.content.Context;
import android.view.View;

public class ViewMonitor extends View {
    public ViewMonitor(Context context, ImpressionInfo info) {
        super(context);
    }

    public void setListener(Listener listener) {
    }

    public void start() {
    }

    public void stop() {
    }

    public interface Listener {
        void onAddToWindow();

        void onDetached();

        void onWindowFocusChanged(boolean hasWindowFocus);

        void onImpression(ImpressionInfo info);
    }
}
