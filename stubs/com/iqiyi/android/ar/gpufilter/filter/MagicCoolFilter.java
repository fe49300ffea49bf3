// Stand-in for one of the AR scanner's GPU colour filters (a shader of the camera renderer that
// isn't rebuilt here): it draws like the plain filter.
package com.iqiyi.android.ar.gpufilter.filter;

import com.iqiyi.android.ar.gpufilter.basefilter.GPUImageFilter;

public class MagicCoolFilter extends GPUImageFilter {
}
