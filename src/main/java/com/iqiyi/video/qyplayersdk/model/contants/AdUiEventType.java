/*
 * Integer codes for ad UI events, plus a source-only IntDef annotation that lets lint check that
 * an annotated int parameter holds one of these eight codes.
 */
package com.iqiyi.video.qyplayersdk.model.contants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdUiEventType {
    public static final int EVENT_BACK = 1;
    public static final int EVENT_PLAY = 2;
    public static final int EVENT_PAUSE = 3;
    public static final int EVENT_MUTE = 4;
    public static final int EVENT_VOLUME = 5;
    public static final int EVENT_SKIP_AD = 6;
    public static final int EVENT_DETAIL = 7;
    public static final int EVENT_CHANGE_SIZE = 8;

    /**
     * Any new EVENT_ constant must also be listed here, or lint will flag it where the annotation
     * is used; SOURCE retention means no check happens at runtime.
     */
    @IntDef({
            EVENT_BACK,
            EVENT_PLAY,
            EVENT_PAUSE,
            EVENT_MUTE,
            EVENT_VOLUME,
            EVENT_SKIP_AD,
            EVENT_DETAIL,
            EVENT_CHANGE_SIZE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface adUiEventType {

    }
}
