/*
 * A Runnable that calls release() on its engine when run.
 */
package com.iqiyi.valrovia.core.voice;

class ReleaseTask2 implements Runnable {
	final VoiceEngine owner;

	ReleaseTask2(VoiceEngine owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.release();
	}
}
