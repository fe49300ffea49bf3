// The voice engine's reply listener for an event report, which only logs the reply: the first
// commit holds it as MessageResponseListener3, which this name joins.
package com.iqiyi.valrovia.core.voice;

class EventReportListener extends MessageResponseListener3 {

    EventReportListener(MessageHandler handler) {
        super(handler);
    }
}
