package org.velreren.android.coreplayer;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;

/**
 * AndroidSystemPlayer 播放器控制接口和方法 包含设置播放视频路径，设置监听器，取出配置，释放资源
 */

public interface ISystemMediaPlayerController  extends MediaController.MediaPlayerControl{
	/**
	 * 设置视频URI，用于播放本地视频
	 * 
	 * @param path
	 * 
	 **/
	public void setVideoPath(String path);


	/**
	 * 视频播放结束监听器
	 * 
	 * @param listener
	 * 
	 **/
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

	/**
	 * 视频播放异常监听器
	 * 
	 * @param listener
	 * 
	 **/
	public void setmOnErrorListener(MediaPlayer.OnErrorListener listener);

	/**
	 * 视频播放前准备完成时的监听器
	 * 
	 * @param listener
	 * 
	 **/
	public void setmOutOnPreparedListener(MediaPlayer.OnPreparedListener listener);

	/**
	 * 释放资源
	 * 
	 * @param clearTargetState
	 * 
	 **/
	public void release(boolean clearTargetState);
	
	/**
	 * 获取插放器View
	 */
	public View getVideoView();


}
