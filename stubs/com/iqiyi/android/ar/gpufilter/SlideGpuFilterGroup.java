// Stand-in for the AR scanner's swipe-to-change filter group of the camera renderer; only its
// listener type is named by the code.
package com.iqiyi.android.ar.gpufilter;

public class SlideGpuFilterGroup {

    /** Told when a swipe changes the filter. */
    public interface OnFilterChangeListener {
    }
}
