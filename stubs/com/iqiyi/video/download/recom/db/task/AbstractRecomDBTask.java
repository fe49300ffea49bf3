/*
 * Replacement for one job on the recommendation table. The controller runs it on its worker
 * thread: process does the database work through the table's operator, and the callback gets
 * what it returned, with what = 0, or null with what = -1 when the work failed.
 */
package com.iqiyi.video.download.recom.db.task;

import android.content.Context;

import com.iqiyi.video.download.filedownload.utils.DlLog;
import com.iqiyi.video.download.recom.db.RecomDBFactory;
import com.iqiyi.video.download.recom.db.RecomOperator;

public abstract class AbstractRecomDBTask {
    private static final String TAG = "RecommendController";

    public interface DBCallback {
        void callBack(int what, Object message);
    }

    protected final Context mContext;
    private final DBCallback mCallback;

    protected AbstractRecomDBTask(Context context, DBCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    protected abstract Object process(RecomOperator operator);

    void execute() {
        Object result = null;
        int what = 0;
        try {
            RecomOperator operator = RecomDBFactory.getInstance(mContext).getOperator();
            result = process(operator);
        } catch (RuntimeException e) {
            DlLog.log(TAG, getClass().getSimpleName(), " failed: ", e.getMessage());
            what = -1;
        }
        if (mCallback != null) {
            mCallback.callBack(what, result);
        }
    }
}
