/*
 * Wraps a PingBackQueue: init starts it and addPingbackTask enqueues tasks. The controller calls
 * init once, right after construction.
 */
package com.iqiyi.video.qyplayersdk.kdb;

import org.velreren.android.corejar.pingback.PingBackQueue;
import org.velreren.android.corejar.pingback.PingBackTask;

class CatonbyUploader
{

    private final PingBackQueue mPingBackQueue;

    public CatonbyUploader()
    {
        mPingBackQueue = new PingBackQueue();
    }

    public void init()
    {
        mPingBackQueue.start();
    }

    public void addPingbackTask(PingBackTask pingBackTask)
    {
        mPingBackQueue.addTask(pingBackTask);
    }

}
