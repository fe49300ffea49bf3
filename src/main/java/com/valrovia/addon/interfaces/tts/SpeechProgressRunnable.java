/*
 * Forwards the current sentence index to the request's client on the main thread. It uses get
 * rather than remove, so the client stays registered for later events. Ids that are empty,
 * non-numeric or beyond int range are ignored.
 */
package com.valrovia.addon.interfaces.tts;

import android.text.TextUtils;

class SpeechProgressRunnable implements Runnable {
    final BaiduTtsWrapper owner;
    final String requestId;
    final int progress;

    SpeechProgressRunnable(BaiduTtsWrapper owner, String requestId, int progress) {
        this.owner = owner;
        this.requestId = requestId;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            if(!TextUtils.isEmpty(requestId) && TextUtils.isDigitsOnly(requestId)) {
                int request = Integer.parseInt(requestId);
                ITTSWrapper.ITTSClientWrapper client = this.owner.clients.get(request);
                if(client != null) {
                    client.onSpeechProgressChanged(this.progress);
                }
            }
        } catch(NumberFormatException e) {}
    }
}
