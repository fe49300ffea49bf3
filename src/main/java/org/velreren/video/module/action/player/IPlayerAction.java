/*
 * Holds the integer codes that name player actions, as compile-time constants grouped by section
 * comments into realtime-stream, play, startup, internal and external blocks. Codes are written in
 * hex or decimal, and trailing comments give the decimal value of many hex codes; for example,
 * 0X1f4 is 500. Every value here is distinct, so each code maps back to one name. The decimal
 * blocks 101-108 and 201-235 do not overlap the hex codes, which begin at 0X1f4 (500).
 */
package org.velreren.video.module.action.player;

/**
 * Every field is a public static final int, so Java inlines the values into callers at compile
 * time, and changing one means rebuilding those callers.
 */
public final class IPlayerAction {
	/*
		实时拉流: (0X100 ~ 0X1ff)
	 */
	public static final int ACTION_NEW_SEARCH_DATA = 0X1f4; //500

	/**
	 * 0X1fc is 508; together with 0X1FA and 0X1FE declared further down, the codes 0X1fa to 0X1ff
	 * cover 506 to 511 with none skipped.
	 */
	public static final int ACTION_GET_AD_PLAYER_ID = 0X1fc;

	public static final int ACTION_GET_CUP_ID = 0X1fb;

	public static final int ACTION_GET_QIMO_CTYPE = 0X1fd;

    /**
     * From 0X321 (801) to 0X34A (842) every value is used exactly once, declared out of order,
     * with 0X334 (820) and 0x348 (840) placed further down; the next unused value in this band is
     * 0X34B (843).
     */
    public static final int ACTION_ADX_AD_SWITCH_CHANGED = 0X33c;//828

	public static final int ACTION_NOITFY_EXITAPP = 0x33A;//826

	public static final int ACTION_HAS_PLAY_BEHAVIOR = 0X33B;//827
	public static final int ACTION_UPLOAD_AD_SWITCH_STATE = 0X336;//822
	public static final int ACTION_SHOW_EPISODE_VIEW_FOR_DLAN = 0X338;//824
	/**
	 * 0X330 and 0X331 are 816 and 817, filling the gap between 0X32F (815) and 0X332 (818).
	 */
	public static final int ACTION_SAVE_CUT_VIDEO = 0X330;
	public static final int ACTION_GET_CAST_VIDEO_LIST = 0X331;




	public static final int ACTION_GET_UPSTAIRS_PRELOAD_DATA = 0X345;//837
	public static final int ACTION_GET_VERTICAL_FRAGMENT = 0X343;//835
	public static final int ACTION_GET_CPU_PLATFORM = 0X344;//836
	public static final int ACTION_LOAD_VERTICAL_ENTRANCE_INFO = 0X342;//834



	public static final int ACTION_IS_PLAY_MOVIE_APP_LIFE_CYCLE = 0X341;//833
	public static final int ACTION_WEBVIEW = 0X337;//823
	public static final int ACTION_RELEASE_DRAINAGE_VIDEO_REQUEST  = 0x340;//832
	public static final int ACTION_SEND_PRELOAD_DRAINAGE_DATA  = 0X33F;//831
	public static final int ACTION_GET_DS_PLAYER_PAGE  = 0X33E;//830
	public static final int ACTION_GET_UPSTAIRS_FRAGMENT = 0x33D;//829
	/**
	 * 0X349 is 841, placed between 0x348 (840) and 0X34A (842).
	 */
	public static final int ACTION_SAVE_PLAY_SING_IN_ALERT_DATA = 0X349;

	public static final int ACTION_UPSTAIRS_CONVERT_DATA = 0X347;
	public static final int ACTION_LOAD_VERTICAL_SUIKE_ENTRANCE_INFO = 0X34A;
	public static final int ACTION_SET_UPSTAIRS_PRELOAD_DATA = 0X346;



	public static final int ACTION_GET_EPISODE_DATA = 0X325; //805
	public static final int ACTION_GET_SUBJECT_DATA = 0X326; //806
	public static final int ACTION_UPDATE_PLAY_DATA_CENTER = 0X327; //807
	public static final int ACTION_REQUEST_AUDIO_FOCUS = 0X328; //808
	public static final int ACTION_ABANDON_AUDIO_FOCUS = 0X329; //809
	public static final int ACTION_JUMP_TO_ADACTIVITY = 0X32A; //810
	public static final int ACTION_SET_QIMO_NULL = 0X32B; //811
	public static final int ACTION_GET_CURRENT_PLAY_POSITION = 0X32C; //812
	public static final int ACTION_UPDATE_VIDEO_AND_ALBULM_INFO = 0X32D; //813
	public static final int ACTION_GET_CURRENT_BATTERY_PERCENT = 0X32E; //814
	public static final int ACTION_GET_CURRENT_VIDEO_IS_LIVE = 0X32F; //815
	public static final int ACTION_GET_MOVIE_HALL_MESSAGE = 0X332; //818
	public static final int ACTION_CALL_SEEK_WINDOW = 0X333; //819
	public static final int ACTION_GET_AD_PLAY_STATUS = 0X335; //821


	public static final int ACTION_GET_IS_HAS_EPISODE_DATA = 0X339; //825
	public static final int ACTION_GET_STATUS_WH = 0X324; //804
	public static final int ACTION_GET_IS_HLS = 0X323;
	public static final int ACTION_GET_VIDEO_SOURCE = 0X321;
	public static final int ACTION_UN_ALLLOW_CHANGE_ORIENT = 0X322;
	public static final int ACTION_GET_MCTO_PLAYER_LOG = 0X1ff; //511



	/**
	 * 0X384 is 900, well above the 0X321-0X34A band.
	 */
	public static final int ACTION_GET_NEXT_DATA = 0X384;
	/*
		用户播放行为:(100 ~ 1ff)
	 */

	public static final int ACTION_PLAY_WITH_QIMO = 101;

	//播放带下载对象初始化
	public final static int ACTION_PLAY_WITH_DOWNLOAD_OBJECT = 102; //使用播放器子模块的对象进行播放

	/**
	 * Play codes are decimal, 101 to 108 with 104 unassigned, so 101 here is not 0X101 (257).
	 */
	public final static int ACTION_PLAY_USE_ACTIVITY = 103;

	public final static int ACTION_PLAY = 105;

	//消息总线播放（提前预加载）
	public final static int ACTION_PLAY_ADVANCE = 106;

	//消息总线播放（不预加载）
	public final static int ACTION_PLAY_NOPRELOAD = 107;

	//客户端埋点
	public final static int ACTION_PLAY_BEHAVIOR_RECORD = 108;


	/*
		播放器启动:(200 ~ 2ff)
	 */
	// 判断是否支持硬解
	public static final int ACTION_IF_SUPPORT_HWDECODE = 201;

	// 获取Cupid的版本信息
	public static final int ACTION_GET_CUPID_VERSION = 202;

	//获取网络信息
	public static final int ACTION_GET_NETWORK_COMMON_PARAMS = 203;

	//获取当前播放内核
	public static final int ACTION_GET_CURRENT_CORE = 204;

	//判断是否是第三方呼起
	public final static int ACTION_IS_THIRD_PARTNER = 205;

	//获取第三方呼起版本
	public final static int ACTION_GET_THIRD_PARTNER_VERSION = 206;

	//获取第三方呼起来源
	public final static int ACTION_GET_THIRD_PARTNER_PLATFORM = 207;

	//获取第三方呼起参数一
	public final static int ACTION_GET_THIRD_PARTNER_SECURITY_CODE_ONE = 208;

	//获取第三方呼起参数二
	public final static int ACTION_GET_THIRD_PARTNER_SECURITY_CODE_TWO = 209;

	//增加判断小窗是否存在
	public final static int ACTION_IF_MINI_PLAYER_SHOWING = 211;
	// 恢复播放
	public final static int ACTION_RESUME_PLAYER = 212;

	// 获取上次码率
	public final static int ACTION_GET_LAST_BITSTREAM = 213;

	/**
	 * Startup codes run from 201 to 235 in decimal; 210 and 216 are not assigned.
	 */
	public final static int ACTION_SET_FROM_PLUGIN_ACTIVITY = 214;

	public final static int ACTION_GET_IS_PLAY_LAND = 215;

	public final static int ACTION_REWARD_DIALOG_DISMISS_RESUME_PLAYER = 217;

	public final static int ACTION_START_VIEW_TIME_COUNTING = 218;

	public final static int ACTION_STOP_VIEW_TIME_COUNTING = 219;

	// 获取用户播放码率
	public final static int ACTION_GET_USER_CHOSEN_RATE = 220;

	//设置用户播放码率
	public final static int ACTION_SET_USER_CHOSEN_RATE = 221;

	//获取片头片尾播放设置
	public final static int ACTION_IS_USER_SKIP_HEAD_AND_TAIL = 222;

	//暂停播放器
	public final static int ACTION_PAUSE_PLAYER = 223;

//热启预加载
	public final static int ACTION_PRELOAD = 224;

	/**
	 * 批量预加载数据
	 */
	public final static int ACTION_BATCH_PRELOAD = 228;
//热启动预加载
	public final static int ACTION_HOTPLAY_PRELOAD = 225;

//初始化新预加载播放器
	public final static int ACTION_PLAYER_INIT = 226;

//返回不同内核so文件路径
	public final static int ACTION_GET_LIB_PATH = 227;

	/**
	 * From 224 on, codes are declared out of numeric order (228 before 225, 232 before 230), so
	 * check the whole block before picking a value.
	 */
	public final static int ACTION_CHECK_FFMPEG_LIB_EXIST = 229;


	//判断核心是否正则下载
	public final static int ACTION_IS_CORE_DOWNLOADING = 232;


	//获取当前同层级视频的优选无损格式
	public final static int ACTION_GET_V_CODEC_ABILITY = 230;

	//获取当前同层级视频的优选无损格式(String)
	public final static int ACTION_GET_V_CODEC_ABILITY_STR = 235;

	//核心下载进度
	public final static int ACTION_GET_CORE_DOWNLOAD_PROGRESS = 231;


//获取视频格式
	public final static int ACTION_GET_VIDEO_EXTENSION = 233;


	/**
	 * 234 and 235 are the highest startup codes, so the next free value after this block is 236.
	 */
	public final static int ACTION_PRELOAD_WITH_REG_KEY = 234;

	/*
	播放器内部之间的Action
	 */
	public final static int ACTION_GET_INFO_FROM_PLAYER = 0X2bd;

	/**
	 * Internal player codes occupy 0X2bc to 0X2c8, which is 700 to 712, with all thirteen values
	 * used; 0X2be is 702.
	 */
	public final static int ACTION_SEND_COMMAND_TO_PLAYER = 0X2be;

	/**
	 * 0X2c8 is 712, the top of the internal block.
	 */
	public final static int ACTION_IS_FULLSCREEN = 0X2c8;

	public final static int ACTION_PUSH_PRELOAD_PLAYER_TAB = 0X2c7;
	/**
	 * 判断是否是支持h265
	 */
	public final static int ACTION_IS_SUPPORT_H265 = 0X2c3;

	/**
	 * 初始化当前播放器的一个状态
	 */
	public final static int ACTION_INIT_PLAYER_STATE = 0X2bc;

	/**
	 * 0X2bf is 703, between 0X2be (702) and 0X2c0 (704).
	 */
	public final static int ACTION_REGISTER_BLOCK = 0X2bf;

	public final static int ACTION_INIT_LOAD_PIC_MAP = 0X2c1;

	/**
	 * 返回当前播放器是否是横屏状态
	 */
	public final static int ACTION_IS_PLAY_LANDSCAPE = 0X2c0;

	/**
	 * 判断编码率是否支持h265
	 */
	public final static int ACTION_IS_RATE_SUPPORT_H265 = 0X2c5;

	/**
	 * 判断是否是支持杜比视界的格式
	 */
	public final static int ACTION_IS_SUPPORT_DOWNLOAD_DOLBYVISION = 0X2c6;

	/**
	 * 向播放初始化QISO库
	 */
	public final static int ACTION_INIT_QISO = 0X2C2;

	/**
	 * 获取对应码率下c265支持硬解的码率流
	 */
	 public final static int ACTION_GET_SUPPORT_H265_RATE_LIST = 0X2c4;

	/*
		播放器对外接口
	 */
	public final static int ACTION_IS_SUPPORT_HARDWARE_DECODE = 0X200;
	/**
	 * External codes start at 0X200 (512); 0X201 and 0X202 are 513 and 514, a get and set pair for
	 * the same hardware-decode switch.
	 */
	public final static int ACTION_GET_HARDWARE_DECODE_SWITCH = 0X201;
	public final static int ACTION_SET_HARDWARE_DECODE_SWITCH = 0X202;
	public final static int ACTION_DELIVER_ACTION_TRAFFIC_STATISTICS = 0X203; //截流统计action
	public final static int ACTION_GET_CODEC_INFO = 0X204; //获取编码格式
	/**
	 * 0X1FA (506) and 0X1FE (510) numerically belong to the 0X1f4-0X1ff run near the top, not to
	 * the 0X200 codes around them.
	 */
	public final static int ACTION_GET_SERVER_API_VERSION = 0X1FA; //获取api version
	public final static int ACTION_GET_PLAYER_CORE_INFO = 0X1FE; //获取playerCore info

	/**
	 * 0X261 is 609, between the big-core group (606-608) and 0X262 (610).
	 */
	public final static int ACTION_GET_PLAYING_AD_STATUS = 0X261; //获取正在播放的广告状态

	public final static int ACTION_GET_PLAYER_SDK_LOAD_LIB_LOG = 0X26E;

	public final static int ACTION_GET_COCOS_LIB_PATH = 0X259;

	//切大小核的下载
	public final static int ACTION_DOWNLOAD_BIGCORE_LIB = 0X25E;
	/**
	 * 0X25E, 0X25F and 0X260 are 606, 607 and 608, one consecutive group for the big-core library
	 * download.
	 */
	public static final int ACTION_DOWNLOAD_BIGCORE_IF_NEED = 0X260;
	public static final int ACTION_IS_BIGCORE_DOWNLOAD_SUCCESS = 0X25F;


	/**
	 * 0X26D is 621, next to 0X26E (622) declared above.
	 */
	public final static int ACTION_GET_PLAYER_SDK_LOG = 0X26D;

	public static final int ACTION_GET_HOT_START_PLAYER_STATUS = 0X262;

	public final static int ACTION_GET_LOCAL_VIDEO_LAST_FRAME = 0X26A;

	public final static int ACTION_IS_IN_PIP_MODE = 0X26B;

	//横屏观看加载视频到下载列表
	public final static int ACTION_NOTIFY_LANDSCAPE_DOWNLOAD_SUCCESS = 0x268;

	//添加退出小悬浮小窗的interface
	public final static int ACTION_CLOSD_LAST_PIP_ACTIVITY = 0x263;
	/**
	 * 0x263 to 0x269 are 611 to 617, all used, spread across the lines around here.
	 */
	public final static int ACTION_CAN_SHOW_APK_INSTALL_PAGE = 0x269;

	public final static int ACTION_GET_HARF_SCREEN_OUTSITE_URL = 0x264;
	/**
	 * 0x264 and 0x265 (612, 613) are the half-screen URL and tab-location pair.
	 */
	public final static int ACTION_GET_HARF_SCREEN_TAB_LOCATION = 0x265;

	public final static int ACTION_GET_DISPLAY_HEIGHT = 0x26C;


	/**
	 * 0x266 and 0x267 (614, 615) form an on/off pair.
	 */
	public final static int ACTION_SEND_YOUTH_MODEL_ON = 0x266; //发送开启青少年模式
	public final static int ACTION_SEND_YOUTH_MODEL_OFF = 0x267; //发送关闭青少年模式
	/**
	 * 0x334 is 820, which falls in the 0X321-0X34A band, not in the 0x259-0x27C group around it.
	 */
	public final static int ACTION_GET_HOT_PLAYER_FRAGMENT = 0x334; //获取热播页面的fragment，如果存在热播页面的话


	/**
	 * 0X270 to 0X278 are 624 to 632, all used.
	 */
	public static final int ACTION_OBSERVER_PLAY_TIME = 0X270;
	public static final int ACTION_YOUTH_SET_PASSWORD = 0X271;
	public static final int ACTION_YOUTH_VERIFY_PASSWORD = 0X272;
	public static final int ACTION_TRANSFER_VERTICAL_INFO_BY_SEARCH = 0X273;
	//普通窗口和窗口全屏播放接口
	public static final int ACTION_UNIVERSAL_PAUSE = 0X274;
	/**
	 * 0X274 and 0X275 (628, 629) are a pause/start pair.
	 */
	public static final int ACTION_UNIVERSAL_START = 0X275;
	//横屏观看
	public static final int ACTION_IS_FULL_SCREEN_PLAYING = 0X276;
	public static final int ACTION_CHANGE_SCREEN_ORIENTATION = 0X277;
	public static final int ACTION_OBSERVER_PLAY_TIME_WITH_TAG = 0X278;
	/**
	 * 0x26F is 623, just below 0X270 (624).
	 */
	public static final int ACTION_LOAD_HCDNLIVENET = 0x26F;

	/**
	 * 0x279 to 0x27C are 633 to 636, so 0x27C is the highest code in the 0x2xx external group.
	 */
	public static final int ACTION_IS_CLEAN_MODE = 0x27C;
	public static final int ACTION_IS_SKIP_TITLE = 0x279;
	public static final int ACTION_IS_SKIP_TAIL = 0x27A;
	public static final int ACTION_IS_PLAYING_AUDIO = 0x27B;
	/**
	 * 0x348 is 840, part of the 0X321-0X34A band, between 0X347 (839) and 0X349 (841).
	 */
	public static final int ACTION_INIT_QIMO = 0x348;


}
