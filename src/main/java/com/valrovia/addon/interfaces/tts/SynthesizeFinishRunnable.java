/*
 * Reports the end of synthesis to the request's client on the main thread. It then uses the flag
 * stored by speak to decide whether the request is over. Ids failing the digits check or int
 * parsing are ignored.
 */
package com.valrovia.addon.interfaces.tts;

import android.text.TextUtils;

class SynthesizeFinishRunnable implements Runnable {
    final BaiduTtsWrapper owner;
    final String requestId;

    SynthesizeFinishRunnable(BaiduTtsWrapper owner, String requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            if(!TextUtils.isEmpty(requestId) && TextUtils.isDigitsOnly(requestId)) {
                int request = Integer.parseInt(requestId);
                ITTSWrapper.ITTSClientWrapper client = this.owner.clients.get(request);
                if(client != null) {
                    client.onSynthesizeFinish();
                }

                // Synthesis-only requests end here, spoken ones end at speech finish
                Boolean flag = owner.speakFlags.get(request);
                // Only a stored false removes the entries. An id with no flag, such as one
                // submitted without a callback, is left as it is.
                if(flag != null && !flag) {
                    this.owner.clients.remove(request);
                    this.owner.speakFlags.remove(request);
                }
            }
        } catch(NumberFormatException e) {}
    }
}
