/*
 * Tells the request's client that synthesis has begun, on the main thread. The client is looked up
 * with get, so it stays for the data and finish events, and ids failing the digits check or int
 * parsing are ignored.
 */
package com.valrovia.addon.interfaces.tts;

import android.text.TextUtils;

class SynthesizeStartRunnable implements Runnable {
    final BaiduTtsWrapper owner;
    final String requestId;

    SynthesizeStartRunnable(BaiduTtsWrapper owner, String requestId) {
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
                    client.onSynthesizeStart();
                }
            }
        } catch(NumberFormatException e) {}
    }
}
