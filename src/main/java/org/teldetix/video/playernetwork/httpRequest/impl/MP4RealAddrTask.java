/*
 * Appends the device's qyid to a URL the caller gives. From the response text, paras extracts the
 * first http address ending in .mp4, with any query string. The constructor sets the response type
 * to String, which paras expects.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;

public class MP4RealAddrTask extends PlayerRequestImpl{
	protected final Pattern pattern = Pattern.compile("http:\\/\\/([0-9a-zA-Z\\.:\\/-_]+)\\.mp4(\\?([0-9a-zA-Z-_]+=[^\"']*&)*([0-9a-zA-Z-_]+=[^\"']*))?");
	
	public MP4RealAddrTask(){
		setGenericType(String.class);
	}
	
	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		// With no params the URL is empty and becomes just ?qyid=....
		String url = StringUtils.isEmptyArray(params) ? "" : (String)params[0];
		
		//追加qiyi id参数
		if(url.indexOf('?') > 0)
			url += ("&qyid=" + QyContext.getQiyiId(mContext));
		else
			url += ("?qyid=" +  QyContext.getQiyiId(mContext));
		
		DebugLog.log("MP4RealAddrTask", url);
		return url;
	}
	
	/**
	 * Returns the first match in the text, or null for null input, non-String input or no match.
	 */
	public Object paras(Object obj) {
		if(obj == null)
			return null;
		String res = null;
        if(obj instanceof String){
        	Matcher mMatcher = pattern.matcher((String)obj);
        	if(mMatcher.find())
        		res = mMatcher.group();
        }
		return res;
	}
	
}
