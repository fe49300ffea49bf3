// The voice engine's reply listener for an info report, which only logs the reply: the first commit
// holds it as LogResponseListener, which this name joins.
package com.iqiyi.valrovia.core.voice;

class InfoReportListener extends LogResponseListener {

    InfoReportListener(MessageHandler handler) {
        super(handler);
    }
}
