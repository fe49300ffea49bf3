/*
 * Replacement for the player SDK's core message thread: messages run one after another on a
 * background thread (before, execute, after); terminate lets the queued ones finish, then stops.
 */
package com.iqiyi.video.qyplayersdk.core;

import android.os.Handler;
import android.os.HandlerThread;

import org.teldetix.video.playermanager.message.IMessage;

public class MessagesHandlerThread {
    private final HandlerThread thread = new HandlerThread("PlayerCoreMessages");
    private final Handler handler;

    public MessagesHandlerThread() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void addMessage(final IMessage message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                message.beforeExecute();
                message.execute();
                message.afterExecute();
            }
        });
    }

    public void terminate() {
        thread.quitSafely();
    }
}
