/*
 * Holds one video to preload: its ids, bitstream and type, a resume position and the key of the
 * manager that owns it, and it builds the JSON the player commands take for it.
 */
package org.teldetix.video.feedprecache;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerRecordUtils;
import org.velreren.video.module.playrecord.exbean.RC;

public class PreloadVideoData {

	String tvid;

	int bitstream;

	int cid;

	String aid;
	int type;
	long start_time;

	/**
	 * PlayerPreloadManager sets this to its key before storing the item, so evictions can be
	 * matched to the manager that added it; it is unrelated to Object.hashCode.
	 */
	int hashCode;

	public int getRate() {
		return bitstream;
	}

	public String getTvid() {
		return tvid;
	}

	public PreloadVideoData(int cid, String aid, @NonNull String tvid, int rate, int type) {
		this.tvid = tvid;
		this.bitstream = rate;
		this.cid = cid;
		this.aid = aid;
		this.type = type;
		// The resume position comes from the play record for these ids; with no record, start_time
		// stays 0.
		RC rc = PlayerRecordUtils.getRc(cid, aid, tvid);
		if (rc != null) {
			start_time = rc.videoPlayTime;
		}
	}

	public void setHashCode(int hashCode) {
		this.hashCode = hashCode;
	}

	public int getHashCode() {
		return hashCode;
	}

	/**
	 * The add payload is {tvid, start_time, type, extend_info: {settings: {bitstream}}}, and the
	 * delete payload is just {tvid}. hasycode is used only in the debug log.
	 */
	public JSONObject toJsonObject(boolean isadd, int hasycode) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (isadd) {
				jsonObject.put("tvid", tvid);
				jsonObject.put("start_time", start_time);
				jsonObject.put("type", type);
				JSONObject jsbitstream = new JSONObject();
				jsbitstream.put("bitstream", bitstream);
				JSONObject jssetting = new JSONObject();
				jssetting.put("settings", jsbitstream);
				jsonObject.put("extend_info", jssetting);
			} else {
				jsonObject.put("tvid", tvid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (DebugLog.isDebug()) {
			DebugLog.i("PlayerPreloadManager", hasycode, "  feed data:", isadd ?
					"add" : "remove", "  ", jsonObject.toString());
		}
		return jsonObject;
	}

}
