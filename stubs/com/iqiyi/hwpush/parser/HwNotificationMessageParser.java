// Stand-in for the parser of the notification texts of one phone maker's push channel: they have
// the common layout, so the common parser reads them.
package com.iqiyi.hwpush.parser;

import com.iqiyi.commom.parser.MessageParser;

public class HwNotificationMessageParser extends MessageParser {
}
