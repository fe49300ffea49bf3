// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the module whose emitter sends device events to JavaScript.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
