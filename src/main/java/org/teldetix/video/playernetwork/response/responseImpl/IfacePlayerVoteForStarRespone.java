/*
 * Parses a vote reply, logging msg when it is present and returning the code field as a string.
 * The result is null when code is absent or the text is not valid JSON; the other overrides return
 * null or false.
 */
package org.teldetix.video.playernetwork.response.responseImpl;

import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

/**
 *  跑男3互动投票返回数据格式转换类
 */
public class IfacePlayerVoteForStarRespone extends BaseResponseAdapter<String>{

	public String parse(String result)
	{
		String code = null;
		try {
			JSONObject resObj = new JSONObject(result);
			if (resObj.has("msg")) {
				DebugLog.d("qiyippsplay", "跑男3互动 投票结果 ：", resObj.optString("msg", ""));
			}
			if(resObj.has("code")) {
				// optString returns a non-string code value in its string form.
				code = resObj.optString("code", "");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	@Override
	public String parse(JSONObject jsonObject) {
		return null;
	}

	@Override
	public String convert(byte[] bytes, String s) {
		return null;
	}

	@Override
	public boolean isSuccessData(String s) {
		return false;
	}
}
