// Stand-in for the React Native page SDK (no JavaScript runtime here): receives the events a page sends to its container.
package com.velreren.qyreact.container;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

public interface EventAwareListener {
    void handleEvent(String uniqueID, ReadableMap params, Promise promise);
}
