/*
 * Static playback helpers that keep no state of their own. One sets the start and end times of the
 * current video in the per-id CurrentVideoPlayStats, reading the skip preference, the history
 * position and the video info. The others test whether a URL is local, look up a rate or a router
 * in a list, and map a rate code to a label. Header, footer and duration strings are multiplied by
 * 1000 before use.
 */
package org.teldetix.video.playlogic;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;

import java.util.List;
import java.util.Locale;

import org.teldetix.video.data.VideoPlayerExtraInfo;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.player.CurrentVideoPlayStats;
import org.teldetix.video.player.PlayerDataCenter;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.plugin.router.RouterData;
import org.velreren.android.coreplayer.utils.TraceUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;

/**
 * 【播放逻辑】提供不包含业务的辅助方法
 * 
 */
public class PlayLogicAssistant
{
	/**
	 * 初始化影片当前播放的起始和结束时间
	 * 
	 * @param videoInfo
	 */
	public static void initPlayStarAndEndTime(int id, PlayerVideoInfo videoInfo, int durationFinal)
	{
		// The trace section opened here is closed at the end of the method even when videoInfo is
		// null, so both calls stay paired.
		TraceUtils.beginSection("PlayLogicAssistant.initPlayStarAndEndTime");
		if (videoInfo != null)
		{
			VideoPlayerExtraInfo videoPlayerExtraInfo=PlayerDataCenter.getInstance(id).getVideoPlayerExtraInfo();
			DebugLog.d("qiyippsplay", "fix video start and end time");
			CurrentVideoPlayStats currentVideoPlayStats = CurrentVideoPlayStats.getInstance(id);
			
			//用户选择了按照片头片尾跳过设置
			if (!"-1".equals(SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext,
					"KEY_SETTING_SKIP", "-1")))
			{
				// Reached when the KEY_SETTING_SKIP preference holds anything other than its
				// default "-1".
				DebugLog.d("qiyippsplay", " user skip header and footer ");

				String videoInfoStartTime = videoInfo.getStartTime();
				String videoInfoEndTime = videoInfo.getEndTime();
				
				// 视频片头片尾时间信息
				int s_t = StringUtils.toInt(videoInfoStartTime, 0) * 1000;
				// Missing or non-numeric times become 0 through the default given to toInt; e.g. a
				// start of "90" gives 90000.
				int e_t = StringUtils.toInt(videoInfoEndTime, 0) * 1000;


				// 播放历史记录
				if (videoPlayerExtraInfo!=null){
					int historyPlayTime = (int)videoPlayerExtraInfo.getPlayTime();
					// The later of the header end and the history position wins: a header of 90000
					// and a history of 120000 give a start of 120000.
					if (s_t < historyPlayTime)
					{
						s_t = historyPlayTime;
					}
					DebugLog.d("qiyippsplay", " play record is ：", historyPlayTime);
				}

				DebugLog.d("qiyippsplay", " footer time is ：", e_t);
				// 从播放信息返回的当集总时长
				if (e_t <= 0)
				{
					// With no footer time, the full duration from the video info is used as the
					// end.
					String videoInfoDuration = videoInfo.getDuration();
					e_t = StringUtils.toInt(videoInfoDuration, 0) * 1000;
					DebugLog.d("qiyippsplay", " total time is ："+e_t);
				}
				// The end is stored here before the check below, which reads it back through
				// getEndTime.
				currentVideoPlayStats.setEndTime(e_t);

				// 播放时长获取的是否正常?
				if (durationFinal > 0
						&& (currentVideoPlayStats.getEndTime() < 1000 || currentVideoPlayStats
								.getEndTime() > durationFinal))
				{
					// When durationFinal is positive and the stored end is under 1000 or beyond
					// it, durationFinal replaces it; e.g. an end of 0 and a durationFinal of
					// 2400000 give 2400000.
					e_t = durationFinal;
					DebugLog.d("qiyippsplay", " fixed total time is ：", e_t);
				}

				
				currentVideoPlayStats.setStartTime(s_t);
				// An end of zero is not written again, so the value stored above stays.
				if (e_t > 0)
				{
					currentVideoPlayStats.setEndTime(e_t);
				}

				DebugLog.d("qiyippsplay", " header time is ：", StringUtils.toInt(videoInfoStartTime, 0) * 1000);
				DebugLog.d("qiyippsplay", " play start time is ：", s_t);
			}
			else
				// building with start time
			{
				DebugLog.d("qiyippsplay", " user didn't skip header and footer ");
				// Without skipping, the start is the history position, or 0 when there is no extra
				// info or the position is negative.
				int s_t = 0;
				
				int historyPlayTime =0;
				if (videoPlayerExtraInfo!=null){
					historyPlayTime = (int)videoPlayerExtraInfo.getPlayTime();
				}
				if (s_t < historyPlayTime){
					s_t = historyPlayTime;
				}
				currentVideoPlayStats.setStartTime(s_t);
				DebugLog.d("qiyippsplay", " play record is ：", historyPlayTime);
			}
		}
		TraceUtils.endSection();
	}

	/**
	 * 根据地址判断是不是本地播放
	 * 
	 * @param videoUrl
	 * @return
	 */
	public static boolean judgeIsLocalPlayByUrl(String videoUrl)
	{
		// Local means a content or file scheme or an absolute path, compared in lower case; an
		// empty or null URL gives false.
		if (!TextUtils.isEmpty(videoUrl))
		{
			String tmpLowerVideoUrl = videoUrl.toLowerCase(Locale.CHINA);
			if (tmpLowerVideoUrl.startsWith("content://") || tmpLowerVideoUrl.startsWith("file://")
					|| tmpLowerVideoUrl.startsWith("/"))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 当前码流是否支持
	 * @param currentRates
	 * @param videoRate
	 * @return
	 */
	public static boolean checkIsContain(List<PlayerRate> currentRates,int videoRate){
		// Matches on the rt field; a null list or no match gives false.
		boolean isContain = false;
		if (currentRates != null){
			for(PlayerRate rate : currentRates){
				if (rate.rt == videoRate){
					isContain = true;
					break;
				}
			}
		}
		return isContain;
	}
	
	public static int checkIsContainRouter(List<RouterData> routers, String deviceID){
		// Returns the index of the first router whose device ID equals deviceID, or -1 when the
		// list is empty, the ID is null or none match.
		int result = -1;
		if (StringUtils.isEmptyList(routers) || deviceID == null){
			return result;
		}
		for(int i=0; i<routers.size(); i++){
			RouterData data = routers.get(i);
			if (data.getDeviceID().equals(deviceID)){
				result = i;
				break;
			}
		}
		return result;
	}
	
	public static String getRouterRate(int playRate) {
		String rateStr = "";
		// Only the codes 4, 8, 16 and 128 map to labels; any other value gives an empty string.
		switch (playRate) {
		case 4:
			rateStr = "300";
			break;
		case 8:
            rateStr= "600";
            break;
        case 16:
            rateStr = "720P";
            break;
        case 128:
            rateStr = "jisu";
            break;
		}
		return rateStr;
	}

}
