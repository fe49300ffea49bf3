/*
 * Replacement for the job that reads the whole recommendation table; the callback gets the rows.
 */
package com.iqiyi.video.download.recom.db.operator;

import android.content.Context;

import com.iqiyi.video.download.recom.db.RecomOperator;
import com.iqiyi.video.download.recom.db.task.AbstractRecomDBTask;

public class RecomDBTaskQuery extends AbstractRecomDBTask {

    public RecomDBTaskQuery(Context context, DBCallback callback) {
        super(context, callback);
    }

    @Override
    protected Object process(RecomOperator operator) {
        return operator.query();
    }
}
