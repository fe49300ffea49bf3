/*
 * Delivers wakeup events on a given looper. Message 1 sets the manager's enabled flag to whether
 * any wakeup words exist, then calls onWakeup on each non-null listener; all other messages are
 * ignored.
 */
package com.iqiyi.valrovia.core.voice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class VoiceStateHandler extends Handler {
	final WakeupManager owner;

	VoiceStateHandler(WakeupManager manager, Looper looper) {
		super(looper);
		owner = manager;
	}

	public void handleMessage(Message message) {
		if (message.what == 1) {
			owner.enabled = !owner.wakeupWords.isEmpty();
			for (WakeupManager.WakeupListener listener : owner.listeners) {
                if(listener != null) {
                    listener.onWakeup();
                }
			}
		}
	}
}
