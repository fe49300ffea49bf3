/*
 * Frozen-frame provider: when enabled and given a listener, it relays block events to
 * onFrozenEvent and loop events to onFrozenLoopEvent. Each event goes through a job posted via
 * JobManager. Print start and end keep the base no-ops.
 */
package com.qualafen.crashreporter.core.block;

import com.qualafen.crashreporter.utils.JobManager;

final class FrozenMonitorProvider extends AbstractMonitorProvider {
	/**
	 * Stays null with the no-argument constructor, which drops every event.
	 */
	private FrozenListener mFrozenListener = null;

	FrozenMonitorProvider(FrozenListener blockListener) {
		mFrozenListener = blockListener;
	}

	FrozenMonitorProvider() {
	}

	@Override
	public void notifyBlockEvent(final long timeCost, final long threadTimeCost) {

		if (isEnable()) {
			if (mFrozenListener != null) {
				JobManager.getInstance().postRunnable(new Runnable() {
					@Override
					public void run() {
						mFrozenListener.onFrozenEvent(timeCost, threadTimeCost);
					}
				});
			}
		}
	}

	@Override
	public void notifyLoopEvent(final long threadTimeCost, final long timeCost) {

		if (isEnable()) {
			if (mFrozenListener != null) {
				JobManager.getInstance().postRunnable(new Runnable() {
					@Override
					public void run() {
						mFrozenListener.onFrozenLoopEvent(threadTimeCost, timeCost);
					}
				});
			}
		}
	}

	interface FrozenListener {
		void onFrozenEvent(long timeCost, long threadTimeCost);

		void onFrozenLoopEvent(long threadTimeCost, long timeCost);
	}
}
