/*
 * Runs the start-of-play upload as a PlayerJob: onRun logs when LogConfig.showLog is set, then
 * passes the stored end time to sendBeginRequestToIR; onPostExecutor does nothing with the result.
 */
package org.teldetix.video.irsearch;

import org.teldetix.video.jobmanager.PlayerJob;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.debug.LogConfig;

public class UploadHvtOnStartJob extends PlayerJob {
    private static final String TAG = "UploadHvtOnStartJob";
    private final long mEndTime;
    private transient IRHvtCollect mIRHvtCollect;

    public UploadHvtOnStartJob(IRHvtCollect irHvtCollect, long endTime) {
        super(1000);
        mEndTime = endTime;
        mIRHvtCollect = irHvtCollect;
    }

    @Override
    public Object onRun(Object... objects) throws Throwable {
        if (LogConfig.showLog) {
            DebugLog.d(TAG, "irsearch ==>> begin to uploadHvtOnStart.");
        }
        // Unlike the end job there is no null check, so the transient collector must be set before
        // this runs or the call throws NullPointerException.
        mIRHvtCollect.sendBeginRequestToIR(mEndTime);
        return null;
    }

    @Override
    public void onPostExecutor(Object result) {
    }
}
