/*
 * Replacement for the network-setup library's listener of a box's report: the box that joined
 * the network sends its uuid and name.
 */
package com.telledex.smartconfig;

public interface MessageReceivedListener {
    void onReceiveSendMessage(String uuid, String name);
}
