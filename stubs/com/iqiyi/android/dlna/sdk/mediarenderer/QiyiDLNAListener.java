/*
 * Replacement for the cast SDK's renderer-side listener of a box's JSON commands: the app on the
 * box handles msg and writes its JSON answer into buffer.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

public interface QiyiDLNAListener {
    void onReceiveSendMessage(int code, String msg, StringBuffer buffer);
}
