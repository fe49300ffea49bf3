package org.velreren.android.coreplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerSettings;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.nativemediaplayer.VideoScale;

import org.velreren.android.corejar.common.model.ADCommand;
import org.velreren.android.corejar.common.model.BitStream;
import org.velreren.android.corejar.model.PlayerObjectForBigCore;

/**
 * Playback control for the core player. Because it extends MediaController.MediaPlayerControl,
 * implementers must also supply the inherited start, pause, seekTo(int), getDuration and buffer
 * queries alongside the methods below.
 */
public interface IMediaContorl extends MediaController.MediaPlayerControl
{
	public int getVRMode();
	public boolean isVRMode();
	public boolean isVRSource();
	/**
	 * 这里是预留余地的接口 ,因为当前版本中没有用到软解，预留作用，
	 * when painting HW video，let inner player to render video at the given
	 * area
	 * 
	 * @param renderRectBundle
	 * 
	 **/
	public void setHWVideoRenderArea(Bundle renderRectBundle);

	/**
	 * set mute or not
	 * 
	 * @param ismute
	 *            is mute
	 * 
	 */
	public void SetMute(boolean ismute);

	/**
	 * 初始化内核，创建播放实例 发生异常时需抛出PlayerException
	 * 
	 * @param settings
	 *            设置加密参数、cupid广告参数
	 * @param userinfo
	 *            用户信息对象，包含vip信息
	 * @param data
	 * **/
	public void initPlayer(MctoPlayerSettings settings,
			MctoPlayerUserInfo userinfo, String data);

	/**
	 * Sleep Player
	 */
	public void SleepPlayer();

	/**
	 * Wakeup Player
	 */
	public void WakeupPlayer();

	/**
	 * 清理播放实例 发生异常时不能抛出任何异常，只能做异常统计、异常上报
	 * */
	public void clear();

	/**准备播放一个视频
	 * @param iscache 是否离线，对直播流无意义
	 * @param starttime mseconds 准备播放这个视频的时候需要指定开始播放的开始偏移时间
	 * @param endtime mseconds 准备播放这个视频的时候需要制定结尾播放的结束时间如果整个视频播放就给个0
	 * @param pausetime mseconds开始播放的时候暂停时间 给个0 ，代表直接开始播放
	 * @param url  视频数据来源
	 * */
	public void onLivePrepareVideo(boolean iscache,long starttime,long endtime,long pausetime,String url);
	/**
	 * 启动直播控制能用的节目单
	 * */
	public void onLiveControllerPrepare();
	/**
	 * 获取直播视频的当前播放时间
	 * */
	public long getLiveCurrentTime();
	/**
	 * 获取epg服务器上的时间
	 * */
	public long getEPGServerTime();
	/**
	 * 设置当前状态的实时控制状态livecan
	 * */
	public void setLiveStatus(int livecan, int lastshiftimestatus);
	/**
	 * 播放到客户端的时间
	 * */
	public int getBufferLength();
	
  /**
   * 启动播放 如果有播放服务器上没有返回视频音视频数据则抛出异常PlayerException
   * **/
	public void startVideo();

	/**
	 * 设置视频数据和控制的界面，在initVideo()前调用
	 * 
	 * @param videoSurface
	 *           Surface to display video
	 * 
	 */
	public void changeWindow(SurfaceView videoSurface, int screenWidth,
			int screenHeight);
	
	/**重置播放界面
	 * */
	public void resetWindow();

	/**
	 * Get all audio track names and language
	 * 
	 * @return audio tracks
	 */
	public MctoPlayerAudioTrackLanguage[] getAudioTracks();

	/**
	 * Get current audio track
	 * 
	 * @return audio track
	 */
	public MctoPlayerAudioTrackLanguage getCurrentAudioTrack();

	/**
	 * Set current audio track
	 * 
	 * @param audiotrack
	 *            audio track
	 */
	public void switchAudioStream(MctoPlayerAudioTrackLanguage audiotrack);

	/**
	 * 设置加载网络到设备的时候通知接口
	 * */
	public void setOnBufferingUpdateListener(
			MediaPlayer.OnBufferingUpdateListener listener);

	/**
	 * 播放结束的回调
	 * */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

	/**
	 * 播放过程中的出现错误的回调
	 * */
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener);

	/**
	 * 播放过程中的信息回调
	 * */
	public void setOnInfoListener(MediaPlayer.OnInfoListener listener);

	/**
	 * 视频准备播放好了的回调
	 * */
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

	/***
	 * 进度设置完成
	 * */
	public void setOnSeekCompleteListener(
			MediaPlayer.OnSeekCompleteListener listener);

	/**
	 * 视频大小有变化的回调
	 * */
	public void setOnVideoSizeChangedListener(
			MediaPlayer.OnVideoSizeChangedListener listener);
	
	/**
	 * Overloads the inherited no-argument pause(), so implementers must provide both.
	 */
	public	void pause(boolean a);
	public void startLoad();
	public void stopLoad();
	public void stopPlayback(boolean a);
	public void release(boolean a);
	/**
	 * Takes a long millisecond position and overloads the inherited seekTo(int). A call with an
	 * int argument resolves to the inherited one, not this one.
	 */
	public void seekTo(long msec);
	
	/**
	 * Passes a numeric command with a string argument through to the player and returns its string
	 * reply.
	 */
	public String invokeQYPlayerCommand(int command,String argument);
	public void SetLiveMessage(int command, String url);
	// 获取秒杀广告总时长
	public int getAdsTimeLength();
	/**获取 json 数据，即PSDK请求返回的数据
	 * @return json 
	 */
	public String GetMovieJSON();
	/**
	 * 设置音量 android Demo 调用
	 * */
	public void setVolume(int maxvolume, int volume);
	/**
	 * 获取码流
	 * @param urls php接口请求的是一个视频列表，列表包含两个地址，在python中，需要调用这个mto接口传入地址，获取到的是一个码流的集合 注意是在播出之前调用，不要在OnPrepare之后调用，会崩溃。
	 * @return BitStream[]
	 */
	BitStream[] GetBitStreams(MctoPlayerAudioTrackLanguage urls);

	  /**
	   * 获得播放器当前的码流，在OnPrepare之后调用,calling before playing would cause crash.
	   * @return return current bitStream;
	   */
	  BitStream GetCurrentBitStream();

	  /**
	   * 获得可用的字层的语言集合
	   * @return  return all subtitle language codes.
	   */
	  int[] GetSubtitleLanguages();

	  /**
	   * 获得当前使用的字层的语言
	   * @return current subtitle language;
	   */
	  int GetCurrentSubtitleLanguage();

	  /**
	   * @param language -  0：中文简体;  1：中文繁体;  2：英文; 3：无字层
	   */
	  void SwitchSubtitle(int language);

	  void SetVideoScale(VideoScale videoScale);

	  void Login(MctoPlayerUserInfo userInfo);

	  void Logout();
	  
	  /**
	   * Two overloads take either a plain path or a PlayerObjectForBigCore. A bare null argument
	   * is ambiguous between them and needs a cast.
	   */
	  void setVideoPath(String path);
	  
	  void setVideoPath(PlayerObjectForBigCore playObj);
	  
	  void setRenderEffect(int type);
	  int getViewWidth();
	  int getViewHeight();
	  
	  void needSkipDestroyTexture(boolean skip);

	  void setSpeedType(int type);

	  View getVideoView();
	  
	  /**
	   * 兼容big core播放器新增接口
	   * **/
	  String adCommand(final ADCommand option, final String param);
	  public void changeRate(final int rate);
	  public MctoPlayerVideoInfo getVideoInfo();
	  void setGyroEnable(boolean gyroEnable);
	  void seZoom(int zoomValue);
	  public void setNextMovieInfo(MctoPlayerMovieParams param, Context context);
	  /**
	   * Takes height before width, the reverse of changeWindow(surface, width, height). Swapping
	   * them gives transposed dimensions. The two-argument overload below keeps the same
	   * height-first order.
	   */
	  public void setVideoViewSize(int height, int width, boolean isFullscreen);
	  public void autoSkipChange(boolean isHeadActive);
	  public String getVersion();
	  public void setVideoViewSize(int height, int width);
}
