/*
 * Plugin message with action id 50 whose JSON holds only actionId.
 */
package org.velreren.android.corejar.plugin.system;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;

public class SystemData extends PluginBaseData {

	public SystemData(){
		super(50);
	}
	
	@Override
	public PluginBaseData parseData(String data) {
		JSONObject json = null;
		try {
			// Malformed JSON is logged and skipped, leaving actionId as it was while still
			// returning this.
			json = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (json != null)
			super.parseData(json);

		return this;
	}

	@Override
	public String toJson() {
		JSONObject json = new JSONObject();

		return super.toJson(json);
	}

}
