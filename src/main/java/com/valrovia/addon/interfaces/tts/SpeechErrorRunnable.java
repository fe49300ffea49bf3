/*
 * Delivers an SDK error to its request's client on the main thread. The id must be non-empty and
 * all digits. Its client is removed, so no later event reaches it, and gets the error's toString,
 * or "" when error is null.
 */
package com.valrovia.addon.interfaces.tts;

import android.text.TextUtils;

import com.baidu.tts.client.SpeechError;

class SpeechErrorRunnable implements Runnable {
    final BaiduTtsWrapper owner;
    final String requestId;
    final SpeechError error;

    SpeechErrorRunnable(BaiduTtsWrapper owner, String requestId, SpeechError error) {
        this.owner = owner;
        this.requestId = requestId;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            if(!TextUtils.isEmpty(requestId) && TextUtils.isDigitsOnly(requestId)) {
                // A digit string too long for an int, e.g. "99999999999", throws here and the
                // event is silently dropped.
                int request = Integer.parseInt(requestId);
                ITTSWrapper.ITTSClientWrapper client = owner.clients.remove(request);
                if(client != null) {
                    client.onError(error == null ? "" : error.toString());
                }
            }
        } catch(NumberFormatException e) {}
    }
}
