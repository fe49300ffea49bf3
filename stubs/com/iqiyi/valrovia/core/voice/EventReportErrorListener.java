// The voice engine's error listener for an event report, which only logs: the first commit holds it
// as EventUploadErrorListener, which this name joins.
package com.iqiyi.valrovia.core.voice;

class EventReportErrorListener extends EventUploadErrorListener {

    EventReportErrorListener(MessageHandler handler) {
        super(handler);
    }
}
