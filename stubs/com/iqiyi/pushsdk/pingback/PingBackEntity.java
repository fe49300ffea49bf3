// Stand-in for the push SDK's pingback record of one push message (its id, the channel it came by
// and the message); no pingback leaves the app here, so nothing is read from it.
package com.iqiyi.pushsdk.pingback;

public class PingBackEntity {

    public PingBackEntity(String msgId, String sdkType, String message) {
    }
}
