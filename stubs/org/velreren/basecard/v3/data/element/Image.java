// Replacement for the base library's org.velreren.basecard.v3.data.element.Image (the library is
// not available): a picture element of a card block.
package org.velreren.basecard.v3.data.element;

import org.velreren.basecard.v3.data.event.Event;

import java.io.Serializable;
import java.util.Map;

public class Image implements Serializable {

    public String url;
    public Map<String, Event> actions;
}
