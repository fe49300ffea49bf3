/*
 * Ends a spoken request on the main thread. After the digits-only id check it removes both the
 * client and its speak flag, then calls onSpeechFinish. Progress or data events posted after this
 * find no client.
 */
package com.valrovia.addon.interfaces.tts;

import android.text.TextUtils;

class SpeechFinishRunnable implements Runnable {
    final BaiduTtsWrapper owner;
    final String requestId;

    SpeechFinishRunnable(BaiduTtsWrapper owner, String requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            if(!TextUtils.isEmpty(requestId) && TextUtils.isDigitsOnly(requestId)) {
                int request = Integer.parseInt(requestId);
                ITTSWrapper.ITTSClientWrapper client = owner.clients.remove(request);
                this.owner.speakFlags.remove(request);
                if(client != null) {
                    client.onSpeechFinish();
                }
            }
        } catch(NumberFormatException e) {}
    }
}
