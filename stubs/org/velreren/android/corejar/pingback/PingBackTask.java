// Replacement for the base library's org.velreren.android.corejar.pingback.PingBackTask (the library
// is not available): one pingback to send: its url, how many times to try, and a body to post
// (GET when empty).
package org.velreren.android.corejar.pingback;

public class PingBackTask {

    final String url;
    final int tries;
    final String body;

    public PingBackTask(String url, int tries, String body) {
        this.url = url;
        this.tries = Math.max(1, tries);
        this.body = body;
    }
}
