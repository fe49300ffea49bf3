/*
 * Collects the fields of one business error report through chained setters and turns them into a
 * QYBizException once, caching the result. report() first samples with
 * BizExceptionUtils.ratioMatch on the calling thread, then posts a job that builds the exception
 * and hands it to BizExceptionReporter unless abandoned() returns true. A message given through
 * setMessage is used as is; otherwise one is assembled from level, module, tag and a detail that
 * holds the description and the sampling proportion.
 */
package org.velreren.basecore.exception.biz;

import android.text.TextUtils;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.jobquequ.JobManagerUtils;

public class BizExceptionBuilder {
    protected BizExceptionDetail mDetail;
    protected BizExceptionMessage mBizMessage;
    protected Throwable mThrowable;
    protected IQYBizThrowable mException;

    protected String mModule;
    protected String mTag;
    protected String mDesc;
    /**
     * Together with mRange this is the sampling ratio: by default 10 of 100 calls to report() pass
     * reportable().
     */
    protected int mSeed = 10;
    protected int mLevel = 2;

    /**
     * Set before any work, so later build() calls, including the one in report()'s job, return the
     * cached mException instead of building again.
     */
    protected volatile boolean hasBuilt = false;

    protected int mRange = ExceptionConstants.ReportControl.MAX_REPORT_RANGE;

    public BizExceptionBuilder() {
    }

    public BizExceptionBuilder setLevel(@ExceptionConstants.LevelDef int level) {
        mLevel = level;
        return this;
    }

    public BizExceptionBuilder setModule(@ExceptionConstants.ModuleDef String module) {
        mModule = module;
        return this;
    }

    public BizExceptionBuilder setTag(String tag) {
        mTag = tag;
        return this;
    }

    public BizExceptionBuilder setDesc(String desc) {
        mDesc = desc;
        return this;
    }

    public BizExceptionBuilder setThrowable(Throwable throwable) {
        mThrowable = throwable;
        return this;
    }

    public BizExceptionBuilder setMessage(final BizExceptionMessage message) {
        mBizMessage = message;
        return this;
    }

    public BizExceptionBuilder setException(final IQYBizThrowable exception) {
        mException = exception;
        return this;
    }

    public BizExceptionBuilder setProportion(int seed, @ExceptionConstants.SeedRange int range) {
        // Both values are stored only as a pair; setProportion(0, 100) or setProportion(5, 3)
        // leaves the previous 10/100 in place.
        if (seed > 0 && range >= seed) {
            mSeed = seed;
            mRange = range;
        }
        return this;
    }

    public IQYBizThrowable build() {
        if (hasBuilt) {
            return mException;
        }

        hasBuilt = true;
        try {
            if (mException == null) {
                // Without a module nothing is built, and since hasBuilt is already set, every
                // later build() on this builder also returns null.
                if (TextUtils.isEmpty(mModule)) {
                    return null;
                }

                if (mDetail == null) {
                    mDetail = buildDetail();
                    mDetail.setProportion(mSeed, mRange);
                }

                if (mBizMessage == null) {
                    mBizMessage = buildMessage();
                }
                mException = new QYBizException();
                ((QYBizException) mException).setThrowable(mThrowable)
                        .setMessage(mBizMessage);
            }

        } catch (Exception e) {
            // In debug builds the failure is rethrown at once; otherwise it is dropped and
            // whatever mException holds, possibly null, is returned.
            if (DebugLog.isDebug()) {
                throw e;
            }
        }

        return mException;
    }

    protected BizExceptionDetail buildDetail() {
        return new BizExceptionDetail(mDesc);
    }

    private BizExceptionMessage buildMessage() {
        BizExceptionMessage message = new BizExceptionMessage();
        message.setLevel(mLevel)
                .setModule(mModule)
                .setTag(mTag)
                .setDetail(mDetail);
        return message;
    }


    public final void report() {
        if (!reportable()) {
            return;
        }

        // Filled in before posting, so the exception built in the job carries a throwable even
        // when none was set.
        if (mThrowable == null) {
            mThrowable = new Exception(ExceptionConstants.UNKNOWN_BIZ_ERROR);
        }

        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                mException = build();
                if (mException != null && !abandoned()) {
                    BizExceptionReporter.report(mException);
                }
            }
        });

    }

    protected final boolean reportable() {
        return BizExceptionUtils.ratioMatch(mSeed, mRange);
    }


    /**
     * Hook for subclasses: returning true drops the report after it has been built but before it
     * is delivered.
     */
    protected boolean abandoned() {
        return false;
    }
}
