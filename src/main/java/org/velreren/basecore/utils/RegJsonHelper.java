/*
 * Builds and extends registration JSON in which business parameters sit in a "biz_params" object
 * beside fixed "biz_plugin" and "biz_id" values. Both append methods parse the input through
 * RegJsonProvider, add key/value pairs to the pipe-delimited "biz_extend_params" string in the
 * sub-object, and serialise the whole object again. Input lacking "biz_params" is first wrapped by
 * generateStandardRegJsonObj, so a successful append always returns the standard envelope.
 * Failures throw a RuntimeException when DebugLog.isDebug() is true; otherwise they are logged and
 * the input string is returned unchanged.
 */
package org.velreren.basecore.utils;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

public class RegJsonHelper {

	public static final String TAG = "RegJsonHelper";

	/**
	 * 在某规格的注册协议后追加业务参数
	 */
	public static String append(String standardRegJson, String extraKey, String extraValue) {
		if (TextUtils.isEmpty(standardRegJson))
			return standardRegJson;
		try {
			RegJsonProvider regJsonProvider = new RegJsonProvider(standardRegJson).invoke();
			JSONObject subJO = regJsonProvider.getSubJO();
			JSONObject regJO = regJsonProvider.getRegJO();

			String bizExtendParams = subJO.optString("biz_extend_params");
			// optString gives "" when the key is missing. Appending key k and value v to an empty
			// field yields "|k|=|v|", and to "|a|=|1|" it yields "|a|=|1||k|=|v|".
			StringBuilder sBuilder = new StringBuilder(bizExtendParams);
			sBuilder.append("|").append(extraKey).append("|").append("=").append("|").append(extraValue).append("|");
			// subJO is the same object held inside regJO, so this put shows up when regJO is
			// serialised on the next line.
			subJO.put("biz_extend_params", sBuilder.toString());
			standardRegJson = regJO.toString();
		} catch (Exception e) {
			if (DebugLog.isDebug()) {
				throw new RuntimeException(e);
			} else {
				DebugLog.e(TAG, "", e);
			}
		}
		return standardRegJson;
	}

	public static String append(String standardRegJson, final Map<String, String> paramsMap) {
		if (TextUtils.isEmpty(standardRegJson))
			return standardRegJson;
		// With nothing to append, the input comes back without being parsed or wrapped.
		if (paramsMap == null || paramsMap.isEmpty())
			return standardRegJson;
		try {
			RegJsonProvider regJsonProvider = new RegJsonProvider(standardRegJson).invoke();
			JSONObject subJO = regJsonProvider.getSubJO();
			JSONObject regJO = regJsonProvider.getRegJO();

			String bizExtendParams = subJO.optString("biz_extend_params");
			StringBuilder sBuilder = new StringBuilder(bizExtendParams);
			// Pairs are appended in the map's iteration order, each in the same |key|=|value| form
			// as the single-pair overload.
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				sBuilder.append("|").append(entry.getKey()).append("|").append("=").append("|").append(entry.getValue())
						.append("|");
			}
			subJO.put("biz_extend_params", sBuilder.toString());
			standardRegJson = regJO.toString();
		} catch (Exception e) {
			if (DebugLog.isDebug()) {
				throw new RuntimeException(e);
			} else {
				DebugLog.e(TAG, "", e);
			}
		}
		return standardRegJson;
	}

	/**
	 * 将biz_params型子串转换成标准规格注册协议
	 * 
	 * @param subJson
	 */
	public static String generateStandardRegJsonStr(final String subJson) {
		// Empty or null input gives "" rather than an envelope.
		if (TextUtils.isEmpty(subJson))
			return "";
		JSONObject subJo = null;
		JSONObject regJo = null;
		try {
			regJo = new JSONObject();
			subJo = new JSONObject(subJson);
			regJo.put("biz_params", subJo);
			regJo.put("biz_plugin", "com.iqiyi.paopao");
			regJo.put("biz_id", "7");
		} catch (JSONException e) {
			if (DebugLog.isDebug()) {
				throw new RuntimeException(e);
			} else {
				DebugLog.e(TAG, "generateStandardRegJson", e);
			}
		}
		// regJo is created before anything can throw. In non-debug mode, malformed subJson
		// therefore still returns the empty object "{}".
		return regJo.toString();
	}

	/**
	 * 将biz_params型子串转换成标准规格注册协议
	 * 
	 * @param subJO
	 */
	public static JSONObject generateStandardRegJsonObj(final JSONObject subJO) {
		// Null input returns null rather than an empty envelope.
		if (subJO == null)
			return null;
		JSONObject regJo = null;
		try {
			regJo = new JSONObject();
			regJo.put("biz_params", subJO);
			regJo.put("biz_plugin", "com.iqiyi.paopao");
			regJo.put("biz_id", "7");
		} catch (JSONException e) {
			if (DebugLog.isDebug()) {
				throw new RuntimeException(e);
			} else {
				DebugLog.e(TAG, "generateStandardRegJson", e);
			}
		}
		return regJo;
	}

	/**
	 * invoke() must be called before the getters, since both fields stay null until then.
	 */
	private static class RegJsonProvider {
		private String mRegJson;
		private JSONObject mRegJO;
		private JSONObject mSubJO;

		public RegJsonProvider(String mRegJson) {
			this.mRegJson = mRegJson;
		}

		public JSONObject getRegJO() {
			return mRegJO;
		}

		public JSONObject getSubJO() {
			return mSubJO;
		}

		public RegJsonProvider invoke() throws JSONException {
			mRegJO = new JSONObject(mRegJson);
			// optJSONObject returns null when biz_params is absent or not an object, and that
			// triggers the wrapping below.
			mSubJO = mRegJO.optJSONObject("biz_params");
			// 兼容不带头不带尾的协议
			if (mSubJO == null) {
				mSubJO = mRegJO;
				// After wrapping, mSubJO is the original parsed object and mRegJO is its new
				// envelope, so edits to mSubJO appear in mRegJO.
				mRegJO = generateStandardRegJsonObj(mRegJO);
			}
			return this;
		}
	}
}
