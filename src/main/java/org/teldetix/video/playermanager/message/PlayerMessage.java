/*
 * Supplies empty before and after hooks so subclasses need only implement execute.
 */
package org.teldetix.video.playermanager.message;

/**
 * <p/>
 * mediaControl 播放消息
 */
public abstract class PlayerMessage implements IMessage {
	@Override
	public void beforeExecute() {

	}

	@Override
	public void afterExecute() {

	}

}
