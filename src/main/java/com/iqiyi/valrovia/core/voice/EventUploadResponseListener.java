/*
 * A Volley success listener that only logs the JSON response under the "MessageHandler" tag.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;

import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class EventUploadResponseListener implements Response.Listener<JSONObject> {
	final MessageHandler handler;

	EventUploadResponseListener(MessageHandler messageHandler) {
		this.handler = messageHandler;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		LogUtils2.logDebugJson("MessageHandler", jsonObject);
	}
}
