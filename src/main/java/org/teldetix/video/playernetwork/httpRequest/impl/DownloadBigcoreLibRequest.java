/*
 * A GET request whose header map is built one entry at a time by addHeader.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import java.util.Hashtable;
import java.util.Map;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.basecore.utils.StringUtils;

public class DownloadBigcoreLibRequest extends PlayerRequestImpl {
	private Map<String, String> headers = new Hashtable<String, String>();

	public int getMethod() {
		return GET;
	}

	public void addHeader(String key, String value) {
		// Skips empty keys and null values. Each add re-installs this map, which replaces any map
		// set earlier through setmHeaders.
		if (!StringUtils.isEmpty(key) && value != null) {
			headers.put(key, value);
			setmHeaders(headers);
		}
	}
}
