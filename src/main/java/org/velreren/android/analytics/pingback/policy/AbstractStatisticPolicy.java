/*
 * Base for policies: it never ignores the current attachment and always needs one; getDefault
 * returns a new OneShotPolicy on each call.
 */
package org.velreren.android.analytics.pingback.policy;

public abstract class AbstractStatisticPolicy implements IStatisticsPolicy {

	@Override
	public boolean ignoreCurrentAttach(String scene, int rawEvent) {
		return false;
	}

	@Override
	public boolean needAttach(String scene, int rawEvent) {
		return true;
	}

	public static AbstractStatisticPolicy getDefault() {
		return new OneShotPolicy();
	}
}
