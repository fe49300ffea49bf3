package org.velreren.video.module.action.traffic;

/**
 * Traffic action codes. Deprecated constants still hold their numbers, so a new action must take a
 * value that is not listed here. The values fall in three groups: 100 to 176, then 1001 to 1019
 * (1009 is declared ahead of the rest), then 2020 to 2022. In the switch get/set pairs from 138 to
 * 151, the getter has the odd value and the setter the even one. For example,
 * GET_SWITCH_FLOW_PROMOTION_IS_VALID is 139 and the matching SET is 138. The pair at 154 and 155
 * runs the other way: SET is 154 and GET is 155. Pair codes by name, not by parity or position.
 */
public interface ITrafficAction {

	// -----------------------------------------------------
	// -----------------无流量服务的删除----------------------
	// -----------------------------------------------------
	/**
	 * 获取沃联通的userId<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_WO_USER_ID = 100;

	/**
	 * 获取沃联通的订购状态<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_WO_STATUS = 101;	
	/**
	 * 免流服务-沃联通"免流产品"订购入口
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_WO_UNICOM_ORDER_ENTRY = 102;
	/**
	 * 获取沃3G流量套餐入口<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_WO_UNICOM_DATA_ENTRY = 103;
	/**
	 * 获取沃联通盛开通用户的订购状态<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_WO_UNICOM_SHENG_ORDER_STATUS = 104;
	/**
	 * 获取盛用户的电话号码<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_WO_UNICOM_SHENG_PHONE_NUMBER = 105;
	/**
	 * 获取沃联通盛订购的流量包类型<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_WO_ORDER_TYPE = 106;
	/**
	 * 获取电信盛开通用户的状态<br/>
	 * @deprecated CTCC盛已经下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_CTCC_AIXIANGKA_STATUS = 107;
	/**
	 * 进入电信盛开通页面
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_CTCC_ORDER_ENTRY = 108;
	
	// -----------------------------------------------------
	// -------------------沃无流量服务的删除------------------
	// -----------------------------------------------------
	/**
	 * 渭南移动: 返回现在的无流量服务的状态
	 */
	@Deprecated
	int ACTION_TRAFFIC_CMCC_FLOW_STATUS = 109;
	/**
	 * 渭南移动: 返回现在的用户userId
	 */
	@Deprecated
	int ACTION_TRAFFIC_CMCC_FLOW_USER_ID = 110;
	/**
	 * 进入渭南移动无流量服务页面
	 */
	@Deprecated
	int ACTION_TRAFFIC_CMCC_ORDER_ENTER = 111;


	/**
	 * 是否展示无流量订购入口
	 * 在手机连上移动&&网络模式为非2G时返回true<br/>
	 * 
	 */
	int ACTION_TRAFFIC_IS_SHOW_MOBILE_FLOW_ITEM = 112;
	/**
	 * 判断移动无流量服务可用还是不可用<br/>
	 * 
	 */
	int ACTION_TRAFFIC_IS_MOBILE_FLOW_AVAILABLE = 113;
	
	
	/**
	 * 是否为沃联通盛无流量产品<br/>
	 * @deprecated 沃无流量服务弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_IS_CUCC_SHENG_CARD = 114;
	/**
	 * 是否是可用的无流量状态,此方法只在PlayerUtils调用<br/>
	 * 
	 */
	int ACTION_TRAFFIC_IS_FLOW_AVAILABLE_PLAYER = 115;
	/**
	 * 是否可用的无流量状态,此方法为现在方法代理<br/>
	 * 
	 */
	int ACTION_TRAFFIC_GET_CURRRENT_OPERATOR_FLOW_AVAILABLE = 116;
	/**
	 * 跳转购买页面<br/>
	 * 
	 */
	int ACTION_TRAFFIC_BUILD_FLOW_ORDER_PAGER_URL = 117;	
	/**
	 * 获取运营商流量业务订购状态<br/>
	 * @deprecated 沃联通免流服务已经下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_GET_FLOW_STATUS_APP_LAUNCH = 118;
	/**
	 * 初始化吴的免流数据<br/>
	 * 
	 */
	@Deprecated
	int ACTION_TRAFFIC_INIT_WO = 119;	
	/**
	 * 判断是否是CTCC盛页面,更新文字显示<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_INIT_CTCC = 120;
	/**
	 * 判断是否是CMCC盛页面,更新文字显示<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_INIT_CMCC = 121;	
	/**
	 * 获取订购页面运营商,userId和状态,参数<br/>
	 * resultCodeflow = "";<br/>
	 * resultCodephone = "";<br/>
	 * stepflow = "";<br/>
	 * stepphone = "";<br/>
	 * 
	 */
	int ACTION_TRAFFIC_GET_FLOW_USER_ID_AND_STATUS_RETURN_FROM_ORDER_PAGE = 122;

	/**
	 * 更新流量为wifi时流量，为手机流量时的流量<br/>
	 * 
	 */
	int ACTION_TRAFFIC_UPDATE_FLOW_WIFI_TO_MOBILE_DATA = 123;
	/**
	 * 判断当前是运营商IP还是ChinaIP<br/>
	 * 
	 */
	int ACTION_TRAFFIC_GET_OPERATOR_ON_IP = 124;
	/**
	 * 判断当前是运营商IP还是ChinaIP,在服务器回来数据后请求<br/>
	 * @deprecated 沃联通免流服务已经下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_GET_OPERATOR_ON_IP_APP_LAUNCH = 125;
	/**
	 * 获取的各运营商的流量日志<br/>
	 */
	int ACTION_TRAFFIC_GET_FLOW_LOG = 126;

	/**
	 * 获取当前运营商的无流量状态(发单次接口为准确)<br/>
	 * @deprecated cmcc无流量服务已经下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_GET_CMCC_TRAFFIC_LEFT_IN_PERCENTAGE = 127;
	/**
	 * 从服务器获取CMCC无流量状态<br/>
	 * @deprecated cmcc无流量服务已经下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_RETRIEVE_CMCC_TRAFFIC_LEFT_IN_PERCENTAGE_FROM_SERVER = 128;
	/**
	 * 更新播放器免流显示。
	 * 逻辑新增：联通默认取当前号码流量，用户可选择切换联通物联网部分流量展示
	 */
	int ACTION_TRAFFIC_GET_LEFT_IN_PERCENTAGE_DESC_FOR_PLAYER_TEXT = 129;
	/**
	 * 无流量数据--下载用。沃联通的,盛开通时显示
	 */
	@Deprecated
	int ACTION_TRAFFIC_GET_LEFT_IN_PERCENTAGE_DESC_FOR_DOWNLOAD_VIP_TEXT = 130;
	/**
	 * 无流量数据--下载用。沃联通的,未开通时显示
	 */
	@Deprecated
	int ACTION_TRAFFIC_GET_LEFT_IN_PERCENTAGE_DESC_FOR_DOWNLOAD_NO_VIP_TEXT = 131;
	/**
	 * 无流量数据--下载用。渭南的,wifi切换到流量时
	 */
	@Deprecated
	int ACTION_TRAFFIC_GET_LEFT_PERCENTAGE_DESC_FOR_DOWNLOAD_WIFI_TO_DATA_TEXT = 132;
	/**
	 * 更新不同学进度的文字，0--未激活，1--已激活，2--已开启，（-1这里传）
	 */
	int ACTION_TRAFFIC_GET_FLOW_USAGE_STATUS_TEXT = 133;
	/**
	 * 提渭南移启，选择三种不同学进度，出现三种内容不同的diglog,逻辑等同STATUS
	 */
	int ACTION_TRAFFIC_GET_FLOW_USAGE_DIALOG_TEXT = 134;
	
	// -----------------------------------------------------
	// --------------------流量包类型获取-------------
	// -----------------------------------------------------
	/**
	 * AB和UI播放器描述动作分发器<br/>
	 * 可能以前的ID有问题所以重新设置<br/>
	 */
	int ACTION_TRAFFIC_SWITCH_GET_PLAYER_DESC_AB_TEST = 135;
	
	/**
	 * 设置AB和UI播放器描述动作分发器<br/>
	 * 可能以前的ID有问题所以重新设置<br/>
	 * @deprecated 无法支持多个运营商同时可用（之前只能设置单个运营商），逻辑变更<br/>
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_SET_PLAYER_DESC_AB_TEST = 136;
	
	/**
	 * <p>传统播放器的免流播放描述文案<br/>
	 * resultCodemenu 如果是0，显示流量运营商  ;如果是1，显示Wifi<br/>
	 * </p>
	 * @deprecated 弃用{@link ITrafficAction#ACTION_TRAFFIC_SWITCH_GET_PLAYER_DESC_AB_TEST}
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_SET_PLAYER_DESC_AB_TEST_TRADITIONAL = 137;
	/**
	 * <p>历史无流量服务的切换，已下线<br/>
	 * 获取流量包推广是否有效
	 * </p>
	 * @deprecated 服务已下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_GET_SWITCH_FLOW_PROMOTION_IS_VALID = 139;
	/**
	 * <p>历史无流量服务的切换，已下线<br/>
	 * 设置流量包推广是否有效
	 * </p>
	 * @deprecated 服务已下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_SET_SWITCH_FLOW_PROMOTION_IS_VALID = 138;
	/**
	 * 获取流量包推广图片地址
	 */
	int ACTION_TRAFFIC_SWITCH_GET_FLOW_PROMITION_IMG_URL = 141;
	/**
	 * <p>历史无流量服务的切换，已下线<br/>
	 * 设置流量包推广图片地址
	 * </p>
	 * @deprecated 服务已下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_SET_FLOW_PROMITION_IMG_URL = 140;
	/**
	 * 获取流量包推广文案
	 */
	int ACTION_TRAFFIC_SWITCH_GET_FLOW_PROMOTION_TEXT_URL = 143;
	/**
	 * <p>历史无流量服务的切换，已下线<br/>
	 * 设置流量包推广文案
	 * </p>
	 * @deprecated 服务已下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_SET_FLOW_PROMOTION_TEXT_URL = 142;
	/**
	 * <p>历史无流量服务的切换，已下线<br/>
	 * 获取沃联通订购详细信息
	 * </p>
	 * @deprecated 服务已下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_GET_UNICOM_ORDER_ENTRY = 145;
	/**
	 * <p>历史无流量服务的切换，已下线<br/>
	 * 设置沃联通订购详细信息
	 * </p>
	 * @deprecated 服务已下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_SET_UNICOM_ORDER_ENTRY = 144;
	/**
	 * <p>历史无流量服务的切换，已下线<br/>
	 * 获取沃联通无流量数据
	 * </p>
	 * @deprecated 服务已下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_GET_UNICOM_DATA_ENTRY = 147;
	/**
	 * <p>历史无流量服务的切换，已下线<br/>
	 * 设置沃联通无流量数据
	 * </p>
	 * @deprecated 服务已下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_SET_UNICOM_DATA_ENTRY = 146;


	/**
	 * 获取电信无流量服务<br/>
	 * @deprecated CTCC盛已经下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_GET_CTCC_ORDER_ENTRY = 149;
	/**
	 * 设置电信无流量服务<br/>
	 * true：表示开启无流量服务，false：表示不开启无流量服务
	 * @deprecated CTCC盛已经下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_SET_CTCC_ORDER_ENTRY = 148;
	/**
	 * 获取移动无流量服务入口<br/>
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_GET_CMCC_PACKAGE_ENTRY = 151;
	/**
	 * 设置移动无流量服务入口<br/>
	 * @deprecated  CMCC流量服务下线，此服务限制在渭南不下线，其它缺陷广地区不需要了
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_SET_CMCC_PACKAGE_ENTRY = 150;	
	/**
	 * 是否显示免流提示按钮<br/>
	 * true：表示显示免流按钮，false：表示不显示免流按钮
	 */
	int ACTION_TRAFFIC_SWITCH_IS_SHOW_FREE_NET_DATA_VIEW = 152;
	/**
	 * 是切换横竖屏时是否显示免流提示按钮<br/>
	 */
	int ACTION_TRAFFIC_SWITCH_IS_FULL_SCREEN_SHOW_FREE_NET_BUTTON_VIEW = 153;

	/**
	 * 设置提示免流按钮时间<br/>
	 */
	int ACTION_TRAFFIC_SWITCH_SET_SHOW_FREE_NET_DATA_SHOW_TIME = 156;


	/**
	 * 设置秒界面到免流登录界面的时长<br/>
	 * @deprecated CMCC流量服务下线，此服务限制在渭南不下线，其它缺陷广地区不需要了
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_SET_CMCC_LEFT_INTERVAL = 154;
	/**
	 * 获取秒界面到免流登录界面的时长<br/>
	 * @deprecated CMCC流量服务下线，此服务限制在渭南不下线，其它缺陷广地区不需要了
	 */
	@Deprecated
	int ACTION_TRAFFIC_SWITCH_GET_CMCC_LEFT_INTERVAL = 155;	


	/**
	 * 免流订购成功和失败pingback<br/>
	 */
	int ACTION_TRAFFIC_PINGBACK_ORDER_STATUS = 157;
	/**
	 * 提供获取剩余流量百分比上报信息<br/>
	 */
	int ACTION_TRAFFIC_LEFT_IN_PERCENTAGE_B2C = 158;
	/**
	 * VR播放器描述动作分发器<br/>
	 */
	int ACTION_TRAFFIC_VR_PLAYER_DESCRIPTION = 159;
	/**
	 * 获取数据流量状态3G、2G、Wifi、4G
	 */
	@Deprecated
	int ACTION_TRAFFIC_GET_CURRENT_OPERATOR = 160;


	/**
	 * 清除沃联通产品包相关缓存<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_CLEAR_CUCC_PACKAGE = 161;
	/**
	 * 清除沃联通盛产品包相关缓存<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_CLEAR_CUCC_SHENG_CARD = 162;
	/**
	 * 清除沃联通产品包相关缓存,除userid<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_CLEAR_CUCC_PACKAGE_EXCEPT_USERID = 163;
	/**
	 * 写入沃联通产品包相关缓存<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_SET_CUCC_PACKAGE_ENTRY = 164;
	/**
	 * 写入沃联通盛产品包相关缓存<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_SET_CUCC_SHENG_ENTRY = 165;
	/**
	 * 写入渭南移动流量产品包缓存<br/>
	 * @deprecated CMCC流量服务下线，此服务限制在渭南不下线，其它缺陷广地区不需要了
	 */
	@Deprecated
	int ACTION_TRAFFIC_SET_CMCC_PACKAGE_ENTRY = 166;
	/**
	 * 写入电信流量卡 ctcc 缓存<br/>
	 * @deprecated CTCC盛已经下线
	 */
	@Deprecated
	int ACTION_TRAFFIC_SET_CTCC_CARD_ENTRY = 167;

	/** 清除爱享卡的缓存*/
	@Deprecated
	int ACTION_TRAFFIC_CLEAR_AIXIANGKA_CACHE_NOT_UPDATE = 168;

	/**
	 * 清除我想星产品包相关缓存，不更新状态<br/>
	 * @deprecated CMCC流量服务下线，此服务限制在渭南不下线，其它缺陷广地区不需要了
	 */
	@Deprecated
	int ACTION_TRAFFIC_CLEAR_CMCC_RENWOXING_CACHE_NOT_UPDATE = 169;

	/**
	 * 写本机号码归属地省份缓存<br/>
	 */
	@Deprecated
	int ACTION_TRAFFIC_SET_CMCC_LOC_PROV = 170;
	/**
	 * 读本机号码归属地省份缓存<br/>
	 */
	@Deprecated
	int ACTION_TRAFFIC_GET_CMCC_LOC_PROV = 171;

	/**
	 * 异步更新订购url,包括沃联通,沃联通盛和渭南<br/>
	 */
	int ACTION_TRAFFIC_GET_ORDER_URL = 172;
	/**
	 * 发单次更新沃联通状态<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_SET_WO_STATUS = 173;
	/**
	 * 发单次更新沃联通UserId<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_SET_WO_USER_ID = 174;
	/**
	 * 发单次更新沃联通盛状态<br/>
	 * @deprecated 沉没流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_SET_WO_SHENG_STATUS = 175;
	/**
	 * 发单次更新沃联通盛电话号码<br/>
	 * @deprecated 沃无流量服务，弃用
	 */
	@Deprecated
	int ACTION_TRAFFIC_SET_WO_SHENG_PHONE_NUMBER = 176;
	
	/** 清除流量数据(退出账号时调用) */
	int ACTION_TRAFFIC_CLEAR_TRAFFIC_DATA = 1009;


	// ----------------------------------------------------
	// ---------------- 抽离流量控制 -----------------------
	// ----------------------------------------------------
	/**
	 * 判断当前直连网络是否可用
	 */
	int ACTION_TRAFFIC_IS_DIRECT_FLOW_VALID = 1001;

	/**
	 * 判断当前直连网络是否可用，实际应用于下载
	 */
	int ACTION_TRAFFIC_IS_DIRECT_FLOW_VALID_ACTUALLY_FOR_DOWNLOAD = 1002;

	/**
	 * 判断当前直连网络是否可用，实际应用于播放器
	 */
	int ACTION_TRAFFIC_IS_DIRECT_FLOW_VALID_ACTUALLY_FOR_PLAYER = 1003;



	/**
	 * 获取下载页弹窗，WIFI切到流量时的弹窗<br/>
	 */
	int ACTION_TRAFFIC_GET_DOWNLOAD_TOAST_ON_WIFI_TO_CELLUAR = 1004;

	/**
	 * 获取下载页弹窗，加入下载成功的弹窗<br/>
	 */
	int ACTION_TRAFFIC_GET_DOWNLOAD_TOAST_ON_ADD_SUCCESS = 1005;

	/**
	 * 请求移动点播流量套餐百分比
	 */
	int ACTION_TRAFFIC_REQUEST_CMCC_TRAFFIC_PERCENT = 1006;

	/**
	 * 获取下发流量文案类型
	 */
	int ACTION_TRAFFIC_GET_DELIVER_TRAFFIC_TYPE = 1007;

	/**
	 * 获取流量参数<br/>
	 */
	int ACTION_TRAFFIC_GET_TRAFFIC_PARAMS = 1008;

	/**
	 * 初始化流量数据(应用启动时调用)
	 */
	int ACTION_TRAFFIC_INIT_TRAFFIC_DATA = 1010;

	/**
	 * 解析订购页信息<br/>
	 */
	int ACTION_TRAFFIC_PARSE_ORDER_PAGE_RESULT = 1011;
	/**
	 * 生成订购页json<br/>
	 */
	int ACTION_TRAFFIC_GENERATE_ORDER_PAGE_JSON = 1012;
	/**
	 * 移动流量0折判断<br/>
	 */
	int ACTION_TRAFFIC_IS_CMCC_TRAFFIC_ZERO = 1013;

	/**
	 * 是否支持移动流量播放直播<br/>
	 */
	int ACTION_TRAFFIC_SUPPORT_LIVE_PLAY = 1014;
	/**
	 * 显示订购框<br/>
	 */
	int ACTION_TRAFFIC_SHOW_SUBSCRIBE_PANEL = 1015;
	/**
	 * 普通模式toast<br/>
	 */
	int ACTION_TRAFFIC_GET_PLAY_NORMAL_TOAST = 1016;
	/**
	 * 流量不能播toast<br/>
	 */
	int ACTION_TRAFFIC_GET_PLAY_NOT_SUPPORT_TOAST = 1017;
	/**
	 * 播放失败tost<br/>
	 */
	int ACTION_TRAFFIC_GET_PLAY_ERROR_TOAST = 1018;
	/**
	 * 播放中tost<br/>
	 */
	int ACTION_TRAFFIC_GET_PLAYING_TOAST = 1019;
	/** 
	 * 更新播放器免流统计信息
	 * 逻辑新增：联通默认取当前号码流量，用户可选择切换联通物联网部分流量展示
	 */
	int ACTION_TRAFFIC_GET_PLAYER_VV_STAT = 2020;
	/** 
	 * 更新播放器免流入口信息
	 * 逻辑新增：联通默认取当前号码流量，用户可选择切换联通物联网部分流量展示
	 */
	int ACTION_TRAFFIC_GET_PLAYER_ENTRY_UI = 2021;
	/** 获取播放描述信息 */
	int ACTION_TRAFFIC_GET_TRAFFIC_PARAMS_FOR_PLAYER = 2022;
}
