// Replacement for the base library's com.iqiyi.commom.data.PushTypeEntity (the library is not
// available): one push channel: its type, its bit in the channel mask, its platform code and the
// parsers of its pass-through and notification messages.
package com.iqiyi.commom.data;

import com.iqiyi.commom.parser.MessageParser;
import com.iqiyi.pushservice.PushType;

public class PushTypeEntity {

    private final PushType mPushType;
    private final int mBitPush;
    private final int mPlatform;
    private final MessageParser mPassThroughParser;
    private final MessageParser mNotificationParser;

    public PushTypeEntity(PushType pushType, int bitPush, int platform, MessageParser passThroughParser,
                          MessageParser notificationParser) {
        mPushType = pushType;
        mBitPush = bitPush;
        mPlatform = platform;
        mPassThroughParser = passThroughParser;
        mNotificationParser = notificationParser;
    }

    public PushType getPushType() {
        return mPushType;
    }

    public int getBitPush() {
        return mBitPush;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public MessageParser getPassThroughParser() {
        return mPassThroughParser;
    }

    public MessageParser getNotificationParser() {
        return mNotificationParser;
    }
}
