/*
 * Replacement for the job that reads one plug-in's row of the recommendation table; the callback
 * gets the row, or null when the plug-in has none.
 */
package com.iqiyi.video.download.recom.db.operator;

import android.content.Context;

import com.iqiyi.video.download.recom.db.RecomOperator;
import com.iqiyi.video.download.recom.db.task.AbstractRecomDBTask;

public class RecomDBTaskQueryBiz extends AbstractRecomDBTask {
    private final int mBizId;

    public RecomDBTaskQueryBiz(Context context, int bizId, DBCallback callback) {
        super(context, callback);
        mBizId = bizId;
    }

    @Override
    protected Object process(RecomOperator operator) {
        return operator.queryBizInfo(mBizId);
    }
}
