// The AR scanner's camera filter kinds, as its filter factory names them.
package com.iqiyi.android.ar.gpufilter.helper;

public enum MagicFilterType {
    NONE,
    TEST,
    COOL,
    ANTIQUE,
    EDGE,
    TRANSPARENT,
    CIRCLEEXPAND,
    Loading
}
