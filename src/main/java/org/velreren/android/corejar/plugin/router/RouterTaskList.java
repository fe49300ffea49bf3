/*
 * Plugin message with action id 20 that carries router download tasks plus uid and deviceid.
 * parseData fills this object from JSON and returns it, toJson writes the same keys back, and
 * toJSONArray gives only the task array.
 */
package org.velreren.android.corejar.plugin.router;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class RouterTaskList extends PluginBaseData {

	/**
	 * Each parseData call appends to this list rather than replacing it, so parsing twice into one
	 * object keeps the earlier tasks.
	 */
	private ArrayList<RouterTask> tasklist = new ArrayList<RouterTask>();

	private String uid;
	private String deviceid;
	
	public RouterTaskList() {
		super(20);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public ArrayList<RouterTask> getTasklist() {
		return tasklist;
	}

	public void setTasklist(ArrayList<RouterTask> tasklist) {
		this.tasklist = tasklist;
	}

	@Override
	public PluginBaseData parseData(String data) {
		// Empty input returns null, as malformed JSON does below.
		if(StringUtils.isEmpty(data))
			return null;
		
		// Starts empty so input without a tasklist key yields no tasks, while uid, deviceid and
		// actionId are still read.
		JSONArray array = new JSONArray();
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("tasklist")) {
				array = object.getJSONArray("tasklist");
			}
			if (object.has("uid")) {
				uid = object.getString("uid");
			}
			if (object.has("deviceid")) {
				deviceid = object.getString("deviceid");
			}
			if (object.has("actionId")) {
				actionId = object.getInt("actionId");
			}
			// Each entry needs aid, savepath, tvid and bitrate; one missing key throws and the
			// call returns null, yet tasks added before it stay in the list and fields already
			// read stay set.
			for (int i = 0; i < array.length(); i++) {
				RouterTask task = new RouterTask();
				task.setAid(array.getJSONObject(i).getString("aid"));
				task.setSavepath(array.getJSONObject(i).getString("savepath"));
				task.setTvid(array.getJSONObject(i).getString("tvid"));
				task.setBitrate(array.getJSONObject(i).getString("bitrate"));
				tasklist.add(task);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return this;
	}

	@Override
	public String toJson() {
		JSONArray array = new JSONArray();
		JSONObject object = new JSONObject();
		// A null task field leaves its key out of that task's object, since putting null drops the
		// key.
		for (RouterTask task : tasklist) {
			JSONObject taskobj = new JSONObject();
			try {
				taskobj.put("aid", task.getAid());
				taskobj.put("savepath", task.getSavepath());
				taskobj.put("tvid", task.getTvid());
				taskobj.put("bitrate", task.getBitrate());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(taskobj);
		}

		try {
			object.put("tasklist", array);
			object.put("actionId", actionId);
			// A null uid or deviceid likewise leaves that key out of the output.
			object.put("uid", uid);
			object.put("deviceid", deviceid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}

	public JSONArray toJSONArray() {
		JSONArray array = new JSONArray();
		for (RouterTask task : tasklist) {
			JSONObject taskobj = new JSONObject();
			try {
				taskobj.put("aid", task.getAid());
				taskobj.put("savepath", task.getSavepath());
				taskobj.put("tvid", task.getTvid());
				taskobj.put("bitrate", task.getBitrate());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(taskobj);
		}
		return array;
	}
}
