/*
 * Defines the before, execute and after steps that player messages implement.
 */
package org.teldetix.video.playermanager.message;

public interface IMessage {
	/**
	 * 消息执行前
	 */
	void beforeExecute();

	/**
	 * 消息执行
	 */
	void execute();

	/**
	 * 消息执行后
	 */
	void afterExecute();
}
