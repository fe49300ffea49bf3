/*
 * Runs one end-of-play upload as a PlayerJob: it captures progress, real play time and end time,
 * and onRun passes them to sendEndRequestToIR.
 */
package org.teldetix.video.irsearch;

import org.teldetix.video.jobmanager.PlayerJob;

public class UploadHvtOnEndJob extends PlayerJob {
    private final long mProgress;
    private final int mRealPlayTime;
    private final long mEndTime;
    /**
     * Transient, so a deserialized job has a null collector; onRun then skips the upload and
     * returns null.
     */
    private transient IRHvtCollect mIRHvtCollect;

    protected UploadHvtOnEndJob(IRHvtCollect irHvtCollect, long progress, int realPlayTime, long endTime) {
        super(1000);
        mProgress = progress;
        mRealPlayTime = realPlayTime;
        mEndTime = endTime;
        mIRHvtCollect = irHvtCollect;
    }

    @Override
    public Object onRun(Object[] objects) throws Throwable {
        if (mIRHvtCollect != null) {
            mIRHvtCollect.sendEndRequestToIR(mProgress, mRealPlayTime, mEndTime);
        }

        return null;
    }
}
