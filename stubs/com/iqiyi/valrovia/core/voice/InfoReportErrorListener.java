// The voice engine's error listener for an info report, which only logs: the first commit holds it
// as EventUploadFailureListener, which this name joins.
package com.iqiyi.valrovia.core.voice;

class InfoReportErrorListener extends EventUploadFailureListener {

    InfoReportErrorListener(MessageHandler handler) {
        super(handler);
    }
}
