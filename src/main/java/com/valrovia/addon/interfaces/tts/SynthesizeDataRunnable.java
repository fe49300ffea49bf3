/*
 * Hands a chunk of synthesized audio to the request's client on the main thread, passing the whole
 * array with data.length as the count. The client stays registered, and invalid or unknown ids are
 * ignored.
 */
package com.valrovia.addon.interfaces.tts;

import android.text.TextUtils;

class SynthesizeDataRunnable implements Runnable {
    final BaiduTtsWrapper owner;
    final String requestId;
    final byte[] data;

    SynthesizeDataRunnable(BaiduTtsWrapper owner, String requestId, byte[] data) {
        this.owner = owner;
        this.requestId = requestId;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            if(!TextUtils.isEmpty(requestId) && TextUtils.isDigitsOnly(requestId)) {
                int request = Integer.parseInt(requestId);
                ITTSWrapper.ITTSClientWrapper client = owner.clients.get(request);
                if(client != null) {
                    client.onSynthesizeDataArrived(data, data.length);
                }
            }
        } catch(NumberFormatException e) {}
    }
}
