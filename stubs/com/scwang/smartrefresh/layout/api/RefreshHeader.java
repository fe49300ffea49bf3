// Small replacement for the pull-to-refresh library: a view shown above the content while pulling down to refresh.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
