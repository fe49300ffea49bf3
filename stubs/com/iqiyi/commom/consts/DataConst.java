// Replacement for the base library's com.iqiyi.commom.consts.DataConst (the library is not
// available): the two kinds of push message, passed through to the app or shown as a notification.
package com.iqiyi.commom.consts;

public class DataConst {

    public enum MessageType {
        MESSAGE_TYPE_PASS_THROUGH,
        MESSAGE_TYPE_NOTIFICATION
    }

    private DataConst() {
    }
}
