/*
 * Base for plugin messages sent as JSON objects that carry an integer actionId; subclasses fix the
 * id in their constructor and use the protected parseData and toJson helpers to read and write
 * that field with their own.
 */
package org.velreren.android.corejar.plugin.common;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PluginBaseData {

	protected int actionId = -1;

	protected PluginBaseData(int actionId) {
		this.actionId = actionId;
	}

	public int getActionId() {
		return actionId;
	}
	
	/**
	 * Reads actionId from a JSON string without changing this object; returns -1 when the key is
	 * absent or the string does not parse.
	 */
	public int getActionId(String data) {
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("actionId")){
				return json.getInt("actionId");
			}
			return -1;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return -1;
	}

	abstract public PluginBaseData parseData(String data);

	protected void parseData(JSONObject object) {
		if (object.has("actionId")) {
			try {
				actionId = object.getInt("actionId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	abstract public String toJson();

	protected String toJson(JSONObject object) {
		try {
			object.put("actionId", actionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}
}
