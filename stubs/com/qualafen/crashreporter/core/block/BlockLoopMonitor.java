// Stand-in for the crash-reporting SDK's block (jank) detection: it measures and records nothing. the main-looper printer the app registers; it ignores every message.
package com.qualafen.crashreporter.core.block;

import android.util.Printer;

public class BlockLoopMonitor implements Printer {
    @Override
    public void println(String x) {
    }
}
