/*
 * Receives the resolved service map from discovery and notice that a mirror connection succeeded.
 */
package com.iqiyi.androidmirror;

import java.util.Map;

import javax.jmdns.ServiceInfo;

public interface AirPlayClientCallback {
	public void onAirplayServiceResolved(Map<String, ServiceInfo> mDiscoveryServiceMap);
	public void onAirplayMirrorConnected();
}
