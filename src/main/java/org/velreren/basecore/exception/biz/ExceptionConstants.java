/*
 * Shared constants for business error reports: level numbers, module names, sampling numbers and
 * the fallback message used when no throwable is given. The @IntDef, @StringDef and @IntRange
 * annotations are kept only in source, so they let lint flag values outside the listed ones but
 * enforce nothing at runtime.
 */
package org.velreren.basecore.exception.biz;

import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ExceptionConstants {


    /**
     * Message of the placeholder Exception that the builder and the reporter create when a report
     * has no throwable.
     */
    public static final String UNKNOWN_BIZ_ERROR = "unknown_biz_error";

    /**
     * Levels run from 0 to 5; BizExceptionMessage stores the chosen level as its decimal string.
     */
    public final static class ExceptionLevel {
        public static final int LEVEL_BLOCK = 0;
        public static final int LEVEL_CRITICAL = 1;
        public static final int LEVEL_MAJOR = 2;
        public static final int LEVEL_WARNING = 3;
        public static final int LEVEL_NORMAL = 4;
        public static final int LEVEL_TIP = 5;
    }

    public final static class BizModule {
        public static final String MODULE_PLAYER = "player";
        public static final String MODULE_CARD_V1 = "card_v1";
        public static final String MODULE_CARD_V2 = "card_v2";
        public static final String MODULE_CARD_V3 = "card_v3";
        public static final String MODULE_CARD_PLAYER = "card_player";
        public static final String MODULE_WIDGET = "widget";
        public static final String MODULE_PAOPAO = "paopao";
        public static final String MODULE_PAY = "pay";
        public static final String MODULE_ANALYTICS = "analytics";
    }

    @StringDef(value = {BizModule.MODULE_PLAYER,
            BizModule.MODULE_CARD_V1,
            BizModule.MODULE_CARD_V2,
            BizModule.MODULE_CARD_V3,
            BizModule.MODULE_CARD_PLAYER,
            BizModule.MODULE_WIDGET,
            BizModule.MODULE_PAOPAO,
            BizModule.MODULE_PAY,
            BizModule.MODULE_ANALYTICS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleDef {
    }


    public final static class ReportControl {
        public static final boolean BIZ_EXCEPTION_RATIO_ENABLE = true;
        public static final boolean BIZ_EXCEPTION_ENABLE = true;


        /**
         * This seed over MAX_REPORT_RANGE gives the 10-in-100 sampling used by every
         * BizExceptionReporter overload that takes no explicit ratio.
         */
        public static final int DEFALUT_REPORT_SEED = 10;
        public static final int MAX_REPORT_RANGE = 100;
        public static final int MIN_REPORT_SEED = 1;
    }

    /**
     * Marks seed parameters that lint expects to be at least MIN_REPORT_SEED, in line with the
     * seed > 0 check in setProportion.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = ReportControl.MIN_REPORT_SEED, to = Integer.MAX_VALUE)
    public @interface SeedRange {
    }

    @IntDef(value = {ExceptionLevel.LEVEL_BLOCK,
            ExceptionLevel.LEVEL_CRITICAL,
            ExceptionLevel.LEVEL_MAJOR,
            ExceptionLevel.LEVEL_WARNING,
            ExceptionLevel.LEVEL_NORMAL,
            ExceptionLevel.LEVEL_TIP,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LevelDef {
    }
}
