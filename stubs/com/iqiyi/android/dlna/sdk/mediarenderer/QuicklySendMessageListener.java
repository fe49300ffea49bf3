/*
 * Replacement for the cast SDK's renderer-side listener of one-byte commands (a command byte,
 * optionally followed by a payload).
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

public interface QuicklySendMessageListener {
    void onQuicklySendMessageRecieved(byte... data);
}
