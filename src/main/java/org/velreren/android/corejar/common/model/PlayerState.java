/*
 * Numbers the four player states 0 to 3, and getObjectByValue maps a code back, returning PS_Idle
 * for 0 and for any code outside 1 to 3.
 */
package org.velreren.android.corejar.common.model;

public enum PlayerState {
	PS_Idle(0), PS_Playing(1), PS_Paused(2), PS_Stopped(3);

	public int getValue() {
		return value;
	}

	private final int value;

	private PlayerState(int value) {
		this.value = value;
	}

	public static PlayerState getObjectByValue(int value) {
		switch (value) {
		case 1:
			return PS_Playing;
		case 2:
			return PS_Paused;
		case 3:
			return PS_Stopped;
		default:
			return PS_Idle;
		}
	}
}
