// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): sends a view's event to its JavaScript
// listeners.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
