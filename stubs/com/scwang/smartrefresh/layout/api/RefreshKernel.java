// Small replacement for the pull-to-refresh library: the layout's handle given to a header or
// footer when it is added.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
