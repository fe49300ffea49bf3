// Replacement for the base library's com.iqiyi.commom.parser.MessageParser (the library is not
// available): reads a push channel's message text into a PushMessageEntity (the common layout: a
// JSON object whose "id" names the message).
package com.iqiyi.commom.parser;

import com.iqiyi.commom.data.PushMessageEntity;

public class MessageParser {

    public PushMessageEntity parseMessageEntity(String message) {
        return new PushMessageEntity(message);
    }
}
