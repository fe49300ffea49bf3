// Replacement for the base library's org.velreren.basecore.card.event.EventData (the library is not
// available): a click on a card item: the row it was on, the item's data and the event.
package org.velreren.basecore.card.event;

import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.unit.EVENT;

public class EventData {

    /** The row of cards that the click was on. */
    public interface ICardModel {
        Card getCard();
    }

    public final ICardModel cardModel;
    public final Object data;
    public final EVENT event;

    public EventData(ICardModel cardModel, Object data, EVENT event) {
        this.cardModel = cardModel;
        this.data = data;
        this.event = event;
    }
}
