// Stand-in for the speech SDK's event listener interface, as its implementers use it.
package com.iqiyi.speech.asr;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
