// Stand-in for the IM push channel's message parser: its messages have the common layout, so the
// common parser reads them.
package com.iqiyi.impushservice.parser;

import com.iqiyi.commom.parser.MessageParser;

public class QiyiMessageParser extends MessageParser {
}
