/*
 * Receives the result of the killBot call that DropContextTask starts, and only logs the returned
 * status code under the DuerHelper tag.
 */
package com.iqiyi.valrovia.core.duer;

import com.baidu.duersdk.statusevent.StatusEventLisener;
import com.iqiyi.valrovia.core.log.LogUtils2;

class DropContextCallback implements StatusEventLisener {

    final DropContextTask task;

    DropContextCallback(DropContextTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int result) {
        LogUtils2.logDebug("DuerHelper", "drop context returns: " + result);
    }
}
