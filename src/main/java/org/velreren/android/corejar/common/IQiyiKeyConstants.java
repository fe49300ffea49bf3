/*
 * Declares the string keys and identifier values that intents carry to show how the player was
 * entered, for example from a widget, a share, a search or a third-party entry. It also holds the
 * int start modes for the mp4 entry, download and outer-play keys, a statistics extra, and two
 * broadcast actions. As interface fields they are all implicitly public static final, whether or
 * not those modifiers are written out.
 */
package org.velreren.android.corejar.common;

public interface IQiyiKeyConstants {
	// 普通的检验key
	String KEY_INTENT_IDENTIFIER_KEY = "identifier";
	
	//来自桌面小部件的检验码	
	String KEY_INTENT_IDENTIFIER_91TABLE_WIDGET = "table91widget";
	
	// 分享
	String KEY_INTENT_IDENTIFIER_SHARE = "qzshare";
	
	// html5客户端游搜索页面轻搜出来的应用列表，跳转携带的检验码
	String KEY_INTENT_IDENTIFIER_HTML5 = "qymobile"; 	
	
	// 外部打开客户端，触发播放指定视频时，携带的检验码
	String KEY_INTENT_IDENTIFIER_BAIDU = "aladdinv1";  
	
	// 使用第三方方式直接进入播放器
	String KEY_INTENT_IDENTIFIER_THIRDENTRANCE = "coolpad";
	
	// 百度输入法应用内移动搜索页面开发播放，携带检验码
	String KEY_INTENT_IDENTIFIER_BAIDU_INAPPSEARCH = "inappsearch";
	
	//搜搜输入法
	public static final String KEY_INTENT_IDENTIFIER_TENCENT_SOSO = "tencentv1";
	
	//Intent, 用于标识从微信进入API,目前只播放本地的mp4文件
	public static final String KEY_INTENT_IDENTIFIER_WEIXIN = "weixinv1"; 
	
	// 播放本地视频,内部使用
	String KEY_INTENT_LOCAL_DATA = "KEY_INTENT_LOCAL_DATA"; 
	
	// mp4模式进入时使用的key
	String KEY_INTENT_MP4ACTIVITY_START_KEY_TYPE = "mp4activity_start_key_type"; 
	/**
	 * Values sent under KEY_INTENT_MP4ACTIVITY_START_KEY_TYPE. The values in use here are 1, 2, 3
	 * and -1, so a new mode needs a number outside that set to stay distinguishable.
	 */
	int VALUE_INTENT_MP4ACTIVITY_START_VALUE_TYPE_WEIXIN = 1;  // 微信进入模式
	int VALUE_INTENT_MP4ACTIVITY_START_VALUE_TYPE_THIRDENTRANCE = 1;  // 第三方注册接口进入
	int VALUE_INTENT_MP4ACTIVITY_VIP_CHARGE = 3;  // VIP计费
	int VALUE_INTENT_MP4ACTIVITY_START_VALUE_TYPE_LOWMEM = 2;  // 低内存启动模式
	/**
	 * The default -1 lies below every other mode value in this group.
	 */
	int VALUE_INTENT_MP4ACTIVITY_START_VALUE_TYPE_DEFAULT = -1;  // 默认MP4进入方式
	
	// 下载进入播放的action
	String KEY_INTENT_ACTION_FROM_DOWNLOAD = "downloadPlayVideo";
	// 下载模块下载播放的参数key
	String KEY_INTENT_ACTION_FROM_DOWLOAD_IS_DOWNANDPLAY = "isDownAndPlay";
	
	// 来自外部设备的视频名称
	String KEY_INTENT_ACTION_FROM_OUTER_VIDEO_NAME = "outerPlayVideoName";
	
	//新增外部进入播放参数 此参数若为1表示直接播离线视频
	String KEY_INTENT_ACTION_FROM_OUTER_VIDEO_NAME_SUBTYPE = "downloadOfflinesubtype";
	
	// 播放推出播放信息StaticsVideoPlayEnd的附加数据ExtraObject，EXTRA_NAME_PLAYEXTRAOBJECT的值可根据应用定义成唯一的属性值；而KEY_FROMTYPE可根据所需携带的value对应的键值，
	// 比如，KEY_FROMTYPE=通过活动促销链接的“活动ID”、“来源”等，然后通过StaticsVideoPlayEnd返回活动促销链接的“活动ID”、“来源”等
	String EXTRA_NAME_PLAYEXTRAOBJECT = "EXTRA_NAME_FORSTATISTICS";
	/**
	 * Used together with EXTRA_NAME_PLAYEXTRAOBJECT: that constant names the extra, and this one
	 * is the key for the value carried inside it.
	 */
	String KEY_FROMTYPE = "KEY_FROMTYPE";
	
	// QIMO从HTML5、刷子、百度专区进入的广播ACTION
	String KEY_INTENT_ACTION_STARTPLAYACTIVITY_RECEIVER = "android.intent.action.qiyivideo.startplayerfromhtmlweixin"; 
	// QIMO定制版进入的广播ACTION
	String KEY_INTENT_ACTION_STARTPLAYACTIVITY_THIRDENTRANCE_RECEIVER = "android.intent.action.qiyivideo.startplayerfromThirdEntrance"; 
	
}
