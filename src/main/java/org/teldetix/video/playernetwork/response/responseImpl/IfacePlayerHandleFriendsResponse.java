/*
 * Reads the reply to a follow or unfollow request and returns the string "success" when it holds
 * an accepted code, else null. parse looks for a response object, then a del object, and only when
 * del is absent an add object. The readObj and readString helpers swallow errors, so missing keys
 * yield null or the default. A successful add also stores a true KEY_SUBSCRIBE_FIRST flag in the
 * default_sharePreference store.
 */
package org.teldetix.video.playernetwork.response.responseImpl;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ConfigurationHelper;
import org.velreren.basecore.utils.StringUtils;

/**
 * 处理关注或取消订阅的返回值转换类
 */
public class IfacePlayerHandleFriendsResponse extends BaseResponseAdapter<String>
{
	/**
	 * Either of these two codes counts as success for both del and add.
	 */
	final String IFACE_CODE_A00000 = "A00000";
	final String IFACE_CODE_F00100 = "F00100";

	public String parse(String result)
	{
		String resSuc = null;
		DebugLog.log("IfacePlayerHandleFriendsResponse", "devlog", "result = ", result);
		try{
		JSONObject resObj = new JSONObject(result);
		JSONObject responseObj = readObj(resObj, "response");
		if (responseObj != null)
		{
			JSONObject delObj = readObj(responseObj, "del");
			// del takes precedence: when it exists, add is never read, even if del's code is not
			// accepted.
			if (delObj != null)
			{
				String resCode = readString(delObj, "code", "");
				if (IFACE_CODE_A00000.equals(resCode) || IFACE_CODE_F00100.equals(resCode))
				{
					resSuc = "success";
				}
			}else{
				JSONObject addObj = readObj(responseObj, "add");
				if(addObj != null){
					String resCode = readString(addObj, "code", "");
					if (IFACE_CODE_A00000.equals(resCode) || IFACE_CODE_F00100.equals(resCode))
					{
						ConfigurationHelper.getInstance(PlayerGlobalStatus.playerGlobalContext, "default_sharePreference").putBoolean("KEY_SUBSCRIBE_FIRST",true,true);
						resSuc = "success";
					}
				}	
			}
		}
		}
		catch (Exception e){

		}
		// Null means failure: no response object, an unaccepted code, or an exception from bad
		// JSON, which is dropped silently.
		return resSuc;
	}

	private JSONObject readObj(JSONObject jObj,String name){
		JSONObject json = null;
		try{
			json = jObj.optJSONObject(name);
		}catch (Exception e){
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Returns the default when the object is null or the key is empty or absent; a value that is
	 * present passes through StringUtils.maskNull.
	 */
	private String readString(JSONObject jObj,String key,String _defaultValue){
		String rtnStr = _defaultValue;
		try{
			if (jObj != null && !StringUtils.isEmpty(key)){
				if(jObj.has(key)){
					rtnStr = jObj.optString(key, _defaultValue);
					rtnStr = StringUtils.maskNull(rtnStr);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return rtnStr;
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
