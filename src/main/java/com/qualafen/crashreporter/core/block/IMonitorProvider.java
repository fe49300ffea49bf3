/*
 * Callbacks for the start and end of a print pass plus block and loop events; notifyLoopEvent
 * takes thread time first.
 */
package com.qualafen.crashreporter.core.block;

interface IMonitorProvider {
	void printingOnceStart(long timeCost, long threadTimeCost);

	void printingOnceEnd(long timeCost, long threadTimeCost);

	void notifyBlockEvent(long timeCost, long threadTimeCost);

	void notifyLoopEvent(long threadTimeCost, long timeCost);
}
