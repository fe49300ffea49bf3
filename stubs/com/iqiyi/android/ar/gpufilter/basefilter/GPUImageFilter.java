// Stand-in for the AR scanner's GPU image filter, a shader program of the camera renderer that
// isn't rebuilt here: the plain filter, which leaves the picture as it is.
package com.iqiyi.android.ar.gpufilter.basefilter;

public class GPUImageFilter {
}
