/*
 * Base monitor provider with an enable flag that starts on and empty bodies for all four
 * callbacks, so subclasses override only the events they act on.
 */
package com.qualafen.crashreporter.core.block;

abstract class AbstractMonitorProvider implements IMonitorProvider {
	private boolean enable = true;

	boolean isEnable() {
		return enable;
	}

	void setEnable(boolean enable) {
		this.enable = enable;
	}

	@Override
    public void printingOnceStart(long timeCost, long threadTimeCost) {
		//do nothing
	}

	@Override
	public void notifyBlockEvent(long timeCost, long threadTimeCost) {
		//do nothing
	}

	@Override
	public void notifyLoopEvent(long threadTimeCost, long timeCost) {
		//do nothing
	}

	@Override
    public void printingOnceEnd(long timeCost, long threadTimeCost) {
		//do nothing
	}
}
