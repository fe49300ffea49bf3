// Replacement for the base library's org.velreren.basecard.v3.utils.CardDataUtils (the library is
// not available): the block that a click's data is, or null.
package org.velreren.basecard.v3.utils;

import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.event.EventData;

public class CardDataUtils {

    private CardDataUtils() {
    }

    public static Block getBlock(EventData eventData) {
        Object data = eventData == null ? null : eventData.getData();
        return data instanceof Block ? (Block) data : null;
    }
}
