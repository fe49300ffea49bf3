// Replacement for the base library's org.velreren.basecore.utils.LooperPrinterManager (the library
// is not available): the main Looper takes one message printer; this manager installs one that
// passes each line on to every registered printer.
package org.velreren.basecore.utils;

import android.os.Looper;
import android.util.Printer;

import java.util.concurrent.CopyOnWriteArrayList;

public class LooperPrinterManager implements Printer {

    private static final LooperPrinterManager INSTANCE = new LooperPrinterManager();

    private final CopyOnWriteArrayList<Printer> mPrinters = new CopyOnWriteArrayList<>();
    private boolean mInstalled;

    private LooperPrinterManager() {
    }

    public static LooperPrinterManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerPrinter(Printer printer) {
        if (printer == null || mPrinters.contains(printer)) {
            return;
        }
        mPrinters.add(printer);
        if (!mInstalled) {
            Looper.getMainLooper().setMessageLogging(this);
            mInstalled = true;
        }
    }

    public synchronized void unregisterPrinter(Printer printer) {
        mPrinters.remove(printer);
        if (mPrinters.isEmpty() && mInstalled) {
            Looper.getMainLooper().setMessageLogging(null);
            mInstalled = false;
        }
    }

    @Override
    public void println(String x) {
        for (Printer printer : mPrinters) {
            printer.println(x);
        }
    }
}
