/*
 * Parses a recommendation-list response string into a ViewObject. It trims any text before the
 * first brace, passes the content to UrlAppendCommonParamTool, and then casts the result of
 * JSonUtilCard's parser, both using the shared player context. The other overrides return null or
 * false.
 */
package org.teldetix.video.playernetwork.response.responseImpl;

import hessian.ViewObject;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * 获取推荐的内容列表返回数据格式转换类
 */
public class IfacePlayerGetRecommendResponse extends BaseResponseAdapter<ViewObject>
{
	public ViewObject parse(String content)
	{
		// 去掉第一个 '{' 之前的内容
		int cntCharIdx = content.indexOf('{');
		// An index of 0 means the text already starts with a brace, and -1 means there is no
		// brace; in both cases the content is left unchanged.
		if (cntCharIdx > 0) {
			content = content.substring(cntCharIdx);
		}
		ViewObject data = null;
		DebugLog.i("IfacePlayerGetRecommendResponse", "result = " + content);
		UrlAppendCommonParamTool.paras(PlayerGlobalStatus.playerGlobalContext, content);
		data = (ViewObject) JSonUtilCard.paras(PlayerGlobalStatus.playerGlobalContext, content);

		return data;
	}

	public ViewObject parse(JSONObject jsonObject)
	{
		return null;
	}

	public ViewObject convert(byte[] content, String encode)
	{
		return null;
	}

	public boolean isSuccessData(ViewObject data)
	{
		return false;
	}
}
