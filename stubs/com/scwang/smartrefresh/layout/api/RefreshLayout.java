// Small replacement for the pull-to-refresh library: the layout as its header, footer and listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** How far the header may be dragged, as a multiple of its height. */
    RefreshLayout setHeaderMaxDragRate(float rate);

    /** How far the footer may be dragged, as a multiple of its height. */
    RefreshLayout setFooterMaxDragRate(float rate);
}
