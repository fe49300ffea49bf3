// Part of the replacement for the base library's v3 card data (the library is not available): a
// button element of a card block and what a click on it does.
package org.velreren.basecard.v3.data.element;

import org.velreren.basecard.v3.data.event.Event;

import java.io.Serializable;
import java.util.Map;

public class Button implements Serializable {

    public String text;
    public Map<String, Event> actions;

    /** The click action, or null. */
    public Event getClickEvent() {
        return actions == null ? null : actions.get("click_event");
    }
}
