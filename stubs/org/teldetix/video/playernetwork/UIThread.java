/*
 * Replacement for the player SDK's main-thread executor.
 */
package org.teldetix.video.playernetwork;

import android.os.Handler;
import android.os.Looper;

public class UIThread {
    private static final UIThread INSTANCE = new UIThread();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UIThread getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
