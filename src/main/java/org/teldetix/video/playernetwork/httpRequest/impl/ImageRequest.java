/*
 * Passes a caller-supplied image URL straight through as the request URL and logs it. With no
 * params the URL is the empty string.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

/**
 * 用于加载image的request
 * 
 */

public class ImageRequest extends PlayerRequestImpl {
	@Override
	public String buildRequestUrl(Context context, Object... params) {
		String imageUrl = "";
		if (!StringUtils.isEmptyArray(params, 1)) {
			// params[0] must be a String or the cast throws.
			imageUrl = (String)params[0];
		}
		DebugLog.d("ImageRequest", "ImageRequest url = ", imageUrl);
		return imageUrl;
	}
}
