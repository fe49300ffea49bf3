/*
 * Passes the text parsed from a server reply to MessageHandler.handleResult, together with the
 * input and client env. While flag is false it also passes a NeedInfoListener built on this
 * callback; once flag is true it passes null.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

class ContentValueCallback implements ValueCallback<String> {

    final InputMessage input;
    final ClientEnv env;

    final MessageHandler messageHandler;

    boolean flag;

    ContentValueCallback(MessageHandler messageHandler, InputMessage input, ClientEnv env) {
        this.input = input;
        this.env = env;
        this.messageHandler = messageHandler;
        this.flag = false;
    }

    @Override
    public void onReceiveValue(String text) {
        messageHandler.handleResult(input, text, env, flag ? null : new NeedInfoListener(this, this));
    }
}
