/*
 * Defines the int message ids that the player core sends up to the business logic layer. Most ids
 * are built by adding 1 or 2 to an earlier constant, starting from VIDEO_SIZE_CHANGED = 4097, and
 * a few are literals that resume where another chain ended. Traced through, the values cover 4097
 * to 4191 with no repeats and no gaps. Because source order differs from numeric order, check any
 * new id against the whole set, not just the line above it.
 */
package org.velreren.android.corejar.common;

/**
 * 该类记录播放器核心层向逻辑业务层发送的消息
 */
public class PlayerLogicControlEventId {

	/**
	 * Base of the range. The chain below adds 1 per line, so EVENT_MOVE_APP_TO_BACKGROUND comes
	 * out at 4116 and MSG_MPS_END at 4121.
	 */
	public static final int VIDEO_SIZE_CHANGED = 4097;
	public static final int VIDEO_ONPREPARE = VIDEO_SIZE_CHANGED + 1;
	public static final int VIDEO_SEEKBAR_COMPLETE = VIDEO_ONPREPARE + 1;
	public static final int VIDEO_ONBUFFER = VIDEO_SEEKBAR_COMPLETE + 1;
	public static final int VIDEO_ONERROR = VIDEO_ONBUFFER + 1;
	public final static int EVENT_COMPLETION = VIDEO_ONERROR + 1;
	public final static int VIDEO_CACHE_PAUSE = EVENT_COMPLETION + 1;
	public static final int VIDEO_CACHE_PLAYER = VIDEO_CACHE_PAUSE + 1;
	public final static int EVENT_PLAY_FROM_BAIDUSEARCH = VIDEO_CACHE_PLAYER + 1;
	public final static int EVENT_CLIENT_TYPE = EVENT_PLAY_FROM_BAIDUSEARCH + 1;
	public final static int EVENT_BACK_DATA_STR = EVENT_CLIENT_TYPE + 1;
	public final static int EVENT_SHOW_LOADING_BAR = EVENT_BACK_DATA_STR + 1;
	public final static int EVENT_DISMISS_LOADING_BAR = EVENT_SHOW_LOADING_BAR+1;
	public final static int EVENT_DOWNLOAD_APP = EVENT_DISMISS_LOADING_BAR + 1; // 处理 downloadApp 业务
	public final static int EVENT_PLAY_FROM_BAIDUINAPPSEARCH = EVENT_DOWNLOAD_APP + 1;
	public final static int EVENT_START_SOMEONE = EVENT_PLAY_FROM_BAIDUINAPPSEARCH + 1;
	public final static int EVENT_START_MORE = EVENT_START_SOMEONE + 1;
	public final static int EVENT_START_LOGIN = EVENT_START_MORE + 1;
	public final static int EVENT_CHANGE_PWD = EVENT_START_LOGIN + 1;
	public final static int EVENT_MOVE_APP_TO_BACKGROUND = EVENT_CHANGE_PWD + 1;
	public final static int MSG_MPS_PREPARING = EVENT_MOVE_APP_TO_BACKGROUND+1;
	public final static int MSG_MPS_PREPARED = MSG_MPS_PREPARING + 1;
	public final static int MSG_MPS_PLAYING_MOVIE = MSG_MPS_PREPARED + 1;
	public final static int MSG_MPS_COMPLETE = MSG_MPS_PLAYING_MOVIE + 1;
	public final static int MSG_MPS_END = MSG_MPS_COMPLETE + 1;
	/**
	 * MSG_END_WAITING is 4121 + 2 = 4123, and MSG_ON_WAITING, declared after it, is 4122.
	 * MSG_ON_BITSTREAM_CHANGING continues from 4123 as 4124.
	 */
	public final static int MSG_END_WAITING = MSG_MPS_END + 2;
	public final static int MSG_ON_WAITING = MSG_MPS_END + 1;
	public final static int MSG_ON_BITSTREAM_CHANGING = MSG_END_WAITING + 1;
	public final static int MSG_ON_BITSTREAM_CHANGED = MSG_ON_BITSTREAM_CHANGING + 1;
	public final static int MSG_ON_VIDEO_RENDER_AREA_CHANGED = MSG_ON_BITSTREAM_CHANGED + 1;
	public final static int MSG_CUPID_CORNER_AD = MSG_ON_VIDEO_RENDER_AREA_CHANGED + 1;
	public final static int MSG_MPS_AD_PLAYING = MSG_CUPID_CORNER_AD + 1;
	public final static int MSG_CORE_PLAYER_SUBTITLEUPDATE = MSG_MPS_AD_PLAYING + 1;
	public final static int MSG_CORE_PLAYER_SUBTITLEUCHANGED = MSG_CORE_PLAYER_SUBTITLEUPDATE + 1;
	public final static int MSG_AD_SHOW = MSG_CORE_PLAYER_SUBTITLEUCHANGED + 1;
	public static final int MSG_ON_ERROR = MSG_AD_SHOW + 1;
	public static final int MSG_PAUSE_AD_ITEM = MSG_ON_ERROR + 1;
	public static final int MSG_CORNER_AD_ITEM = MSG_PAUSE_AD_ITEM + 1;
	public static final int MSG_RENDER_AD_ITEM = MSG_CORNER_AD_ITEM + 1;
	public static final int MSG_RATE_AD_ITEM = MSG_RENDER_AD_ITEM + 1;
	public static final int MSG_BANNER_CACHE_AD_ITEM = MSG_RATE_AD_ITEM + 1;
	public static final int MSG_BANNER_EPISODE_AD_ITEM = MSG_BANNER_CACHE_AD_ITEM + 1;
	/**
	 * The +2 skips 4139 after MSG_BANNER_EPISODE_AD_ITEM (4138), giving 4140. The skipped 4139
	 * goes to EVENT_PROGRESS_UPDATE further down.
	 */
	public final static int MSG_MRAID_AD_ITEM = MSG_BANNER_EPISODE_AD_ITEM + 2;
	public final static int MSG_NEXT_AD_ITEM = MSG_MRAID_AD_ITEM + 1;
	// 广告响应后的回调结果
	public final static int MSG_AD_BACK_INFO = MSG_NEXT_AD_ITEM + 1;
	// player callback 调用 OnCompletion 回调
	public final static int MSG_PLAYER_CALLBACK_ONCOMPLETION = MSG_AD_BACK_INFO + 1;
	// 播放更多的位置
	public final static int PLAYER_EVENT_START_MORE = MSG_PLAYER_CALLBACK_ONCOMPLETION + 1;
	// 查看相关的位置
	public final static int PLAYER_EVENT_START_SOMEONE = PLAYER_EVENT_START_MORE + 1;
	// 下载推荐应用
	public final static int PLAYER_EVENT_DOWNLOAD_APP_RECOMMENT = PLAYER_EVENT_START_SOMEONE + 1;
	//第三方的直播回看需要吊起游戏中心详情页
	public final static int PLAYER_EVENT_SHOW_APP_DETAIL_IN_GAMECENTER = PLAYER_EVENT_DOWNLOAD_APP_RECOMMENT+1;
	//第三方直播时进度条屏蔽快进时尝试看提示
	public final static int PLAYER_EVENT_TRYSEE = PLAYER_EVENT_SHOW_APP_DETAIL_IN_GAMECENTER+1;
	/**
	 * This is 4149, the end of a chain that puts the PLAYER_EVENT ids at 4144 to 4148. Those ids
	 * differ from EVENT_START_SOMEONE (4112) and EVENT_START_MORE (4113).
	 */
	public final static int EVENT_OUTSITE_CLICK_PLAYER = PLAYER_EVENT_TRYSEE+1;
	//播放进度的刷新
	public final static int EVENT_PROGRESS_UPDATE = MSG_BANNER_EPISODE_AD_ITEM + 1;
	public final static int EVENT_CAST_DEVICE_POP_FEEDBACK = EVENT_OUTSITE_CLICK_PLAYER+1;
	public final static int MSG_PREPARE_AD_TIME_OUT = EVENT_CAST_DEVICE_POP_FEEDBACK+1;
	/**
	 * 播放器与分享的合作
	 */
	public final static int EVENT_PLAYER_COORPERATION_WITH_SHARE = MSG_PREPARE_AD_TIME_OUT + 2;
	/**
	 * Takes 4152, the gap left between MSG_PREPARE_AD_TIME_OUT (4151) and the share id above,
	 * which is 4151 + 2 = 4153. The cinema ticket id continues from share as 4154.
	 */
	public final static int EVENT_PLAYER_COORPERATION_WITH_APPSTORE = MSG_PREPARE_AD_TIME_OUT + 1;
	// 登录控制与播放的通信
	public final static int EVENT_PLAYER_COORPERATION_WITH_USER = 4157;
	// 播放器与搜索切换模块导致锁的控制
	public final static int EVENT_PLAYER_COORPERATION_WITH_SEARCH = EVENT_PLAYER_COORPERATION_WITH_USER + 1;
	// 播放器与杜比模块相互通信
	public final static int EVENT_PLAYER_DOLBY_CHANGING = EVENT_PLAYER_COORPERATION_WITH_SEARCH + 1;
	// 播放器与声道模块相互通信
	public final static int EVENT_PLAYER_LANGUAGE_CHANGING = EVENT_PLAYER_DOLBY_CHANGING + 1;
	// 播放器与电影票模块相互通信
	public final static int EVENT_PLAYER_COORPERATION_WITH_CINEMA_TICKET = EVENT_PLAYER_COORPERATION_WITH_SHARE + 1;
	/**
	 * Literal 4164 comes just after EVENT_PLAYER_PINGBACK_BIGCORE (4163). ROUTER, SHOW, PROP,
	 * MSG_ON_LOADINGHIDE and READ then run from 4165 to 4169.
	 */
	public final static int EVENT_PLAYER_COORPERATION_WITH_PAOPAO = 4164;
	// 播放器与roter播放的通信
	public final static int EVENT_PLAYER_COORPERATION_WITH_ROUTER = EVENT_PLAYER_COORPERATION_WITH_PAOPAO + 1;
	
	public final static int EVENT_PLAYER_COORPERATION_WITH_SHOW = EVENT_PLAYER_COORPERATION_WITH_ROUTER + 1;
	
	public final static int EVENT_PLAYER_COORPERATION_WITH_PROP = EVENT_PLAYER_COORPERATION_WITH_SHOW + 1;
	public final static int MSG_ON_LOADINGHIDE = EVENT_PLAYER_COORPERATION_WITH_PROP + 1;
	
	//播放器与播客播放的通信
	public final static int EVENT_PLAYER_COORPERATION_WITH_READ = MSG_ON_LOADINGHIDE + 1;
	//杜比音效切换 上报
	public final static int EVENT_PLAYER_DOLBY_CHANGED = EVENT_PLAYER_LANGUAGE_CHANGING + 1;
	//语言切换 上报
	public final static int EVENT_PLAYER_LANGUAGE_CHANGED = EVENT_PLAYER_DOLBY_CHANGED + 1;
	/**
	 * This is 4163, the end of a chain: user 4157, search 4158, dolby and language changing 4159
	 * and 4160, their changed reports 4161 and 4162.
	 */
	public final static int EVENT_PLAYER_PINGBACK_BIGCORE = EVENT_PLAYER_LANGUAGE_CHANGED + 1;
	// player callback 调用 直播部分 OnInfo 回调
	public final static int EVENT_PLAYER_LIVE_CALLBACK = 4171;
	// 直播部分 直播底半播放器控制
	public final static int EVENT_PLAYER_LIVE_CONTROLL_CALLBACK = EVENT_PLAYER_LIVE_CALLBACK + 1;
	/**
	 * The cinema ticket id is 4154, so this is 4155 and the ban variant is 4156, one below the
	 * literal 4157 used for the user id.
	 */
	public final static int EVENT_PLAY_LOGIC_VIP_STATE_SECURE_CHECK_VIP = EVENT_PLAYER_COORPERATION_WITH_CINEMA_TICKET + 1;
	public final static int EVENT_PLAY_LOGIC_VIP_STATE_SECURE_CHECK_VIP_BAN = EVENT_PLAY_LOGIC_VIP_STATE_SECURE_CHECK_VIP + 1;
	/**
	 * Literal 4175. The live callbacks sit at 4171 and 4172, and MSG_VIEWPOINT_DATA_READY (4173)
	 * and MSG_COMMON_OVERLAY_DATA_READY (4174) are declared after this line but fall below it.
	 */
	public final static int MSG_COMMON_OVERLAY_NEW_DATA_READY = 4175;
	public final static int MSG_COMMON_OVERLAY_DATA_READY = EVENT_PLAYER_LIVE_CONTROLL_CALLBACK + 2;
	public final static int MSG_VIEWPOINT_DATA_READY = EVENT_PLAYER_LIVE_CONTROLL_CALLBACK + 1;

	// 点击图标的打点事件
	public final static int EVENT_PLAYER_CLICK_JUMP_SECOND_PAGE = 4170;

	/**
	 * This is 4175 + 2 = 4177, and EVENT_PLAYER_ON_AD_PREPARED, declared next, fills 4176. The
	 * reward dialogs and the simple player then take 4178 to 4180.
	 */
	public final static int EVENT_PLAYER_AD_REGISTRATION = MSG_COMMON_OVERLAY_NEW_DATA_READY + 2;
	//前后贴片得到广告信息并初始化完成信息
	public final static int EVENT_PLAYER_ON_AD_PREPARED = MSG_COMMON_OVERLAY_NEW_DATA_READY + 1;
	public final static int EVENT_PLAYER_SHOW_REWARD_DIALOG = EVENT_PLAYER_AD_REGISTRATION + 1;
	public final static int EVENT_PLAYER_DISMISS_REWARD_DIALOG = EVENT_PLAYER_SHOW_REWARD_DIALOG + 1;
	public final static int EVENT_PLAYER_ENTER_SIMPLE_PLAYER = EVENT_PLAYER_DISMISS_REWARD_DIALOG + 1;
	//评级视频是否开启
	public final static int EVENT_PLAYER_VIDEO_GRADE_PLAY_START = EVENT_PLAYER_ENTER_SIMPLE_PLAYER + 1;
	public final static int EVENT_PLAYER_VIDEO_VR_PLUGIN = EVENT_PLAYER_VIDEO_GRADE_PLAY_START + 1;
	public final static int EVENT_PLAYER_VIDEO_DOBLY_CALLBACK = EVENT_PLAYER_VIDEO_VR_PLUGIN + 1;
	//vr插件安装
	public final static int EVENT_PLAYER_VIDEO_VR_PLUGIN_INSTALL = EVENT_PLAYER_VIDEO_DOBLY_CALLBACK + 1;
	//react申请做圈主
	public final static int EVENT_APPLY_CIRCLE_MASTER = EVENT_PLAYER_VIDEO_VR_PLUGIN_INSTALL + 1;
	/**
	 * This is 4186. From grade play at 4181 the chain adds 1 per line up to
	 * EVENT_PLAYER_VIDEO_CACHE_DELET = 4191, the largest id here.
	 */
	public final static int EVENT_PLAYER_VIDEO_NATIVE = EVENT_APPLY_CIRCLE_MASTER + 1;
	//收藏走原生
	public final static int EVENT_PLAYER_COORPERATION_WITH_FAVOR = EVENT_PLAYER_VIDEO_NATIVE + 1;
	//截屏
	public final static int EVENT_PLAYER_CAPTURE_VIDEO = EVENT_PLAYER_COORPERATION_WITH_FAVOR + 1;
	//Decoder视频解码处理时间
	public final static int EVENT_PLAYER_VIDEO_DECODER_START = EVENT_PLAYER_CAPTURE_VIDEO + 1;
	//缓存视频播放被命中
	public final static int EVENT_PLAYER_VIDEO_CACHE_HIT = EVENT_PLAYER_VIDEO_DECODER_START+1;
	//删除一个缓存视频
	public final static int EVENT_PLAYER_VIDEO_CACHE_DELET = EVENT_PLAYER_VIDEO_CACHE_HIT+1;

}
