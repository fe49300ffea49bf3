// Replacement for the base library's org.velreren.basecard.v3.data.component.Block (the library is
// not available): a block of a v3 card: its pictures, buttons, other values and actions (the click
// action under "click_event"), as the card JSON gives them.
package org.velreren.basecard.v3.data.component;

import org.velreren.basecard.v3.data.element.Button;
import org.velreren.basecard.v3.data.element.Image;
import org.velreren.basecard.v3.data.event.Event;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Block implements Serializable {

    public String block_id;
    public List<Image> imageItemList;
    public List<Button> buttonItemList;
    public Map<String, String> other;
    public Map<String, Event> actions;

    /** The click action, or null. */
    public Event getClickEvent() {
        return actions == null ? null : actions.get("click_event");
    }
}
