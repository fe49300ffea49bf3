/*
 * Holds integer codes for where a play or page visit came from, for statistics reporting.
 * Top-level source codes (FROM_TYPE_*) sit beside second-level subtype codes. Subtype codes
 * restart at small numbers such as 1 to 4, so they only carry meaning when paired with their
 * top-level code. All fields are literal static finals, so Java copies their values into each
 * class that reads them; changing a number means recompiling those users too. One subtype,
 * FROM_TYPE_PUSH_MSG_SUBTYPE_PLAY, is a String rather than an int.
 */
package org.velreren.android.corejar.vvstatparam;

/**
 * It declares no methods, so implementing it only brings these constant names into scope.
 */
public interface VVStatParam {

	
	//playPageSource 默认值
	public final static int USER_DEFINE_DEFAULE_FROM = -100;
	
	
	/*业务相关***********************************************************************************************/
	
	/**
	 * 专辑页 图解
	 */
	public final static int FROM_TYPE_PLAY_ALBUM_SERIES = -101;

	/**
	 * 专辑页 泡泡
	 */
	public final static int FROM_TYPE_PLAY_PAOPAO_VIDEO_LIST = -100;
	
	/**
	 * 焦点图
	 */
	public final static int FROM_TYPE_FOCUS = 1;
	/**
	 * 专题
	 */
	public final static int FROM_TYPE_SPECIAL = 2;
	/**
	 * 分类
	 */
	public final static int FROM_TYPE_CATEGORY = 3;

	/**
	 * 搜索
	 */
	public final static int FROM_TYPE_SEARCH = 4;
	/**
	 * 记录
	 */
	public final static int FROM_TYPE_RECORD = 5;
	/**
	 * 选项
	 */
	public final static int FROM_TYPE_PLAY_EPISODE = 6;
	/**
	 * 分类詳情自動推薦
	 */
	public final static int FROM_TYPE_AUTO_RECMD = 7;
	/**
	 * 收藏
	 */
	public final static int FROM_TYPE_FAVOR = 8;
	/**
	 * 搜索建议
	 */
	public final static int FROM_TYPE_SEARCH_SUGGEST = 9;
	/**
	 * baidu
	 */
	public final static int FROM_TYPE_BAIDU_SEARCH_APP = 10;
	/**
	 * 排行榜
	 */
	public final static int FROM_TYPE_TOP = 11;
	/**
	 * 下载
	 */
	public final static int FROM_TYPE_DOWNLOAD = 12;
	/**
	 * 连续播放
	 */
	public final static int FROM_TYPE_CONTINUE = 13;
	/**
	 * 微信
	 */
	public final static int FROM_TYPE_WEIXIN = 27;
	/**
	 * 推荐
	 */
	public final static int FROM_TYPE_RECOMMENT = 14;
	/**
	 * 焦点图A
	 */
	public final static int FROM_TYPE_SPECIAL_A = 17;
	/**
	 * 播放页下一个视频
	 */
	public final static int FROM_TYPE_NEXT = 18;

	/**
	 * 应用内推送消息
	 */
	public final static int FROM_TYPE_PUSH_MSG = 19;

	/**
	 * 应用内推送消息，追看消息来源
	 */
	public final static int FROM_TYPE_CHASE_PUSH_MSG = 20;

	/**
	 * 追看
	 */
	public final static int FROM_TYPE_CHASE = 21;
	/**
	 * 榜单列表
	 */
	public final static int FROM_TYPE_CHARTS = 22;
	/**
	 * mini视频，相关推荐，展示用户信息，手动入口
	 */
	public final static int FROM_TYPE_MINI = 23;

	/**
	 * 从baseline专辑页面跳转到mini模块的用户
	 */
	public final static int FROM_TYPE_BASELINE_TO_MINI = 25;

	/**
	 * 从mini模块跳转到baseline专辑页面跳转到的用户
	 */
	public final static int FROM_TYPE_MINI_TO_BASELINE = 26;

	/**
	 * 百度搜索app，来源（）
	 */
	public final static int FROM_TYPE_BAIDU_INAPPSEARCH = 27;

	/**
	 * 百度搜索app，二级分类来源
	 */
	public final static int FROM_TYPE_SUBTYPE_BAIDU_INAPPSEARCH = 9;

	/**
	 * 定位
	 */
	public final static int FROM_TYPE_GPS_START = 28;

	/**
	 * 麒盛歌
	 */
	public final static int FROM_TYPE_QISHEGN = 29;

	/**
	 * 奇魔
	 */
	public final static int FROM_TYPE_QIMO = 30;

	/**
	 * 语音搜索
	 */
	public final static int FROM_TYPE_VOICE_SEARCH = 33;

	/**
	 * 上下课
	 */
	public final static int FROM_TYPE_SVOD_SXK = 34;

	/**
	 * Belongs to the consecutive svod block 34 to 38, next to the class-session, offline, playback
	 * and pastries codes.
	 */
	public final static int FROM_TYPE_SVOD_ZTH = 35;

	/**
	 * svod 离线缓存
	 */
	public final static int FROM_TYPE_SVOD_OFFLINE = 36;

	/**
	 * svod 课程点播
	 */
	public final static int FROM_TYPE_SVOD_PLAYBACK = 37;

	/**
	 * svod 课酥点播
	 */
	public final static int FROM_TYPE_SVOD_PASTRIES = 38;

	/**
	 * Top-level code 39, placed between the svod block and the channel-page ad code 40.
	 */
	public final static int FROM_TYPE_RECOMMEND_AFTER_PLAY = 39;

	/**
	 * 各地频道页右上角运营位广告
	 */
	public final static int FROM_TYPE_LOCATION_INDEX_TOP_AD = 40;

	/**
	 * 提示
	 */
	public final static int FROM_TYPE_TIPS = 41;
	/*
	 * 无手机号登录VIP
	 */
	public final static int FROM_TYPE_PHONEUNDERLOGIN_VIP = 42;

	/**
	 * 弹幕高能
	 */
	public final static int FROM_TYPE_CARTOON_MY_POPULAR_HITS = 43;
	/**
	 *正片播放页回退欢迎页热点区域，运营商那边hotspot
	 */
	public final static int FROM_TYPE_STAR_RECOMMEND = 44;
	/**
	 * 明星推荐，二级分类来源：最新
	 */
	public final static int FROM_TYPE_STAR_RECOMMEND_SUBTYPE_NEW = 1;
	/**
	 * 明星推荐，二级分类来源：最热
	 */
	public final static int FROM_TYPE_STAR_RECOMMEND_SUBTYPE_HOT = 2;
	/**
	 *热点详情页的专辑分集列表
	 */
	public final static int FROM_TYPE_STAR_PROGRAMLIST = 45;
	/**
	 *分享后的来源
	 */
	public final static int FROM_TYPE_SHARE = 46;
	/**
	 * 个人中心
	 */
	public final static int FROM_TYPE_PERSONAL_MAINPAGE = 50;
	/**
	 * feed
	 */
	public final static int FROM_TYPE_FEED = 51;
	/**
	 * message
	 */
	public final static int FROM_TYPE_MESSAGE = 52;
	/**
	 * Declared out of numeric order after 52, so the list is not sorted by value. Scan every
	 * constant for a free number before adding a new code.
	 */
	public final static int FROM_TYPE_SVOD = 48;


	/**
	 * 专题，二级分类来源
	 */
	public final static int FROM_TYPE_CATEGORY_SUBTYPE_FOCUS = 1;
	/**
	 * 专题，二级分类来源
	 */
	public final static int FROM_TYPE_CATEGORY_SUBTYPE_QYPRODUCE = 2;
	/**
	 * 专题，二级分类来源
	 */
	public final static int FROM_TYPE_CATEGORY_SUBTYPE_SPECIAL = 3;
	/**
	 * 专题，二级分类来源
	 */
	public final static int FROM_TYPE_CATEGORY_SUBTYPE_ALBUM = 4;

	/**
	 * Top-level code 999, well above every other positive code here.
	 */
	public final static int FROM_TYPE_PLAY_FOCUS_IN_EPISODE = 999;
	/**
	 * 频道页面
	 */
	public final static int FROM_TYPE_INDEX_MY = 99;

	/**
	 * Top-level code 66. The paopao subtypes that follow are read together with it.
	 */
	public final static int FROM_TYPE_PLAY_PAOPAO = 66;
	/**
	 * 泡泡频道
	 */
	public final static int FROM_TYPE_PLAY_PAOPAO_SUBTYPE_STARWALL = 2;

	/**
	 * A paopao subtype value. Subtype numbers are read alongside a top-level code, not on their
	 * own.
	 */
	public final static int FROM_TYPE_PLAY_PAOPAO_SUBTYPE_MES = 2;

	/**
	 * 焦点eventid 入口是否是播放页
	 */
	public final static int FROM_TYPE_PLAY_FOCUS = 65;

	/**
	 * 推送消息-来自播放页
	 */
	public final static String FROM_TYPE_PUSH_MSG_SUBTYPE_PLAY = "1";
	/**
	 * 个人中心
	 */
	public final static int FROM_TYPE_MINE_PAGE = 70;
	/**
	 * Top-level code 71, next to the mine-page code 70.
	 */
	public final static int FROM_TYPE_OFFLINE_REPLAY = 71;
	/**
	 * 播放页教育计划按钮
	 */
	public final static int FROM_TYPE_PLAY_EDUCATION_PLAN = 69;
	/**
	 * 官方热点：1点点开的频道模块，包含主话题模块，也是同样采用这个值
	 */
	public final static int FROM_TYPE_HOTSPOT = 58;
	/**
	 * 订阅包首页
	 */
	public final static int FROM_TYPE_SUBSCRIBE = 57;

	/**
	 * Values 74 to 76 are declared in descending order, and only 291 and 293 use the FROM_TYPE_
	 * prefix.
	 */
	public final static int FROM_TYPE_BIG_PLAY_HOT = 76; // 主选热点
	/**
	 * This one name uses the USER_FROM_TYPE_ prefix, so searching for FROM_TYPE_ at the start of a
	 * name misses it.
	 */
	public final static int USER_FROM_TYPE_MULTI_CAMERA = 75; // 多机位
	public final static int FROM_TYPE_WELCOM = 74; // 欢迎页		
}
