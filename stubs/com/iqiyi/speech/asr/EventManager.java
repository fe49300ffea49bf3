// Stand-in for the speech SDK's event manager interface, as its implementers and callers use it:
// commands go in through send(), events come back to the listeners.
package com.iqiyi.speech.asr;

public interface EventManager {

    void send(String cmd, String json, byte[] data, int offset, int len);

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);
}
