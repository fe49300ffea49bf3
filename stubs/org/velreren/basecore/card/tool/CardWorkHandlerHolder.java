// Replacement for the base library's org.velreren.basecore.card.tool.CardWorkHandlerHolder (the
// library is not available): the one background thread that card work (pingbacks) runs on.
package org.velreren.basecore.card.tool;

import org.velreren.basecore.utils.WorkHandler;

public class CardWorkHandlerHolder {

    private static WorkHandler sHandler;

    private CardWorkHandlerHolder() {
    }

    public static synchronized WorkHandler getCardWorkHandler() {
        if (sHandler == null) {
            sHandler = new WorkHandler("CardWorkHandler");
        }
        return sHandler;
    }
}
