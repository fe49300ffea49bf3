/*
 * Contract for an audio output clock: it converts frame timestamps to seconds, queues timestamped
 * audio data, and reports the playhead, next-frame and buffered times along with the requested
 * volume.
 */
package com.landerel.audiophonetest;

public interface AudioClock
{
	public long getNowLineTime();
	
	/** 播放头当前时间(秒为单位) */
	public double getNowSecondsTime();
	
	public void startAudioProcessing();
	
	/** 下一帧的时间(与nowLineTime比较可判断是否写入数据) */
	public long getNextFrameTime();
	
	public double getNextSecondsTime();
	
	public double convertFrameToSecondsTime(long pcktTime);
	
	public boolean enqueue(long timestamp, byte[] audioData);
	
	public void flush();
	
	public void close();
	
	public void setRequestedVolume(float volume);
	
	public float getRequestedVolume();
	
	public void setFrameTime(long timestamp, double localTime);
	
	/**音频缓冲的时间*/
	public long getBufferTime();
}
