/*
 * Builds the URL for the education play list of an album; the constructor types the response as
 * String.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.constants.URLConstants;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**获取教育播放列表*/
public class IfaceEducationPlanRequest extends PlayerRequestImpl<IfaceEducationPlanRequest>{

	public IfaceEducationPlanRequest(){
		setGenericType(String.class);
	}
	@Override
	public String buildRequestUrl(Context context, Object... params) {
		StringBuffer urlString = new StringBuffer(URLConstants.getEducationPlanInterface());
		UrlAppendCommonParamTool.appendCommonParams(urlString, context,3);
		// album_id is added only when params passes the isEmptyArray check. A second argument of 3
		// also adds page_st=live. That argument is cast to Integer, so a value of another type
		// throws ClassCastException.
		if(!StringUtils.isEmptyArray(params, 1)){
			urlString.append('&').append("album_id").append('=').append(params[0]);
			if (params.length >= 2) {
				if((Integer)(params[1]) == 3) {
					urlString.append('&').append("page_st").append('=').append("live");
				}
			}
		}
		DebugLog.d("IfaceEducationPlanRequest", "education plan url = "+urlString);
		return urlString.toString();
	}
	
	/**
	 * Only passes the type on to the parent.
	 */
	@Override
	public void setGenericType(Class<?> clz) {
		super.setGenericType(clz);
	}	
}
