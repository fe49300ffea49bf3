/*
 * Receives connection, underrun, audio focus and receiver-start events.
 */
package com.landerel.audiophonetest;

public interface EarphoneRecevierCallback {
	void Connected(String message);
	void Disconnected(String message);
	void UnderRun(int underRunCount);
	void AudioFocusChanged(int focusChange);
	void ReceiverStarted();
}
