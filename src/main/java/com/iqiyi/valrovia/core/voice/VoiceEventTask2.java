/*
 * A Runnable that delivers one recognizer VoiceResult to the engine's onVoiceEvent, on whichever
 * thread runs the task.
 */
package com.iqiyi.valrovia.core.voice;

import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;

class VoiceEventTask2 implements Runnable {
	final VoiceEngine owner;
	final IAudioSpeechRecognizer.VoiceResult result;

	VoiceEventTask2(VoiceEngine owner, IAudioSpeechRecognizer.VoiceResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		this.owner.onVoiceEvent(this.result);
	}
}
