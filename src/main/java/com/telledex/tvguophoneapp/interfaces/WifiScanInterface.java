package com.telledex.tvguophoneapp.interfaces;

/**
 * Declares one no-argument callback, onScanFinish, which passes no scan data back.
 */
public interface WifiScanInterface {
	void onScanFinish();
}
