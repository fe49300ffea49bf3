/*
 * Parsers for the JSON strings the player returns from preload commands and callbacks, each
 * filling a plain holder through the org.json opt getters. The single-object parsers, for
 * player-side deletions and hit reports, return null on empty or malformed input. The list
 * parsers, for status queries, user deletions and add replies, return null only on empty input.
 * Otherwise they return a list that is empty or holds the objects read before a parse error.
 */
package org.teldetix.video.feedprecache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

public class PreLoadresultData {

	public static class DleteRLDataByBigCore {

		String tvid;

		/**
		 * optInt yields 0 for a missing field, so -1 remains only on an instance that parse did
		 * not fill.
		 */
		int delete_reason = -1;


		public static DleteRLDataByBigCore parse(String resultJson) {
			if (TextUtils.isEmpty(resultJson)) {
				return null;
			}
			try {
				JSONObject jsonObject = new JSONObject(resultJson);
				DleteRLDataByBigCore core = new DleteRLDataByBigCore();
				// optString gives the empty string when tvid is missing, and that maps to the
				// empty map key in the manager.
				core.tvid = jsonObject.optString("tvid");
				core.delete_reason = jsonObject.optInt("delete_reason");
				return core;
			} catch (JSONException e) {
				e.printStackTrace();
				if (DebugLog.isDebug()) {
					DebugLog.i(PlayerPreloadManager.TAG, "BIgcore notify delet:", resultJson);
				}
			}
			return null;
		}
	}

	public static class HitRlData {

		String tvid;

		/**
		 * As with delete_reason, a missing hit_cache parses as 0, which the manager treats as a
		 * miss.
		 */
		int hit_cache = -1;

		int status = -1;

		public static HitRlData parse(String resultJson) {
			if (TextUtils.isEmpty(resultJson)) {
				return null;
			}
			try {
				JSONObject jsonObject = new JSONObject(resultJson);
				HitRlData data = new HitRlData();
				data.tvid = jsonObject.optString("tvid");
				data.hit_cache = jsonObject.optInt("hit_cache");
				data.status = jsonObject.optInt("status");

				return data;
			} catch (JSONException e) {
				e.printStackTrace();
				if (DebugLog.isDebug()) {
					DebugLog.i(PlayerPreloadManager.TAG, "hit reslut:", resultJson);
				}
			}
			return null;
		}
	}

	public static class QueryRlData {
		String tvid;
		int status;
		long buffer_timespan;
		String reason;

		/**
		 * An array element that is not an object is skipped, so the list can be shorter than the
		 * array.
		 */
		public static List<QueryRlData> parse(String resultJson) {
			if (TextUtils.isEmpty(resultJson)) {
				return null;
			}
			List<QueryRlData> mResultList = new ArrayList<>();
			try {
				JSONArray jsonArray = new JSONArray(resultJson);
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						if (jsonObject != null) {
							QueryRlData queryRlData = new QueryRlData();
							queryRlData.tvid = jsonObject.optString("tvid");
							queryRlData.status = jsonObject.optInt("status");
							queryRlData.buffer_timespan = jsonObject.optLong("buffer_timespan");
							queryRlData.reason = jsonObject.optString("reason");
							mResultList.add(queryRlData);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The raw reply is logged even when parsing failed.
			if (DebugLog.isDebug()) {
				DebugLog.i(PlayerPreloadManager.TAG, "query result:", resultJson);
			}
			return mResultList;
		}
	}

	public static class DeletRLDataByUser {

		String tvid;
		/**
		 * The manager removes an entry only when this is 1; a missing field parses as 0.
		 */
		int result = -1;

		public static List<DeletRLDataByUser> parse(String resultJson) {
			if (TextUtils.isEmpty(resultJson)) {
				return null;
			}
			List<DeletRLDataByUser> mResultList = new ArrayList<>();
			try {
				JSONArray jsonArray = new JSONArray(resultJson);
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						if (jsonObject != null) {
							DeletRLDataByUser deletRlData = new DeletRLDataByUser();
							deletRlData.tvid = jsonObject.optString("tvid");
							deletRlData.result = jsonObject.optInt("result");
							mResultList.add(deletRlData);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (DebugLog.isDebug()) {
				DebugLog.i(PlayerPreloadManager.TAG, "delete result:", resultJson);
			}
			return mResultList;
		}
	}

	/**
	 * {"tvid":"168958135","result":0,"failed_reason":1}
	 */
	public static class AddRLData {

		String tvid;

		/**
		 * checkAddSuccess drops an entry when this is 0 and failed_reason is not 2; a missing
		 * field also parses as 0.
		 */
		int result;

		int failed_reason;


		public static List<AddRLData> parse(String resultJson) {
			if (TextUtils.isEmpty(resultJson)) {
				return null;
			}
			List<AddRLData> mResultList = new ArrayList<>();
			try {
				JSONArray jsonArray = new JSONArray(resultJson);
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						if (jsonObject != null) {
							AddRLData addRLData = new AddRLData();
							addRLData.tvid = jsonObject.optString("tvid");
							addRLData.result = jsonObject.optInt("result");
							addRLData.failed_reason = jsonObject.optInt("failed_reason");
							mResultList.add(addRLData);
						}
					}
				}
			} catch (Exception e) {

			}
			// Any exception above is swallowed without a stack trace, so a bad reply yields only
			// the entries read so far, and this debug log is the only place the raw text appears.
			if (DebugLog.isDebug()) {
				DebugLog.d(PlayerPreloadManager.TAG, "add result:", resultJson);
			}
			return mResultList;
		}

	}
}
