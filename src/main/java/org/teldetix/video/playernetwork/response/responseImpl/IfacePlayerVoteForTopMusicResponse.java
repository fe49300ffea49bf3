/*
 * Parses a music chart vote reply: msg is logged when present, and the code field is returned as a
 * String typed as Object. The other overrides return null or false.
 */
package org.teldetix.video.playernetwork.response.responseImpl;

import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * 音乐打榜返回数据格式转换类
 */
public class IfacePlayerVoteForTopMusicResponse extends BaseResponseAdapter<Object>{

	@Override
	public Object parse(String result) {
		Object data = null;
		// A null input skips parsing and returns null, as do a missing code and invalid JSON.
		if (result != null)
		{
			try {
				JSONObject resObj = new JSONObject(result);
				if (resObj.has("msg")) {
					DebugLog.d("qiyippsplay", "音乐打榜 投票结果 ：", resObj.optString("msg", ""));
				}
				if(resObj.has("code")) {
					data = resObj.optString("code", "");
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	@Override
	public Object parse(JSONObject jsonObject) {
		return null;
	}

	@Override
	public Object convert(byte[] bytes, String s) {
		return null;
	}

	@Override
	public boolean isSuccessData(Object o) {
		return false;
	}
}
