/*
 * Replacement for the cast plugin's action result: success or not.
 */
package org.teldetix.video.qimo.callbackresult;

public class QimoActionBaseResult {
    public static final QimoActionBaseResult SUCCESS = new QimoActionBaseResult(true);
    /** No result: the plugin is not there or answered nothing. */
    public static final QimoActionBaseResult NULL = new QimoActionBaseResult(false);

    private final boolean success;

    public QimoActionBaseResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
