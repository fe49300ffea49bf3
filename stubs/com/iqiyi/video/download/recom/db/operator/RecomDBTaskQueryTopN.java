/*
 * Replacement for the job that reads the most opened plug-ins from the recommendation table; the
 * callback gets at most that many rows, most opened first.
 */
package com.iqiyi.video.download.recom.db.operator;

import android.content.Context;

import com.iqiyi.video.download.recom.db.RecomOperator;
import com.iqiyi.video.download.recom.db.task.AbstractRecomDBTask;

public class RecomDBTaskQueryTopN extends AbstractRecomDBTask {
    private final int mNumber;

    public RecomDBTaskQueryTopN(Context context, int number, DBCallback callback) {
        super(context, callback);
        mNumber = number;
    }

    @Override
    protected Object process(RecomOperator operator) {
        return operator.queryTopN(mNumber);
    }
}
