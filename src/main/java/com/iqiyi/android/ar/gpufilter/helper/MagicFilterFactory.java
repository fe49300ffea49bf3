/*
 * Builds a fresh GPU filter for a MagicFilterType value and records the last requested type in a
 * static field that getCurrentFilterType reads back, shared by all callers.
 */
package com.iqiyi.android.ar.gpufilter.helper;

import com.iqiyi.android.ar.gpufilter.basefilter.GPUImageFilter;
import com.iqiyi.android.ar.gpufilter.filter.MagicAntiqueFilter;
import com.iqiyi.android.ar.gpufilter.filter.MagicCoolFilter;
import com.iqiyi.android.ar.gpufilter.filter.MagicEdgeFilter;
import com.iqiyi.android.ar.gpufilter.filter.MagicGropCircleFilter;
import com.iqiyi.android.ar.gpufilter.filter.MagicGropLoadingFilter;
import com.iqiyi.android.ar.gpufilter.filter.MagicTestFilter;
import com.iqiyi.android.ar.gpufilter.filter.MagicTransparentGreenFilter;

public class MagicFilterFactory {

    /**
     * Starts as NONE; each non-null initFilters call overwrites it, even when the switch reaches
     * default and no filter is built.
     */
    private static MagicFilterType filterType = MagicFilterType.NONE;

    /**
     * A new instance is built per call, so the caller owns it; null input returns null and leaves
     * the recorded type unchanged.
     */
    public static GPUImageFilter initFilters(MagicFilterType type) {
        if (type == null) {
            return null;
        }
        filterType = type;
        switch (type) {
            case TEST:
                return new MagicTestFilter();
            case COOL:
                return new MagicCoolFilter();
            case ANTIQUE:
                return new MagicAntiqueFilter();
            case EDGE:
                return new MagicEdgeFilter();
            case NONE:
                // NONE still gives the base GPUImageFilter, a pass-through filter rather than
                // null.
                return new GPUImageFilter();
            case TRANSPARENT:
                return new MagicTransparentGreenFilter();
            case CIRCLEEXPAND:
                return new MagicGropCircleFilter();
            case Loading:
                return new MagicGropLoadingFilter();
            default:
                return null;
        }
    }

    public MagicFilterType getCurrentFilterType() {
        return filterType;
    }

}
