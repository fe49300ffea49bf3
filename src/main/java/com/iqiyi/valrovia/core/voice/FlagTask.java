/*
 * A Runnable that passes its stored flag to VoiceEngine.applyConversationEnabled for its engine,
 * on whichever thread runs it.
 */
package com.iqiyi.valrovia.core.voice;

class FlagTask implements Runnable {
	final VoiceEngine owner;
	final boolean enabled;

	FlagTask(VoiceEngine owner, boolean enabled) {
		this.owner = owner;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		VoiceEngine.applyConversationEnabled(this.owner, this.enabled);
	}
}
