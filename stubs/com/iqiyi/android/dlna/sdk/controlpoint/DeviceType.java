/*
 * Replacement for the cast SDK's search filter: which devices the control point reports.
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

public enum DeviceType {
    /** Every media renderer, cast boxes and plain DLNA renderers alike. */
    MEDIA_RENDERER,
    /** Cast boxes only. */
    MEDIA_QIYI
}
