/*
 * Replacement for the cast plugin's action result listener.
 */
package org.teldetix.video.qimo.listener;

import org.teldetix.video.qimo.callbackresult.QimoActionBaseResult;

public interface IQimoResultListener {

    void onQimoResult(QimoActionBaseResult result);
}
