/*
 * Reads a scoring reply and returns true only when code equals A00000 and the score array in the
 * first data element starts with a value above zero. A missing key, an empty array or invalid JSON
 * all end in false.
 */
package org.teldetix.video.playernetwork.response.responseImpl;

import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  评分功能，获取评分结果
 */
public class IfacePlayerScorePingBackResponse extends BaseResponseAdapter<Boolean>{

	public Boolean parse(String result)
	{
		boolean scored = false;

		try {
			JSONObject resObj = new JSONObject(result);

			if (resObj.has("code") && resObj.getString("code").equals("A00000"))
			{
				if (resObj.has("data")){
					JSONArray dataArray = resObj.getJSONArray("data");
					// e.g. data [{"score":[3]}] gives true, while a first score of 0 gives false.
					JSONObject dataObj = dataArray.getJSONObject(0);
					if (dataObj.has("score")){
						if (dataObj.getJSONArray("score").getInt(0) > 0)
							scored = true;
					}
				}
			}
		}
		catch (Exception e) {} 

		return scored;
	}

	@Override
	public Boolean parse(JSONObject jsonObject) {
		return null;
	}

	@Override
	public Boolean convert(byte[] bytes, String s) {
		return null;
	}

	@Override
	public boolean isSuccessData(Boolean s) {
		return false;
	}
}
