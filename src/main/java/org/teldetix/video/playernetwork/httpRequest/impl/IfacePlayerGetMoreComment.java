/*
 * Sends a caller-supplied URL with the app's common parameters appended, and parses the reply as
 * card JSON.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.utils.UrlAppendCommonParamTool;

public class IfacePlayerGetMoreComment extends PlayerRequestImpl {

	private static final String TAG = "IfacePlayerGetMoreComment";

	/**
	 * A missing or non-String first argument leaves url empty, so the result is just ? followed by
	 * the common parameters. A ? is added only when the URL lacks one, before appendCommonParams
	 * writes into the buffer.
	 */
	@Override
	public String buildRequestUrl(Context mContext, Object... obj) {
		String url = "";
		if (!StringUtils.isEmptyArray(obj) && obj[0] instanceof String)
			url = (String) obj[0];

		if (!url.contains("?"))
			url = url + "?";

		StringBuffer uri = new StringBuffer(url);

		UrlAppendCommonParamTool.appendCommonParams(uri, mContext, 3);

		url = uri.toString();
		DebugLog.log(TAG, url);

		return url;
	}

	public Object paras(Context mContext, Object obj) {

		if (!(obj instanceof String)) {
			return null;
		}

		final String result = (String) obj;
		// Text before the first { is dropped: for "cb({...})" the index is 3 and json becomes
		// "{...})". With no { (index -1), or with { at index 0, the text is used unchanged.
		int index = result.indexOf('{');
		final String json = index > 0 ? result.substring(index) : result;

		UrlAppendCommonParamTool.paras(mContext, json);

		return JSonUtilCard.paras(mContext, json);
	}

}
