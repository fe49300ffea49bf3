// Stand-in for the push service's message handler: what the push connection hands a message to.
package com.iqiyi.pushservice;

public interface IPushMessageHandler {
    void dispatchMessage(long id, int level, String message, long timeStamp, boolean isDuplicated, boolean needAck);
}
