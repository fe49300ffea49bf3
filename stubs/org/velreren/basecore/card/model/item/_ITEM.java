// Replacement for the base library's org.velreren.basecore.card.model.item._ITEM (the library is
// not available): an item of a card: the card it is on and what a click on it does.
package org.velreren.basecore.card.model.item;

import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.unit.EVENT;

import java.io.Serializable;

public class _ITEM implements Serializable {

    public Card card;
    public EVENT click_event;
}
