// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): hands views' events on to JavaScript.
// No JavaScript runs, so nothing listens and events are dropped.
package com.facebook.react.uimanager.events;

public class EventDispatcher {
    public void dispatchEvent(Event event) {
    }
}
