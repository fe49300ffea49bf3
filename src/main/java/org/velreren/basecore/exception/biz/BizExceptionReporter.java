/*
 * Static entry point for business error reports. initReporter stores the adapter that receives the
 * final throwable and serialized message; while no adapter is set, built reports are dropped. The
 * public overloads fill in the default seed of 10 and the warning level, wrap a description in a
 * BizExceptionDetail, and end in a BizExceptionBuilder that is reported on a background job.
 * Reports with an empty module are discarded before any builder is made, except in the
 * message-based overload, where the builder's build() returns null instead.
 */
package org.velreren.basecore.exception.biz;

import android.text.TextUtils;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.jobquequ.JobManagerUtils;

public class BizExceptionReporter {
    private static IExceptionReporterAdapter sReporter;

    public static void initReporter(final IExceptionReporterAdapter reporter) {
        sReporter = reporter;
    }

    static void report(final IQYBizThrowable exception) {
        if (sReporter != null && exception != null) {
            try {
                // Adapter failures are rethrown only in debug builds; otherwise the report is lost
                // without notice.
                sReporter.report(exception.originalThrowable(), exception.bizMessage());
            } catch (Exception e) {
                if (DebugLog.isDebug()) {
                    throw e;
                }
            }


        }
    }

    public static void report(String module, String desc) {
        report(ExceptionConstants.ReportControl.DEFALUT_REPORT_SEED, ExceptionConstants.ExceptionLevel.LEVEL_WARNING
                , module, null, desc, null);
    }

    public static void report(String module, Throwable throwable) {
        report(ExceptionConstants.ReportControl.DEFALUT_REPORT_SEED, ExceptionConstants.ExceptionLevel.LEVEL_WARNING
                , module, null, null, throwable);
    }

    public static void report(@ExceptionConstants.LevelDef int level, String module, String desc) {
        report(ExceptionConstants.ReportControl.DEFALUT_REPORT_SEED, level, module, null, desc, null);
    }


    public static void report(@ExceptionConstants.LevelDef int level, @ExceptionConstants.ModuleDef
            String module, String tag, String desc, Throwable throwable) {
        report(ExceptionConstants.ReportControl.DEFALUT_REPORT_SEED, level, module, tag, desc, throwable);
    }

    public static void report(int ratio, @ExceptionConstants.LevelDef int level, @ExceptionConstants.ModuleDef
                              String module, String tag, String desc, Throwable throwable) {
        if (TextUtils.isEmpty(module)) {
            return;
        }

        BizExceptionDetail detail = null;
        // A null desc means no detail and therefore no custom message, so the builder assembles
        // its own message from level, module and tag.
        if (desc != null) {
            detail = new BizExceptionDetail(desc);
        }
        report(ratio, level, module, tag, throwable, detail);
    }


    public static void report(int ratio, @ExceptionConstants.LevelDef int level, @ExceptionConstants.ModuleDef
                              String module, String tag, Throwable throwable, BizExceptionDetail detail) {
        if (TextUtils.isEmpty(module)) {
            return;
        }

        BizExceptionBuilder builder = new BizExceptionBuilder();
        builder.setModule(module)
                .setTag(tag)
                .setLevel(level)
                .setProportion(ratio, ExceptionConstants.ReportControl.MAX_REPORT_RANGE);
        // The supplied detail is wrapped in a fresh message that the builder then uses as is:
        // because buildMessage is skipped, the message keeps its default warning level and carries
        // no module or tag.
        if (detail != null) {
            BizExceptionMessage message = new BizExceptionMessage();
            message.setDetail(detail);
            builder.setMessage(message);
        }
        report(builder, throwable);
    }


    public static void report(int ratio, final BizExceptionMessage message, final Throwable throwable) {
        BizExceptionBuilder builder = new BizExceptionBuilder();
        // A null message leaves the module null, so build() returns null and no report is sent.
        builder.setProportion(ratio, ExceptionConstants.ReportControl.MAX_REPORT_RANGE)
                .setModule(message == null ? null : message.module)
                .setMessage(message);
        report(builder, throwable);
    }


    private static void report(final BizExceptionBuilder builder, Throwable throwable) {
        builder.setThrowable(throwable == null ? new Exception(ExceptionConstants.UNKNOWN_BIZ_ERROR) : throwable);
        // This job only calls builder.report(), which samples and then posts a second job that
        // builds and delivers the report.
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                builder.report();
            }
        });
    }
}
