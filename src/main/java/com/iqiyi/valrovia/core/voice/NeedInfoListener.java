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
		// Sends the message at most once per owner. flag is set before sending, and requests
		// without a client env or with no info ids are ignored.
		if ((!this.owner.flag) && (this.owner.env != null) && (infoSetItem.infoIds != null) && (infoSetItem.infoIds.size() > 0)) {
			this.owner.flag = true;
			this.owner.messageHandler.sendMessage(this.owner.input, this.owner.env, this.owner.messageHandler.player, this.owner.messageHandler.config, infoSetItem.infoIds, this.callback);
		}
	}
}
