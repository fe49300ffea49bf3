/*
 * Event sent to the JS side when a tab is chosen. It is addressed to a view tag under the name
 * tabSelected and carries the chosen position as the payload's position field.
 */
package com.velreren.rntablayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class TabSelectedEvent extends Event<TabSelectedEvent> {

    public static final String EVENT_NAME = "tabSelected";

    private final int position;

    public TabSelectedEvent(int viewId, int position) {
        super(viewId);
        this.position = position;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    /**
     * Builds a fresh map on each dispatch.
     */
    private WritableMap serializeEventData() {
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("position", position);
        return eventData;
    }

}
