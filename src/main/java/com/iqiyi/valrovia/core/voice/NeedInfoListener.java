package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

import app.info.model.InfoSetItem;

class NeedInfoListener implements MessageHandler.NeedInfoListener {
	final ContentValueCallback owner;
	final ValueCallback callback;

	NeedInfoListener(ContentValueCallback contentValueCallback, ValueCallback callback) {
		this.owner = contentValueCallback;
		this.callback = callback;
	}

	@Override
	public void onNeedInfo(InfoSetItem infoSetItem) {
		// Sends the message at most once per owner. handled is set before sending, and requests
		// without a client env or with no info ids are ignored.
		if ((!this.owner.handled) && (this.owner.clientEnv != null) && (infoSetItem.infoIds != null) && (infoSetItem.infoIds.size() > 0)) {
			this.owner.handled = true;
			this.owner.handler.sendMessage(this.owner.inputMessage, this.owner.clientEnv, this.owner.handler.player, this.owner.handler.config, infoSetItem.infoIds, this.callback);
		}
	}
}
