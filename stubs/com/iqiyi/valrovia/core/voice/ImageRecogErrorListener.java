// The voice engine's error listener for the image recognition request: the first commit holds it as
// MessageErrorListener, which this name joins.
package com.iqiyi.valrovia.core.voice;

class ImageRecogErrorListener extends MessageErrorListener {

    ImageRecogErrorListener(MessageHandler handler, InputMessage message) {
        super(handler, message);
    }
}
