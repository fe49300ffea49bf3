// Replacement for the base library's org.velreren.basecard.v3.event.EventData (the library is not
// available): a click on a v3 card: the clicked data (a Block) and its event.
package org.velreren.basecard.v3.event;

import org.velreren.basecard.v3.data.event.Event;

public class EventData {

    private Object mData;
    private Event mEvent;

    public EventData() {
    }

    public EventData(Object data, Event event) {
        mData = data;
        mEvent = event;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public Event getEvent() {
        return mEvent;
    }

    public void setEvent(Event event) {
        mEvent = event;
    }
}
