/*
 * Replacement for the download engine's task executor: holds one task and moves it through its
 * states. start, pause and abort hand over to the subclass (onStart, onPause, onAbort); the
 * subclass's worker reports progress with notifyDoing and the outcome with endSuccess or
 * endError. The task's status follows: 4 starting, 1 downloading, -1 paused, 0 aborted,
 * 2 finished, 3 failed.
 */
package com.iqiyi.video.download.engine.task;

import org.velreren.video.module.download.exbean.XTaskBean;

public abstract class XBaseTaskExecutor<B extends XTaskBean> {
    private final B mBean;

    protected XBaseTaskExecutor(B bean) {
        this(bean, bean.getStatus());
    }

    protected XBaseTaskExecutor(B bean, int status) {
        mBean = bean;
        mBean.setStatus(status);
    }

    public B getBean() {
        return mBean;
    }

    public synchronized int getStatus() {
        return mBean.getStatus();
    }

    /** Starts the task unless it is already starting or running. */
    public synchronized boolean start() {
        int status = mBean.getStatus();
        if (status == 1 || status == 4) {
            return false;
        }
        mBean.setStatus(4);
        if (onStart()) {
            return true;
        }
        mBean.setStatus(status);
        return false;
    }

    /** Stops a starting or running task so that it can start again later. */
    public synchronized boolean pause() {
        int status = mBean.getStatus();
        if ((status == 1 || status == 4) && onPause()) {
            mBean.setStatus(-1);
            return true;
        }
        return false;
    }

    /** Stops a starting or running task for good. */
    public synchronized boolean abort() {
        int status = mBean.getStatus();
        if ((status == 1 || status == 4) && onAbort()) {
            mBean.setStatus(0);
            return true;
        }
        return false;
    }

    /** Progress from the worker; a negative size reports without changing the size. */
    public synchronized void notifyDoing(long completeSize) {
        if (mBean.getStatus() == 4) {
            mBean.setStatus(1);
        }
        if (completeSize >= 0) {
            mBean.setCompleteSize(completeSize);
        }
    }

    public synchronized void endSuccess() {
        if (onEndSuccess()) {
            mBean.setStatus(2);
        }
    }

    public synchronized void endError(String errorCode, boolean isPausedByUser) {
        if (onEndError(errorCode, isPausedByUser)) {
            mBean.setStatus(3);
        }
    }

    public abstract long getCompleteSize();

    protected abstract boolean onStart();

    protected abstract boolean onPause();

    protected abstract boolean onAbort();

    protected abstract boolean onEndSuccess();

    protected abstract boolean onEndError(String errorCode, boolean isPausedByUser);
}
