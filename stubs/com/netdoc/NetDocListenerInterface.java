/*
 * Replacement for the network doctor's listener of a diagnosis run.
 */
package com.netdoc;

public interface NetDocListenerInterface {
    void onDownloadProgress(String detect_tag, int current, int count);

    void onTestResult(String detect_tag, String logInfo);

    void onTestState(String detect_tag, int detect_state);

    void onSendlogResult(int result);
}
