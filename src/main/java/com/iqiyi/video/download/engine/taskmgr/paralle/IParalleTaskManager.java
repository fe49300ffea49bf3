/*
 * Extends the serial task manager contract with queries on the parallel set: whether it is full,
 * whether it is empty, and whether every task is stopped.
 */
package com.iqiyi.video.download.engine.taskmgr.paralle;

import com.iqiyi.video.download.engine.taskmgr.serial.ISerialTaskManager;

import org.velreren.video.module.download.exbean.XTaskBean;

public interface IParalleTaskManager<B extends XTaskBean> extends ISerialTaskManager<B>
{
    public boolean isFullParallel();
    public boolean isEmptyParallel();
    public boolean isAllStop();
}
