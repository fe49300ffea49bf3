/*
 * Tells the request's client that playback has started, on the main thread, and leaves the client
 * registered. An id failing the digits check or int parsing, or one with no stored client,
 * produces no call.
 */
package com.valrovia.addon.interfaces.tts;

import android.text.TextUtils;

class SpeechStartRunnable implements Runnable {
    final BaiduTtsWrapper owner;
    final String requestId;

    SpeechStartRunnable(BaiduTtsWrapper owner, String requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            if(!TextUtils.isEmpty(requestId) && TextUtils.isDigitsOnly(requestId)) {
                int request = Integer.parseInt(requestId);
                ITTSWrapper.ITTSClientWrapper client = owner.clients.get(request);
                if(client != null) {
                    client.onSpeechStart();
                }
            }
        } catch(NumberFormatException e) {}
    }
}
