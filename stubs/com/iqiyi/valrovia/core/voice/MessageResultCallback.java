// The voice engine's callback that hands the gateway's command to MessageHandler.handleResult: the
// first commit holds it as ContentValueCallback, which this name joins.
package com.iqiyi.valrovia.core.voice;

class MessageResultCallback extends ContentValueCallback {

    MessageResultCallback(MessageHandler handler, InputMessage message, ClientEnv env) {
        super(handler, message, env);
    }
}
