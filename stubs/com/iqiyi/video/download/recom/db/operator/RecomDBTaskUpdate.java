/*
 * Replacement for the job that updates rows of the recommendation table; the callback gets how many
 * rows it changed.
 */
package com.iqiyi.video.download.recom.db.operator;

import android.content.Context;

import com.iqiyi.video.download.recom.db.RecomOperator;
import com.iqiyi.video.download.recom.db.bean.RecomBean;
import com.iqiyi.video.download.recom.db.task.AbstractRecomDBTask;

import java.util.List;

public class RecomDBTaskUpdate extends AbstractRecomDBTask {
    private final List<RecomBean> mList;

    public RecomDBTaskUpdate(Context context, List<RecomBean> list, DBCallback callback) {
        super(context, callback);
        mList = list;
    }

    @Override
    protected Object process(RecomOperator operator) {
        return operator.update(mList);
    }
}
