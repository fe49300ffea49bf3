// The voice engine's reply listener for the gateway's dialogue request: the first commit holds it
// as MessageResponseListener2, which this name joins.
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

class DuerResponseListener extends MessageResponseListener2 {

    DuerResponseListener(MessageHandler handler, InputMessage message, ValueCallback callback) {
        super(handler, message, callback);
    }
}
