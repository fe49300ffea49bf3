package com.telledex.tvguophoneapp.library.internal;

import android.view.View;

/**
 * Simple Interface which allows PullToRefresh to setEmptyView to the internal
 * AdapterView.
 * 
 */
public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	/**
	 * Takes the same View as setEmptyView; the two are kept as separate entry points.
	 */
	public void setEmptyViewInternal(View emptyView);

}
