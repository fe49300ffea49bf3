// The voice engine's reply listener for the image recognition request: the first commit holds it as
// MessageResponseListener, which this name joins.
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

class ImageRecogListener extends MessageResponseListener {

    ImageRecogListener(MessageHandler handler, InputMessage message, ValueCallback callback) {
        super(handler, message, callback);
    }
}
