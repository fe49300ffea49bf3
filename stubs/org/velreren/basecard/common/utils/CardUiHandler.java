// Replacement for the base library's org.velreren.basecard.common.utils.CardUiHandler (the library
// is not available): the main thread's Handler that card code posts UI work to.
package org.velreren.basecard.common.utils;

import android.os.Handler;
import android.os.Looper;

public class CardUiHandler {

    public static final Handler sHandler = new Handler(Looper.getMainLooper());

    private CardUiHandler() {
    }
}
