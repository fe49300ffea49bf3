package com.unicom.common.base;

/**
 * 类描述：页面Action常量定义
 */
public class ImplicitIntent {
    // 人物信息
    public static String ACTION_LAND_PERSON_INFO = "android.intent.woshipin.action_person_info";

    // 电影
    public static String ACTION_LAND_DETIALS_MOVIE = "android.intent.woshipin.action_detials_movie";

    // 电视剧
    public static String ACTION_LAND_DETIALS_TELEPLAY = "android.intent.woshipin.action_detials_teleplay";

    // 综艺
    public static String ACTION_LAND_DETIALS_ART = "android.intent.woshipin.action_detials_art";

    // 今日播出
    public static String ACTION_LAND_DETIALS_TODAY_SHOW = "android.intent.woshipin.action_detials_today_show";

    // 直播
    public static String ACTION_LAND_DETIALS_LIVE = "android.intent.woshipin.action_detials_live";

    // 详情全屏模式
    public static String ACTION_LAND_DETIALS_FULL_SCREEN = "android.intent.woshipin.action_detials_full_screen";

    // VR内容
    public static String ACTION_LAND_DETIALS_VR_PAGE = "android.intent.woshipin.action_detials_vr_page";

    // 应用启动页面
    public static String ACTION_APP_START = "android.intent.woshipin.action_start_page";

    // 横屏的登陆界面
    public static String ACTION_LAND_APP_LOGIN = "android.intent.woshipin.action_land_login";

    // 竖屏的登陆界面
    public static String ACTION_PORT_APP_LOGIN = "android.intent.woshipin.action_port_login";

    // 横屏的搜索界面
    public static String ACTION_LAND_APP_SEARCH = "android.intent.woshipin.action_land_search";

    // 竖屏的搜索界面
    public static String ACTION_PORT_APP_SEARCH = "android.intent.woshipin.action_port_search";

    // 多投屏选择
    public static String ACTION_LAND_APP_MULTI_SCREEN_SELECT = "android.intent.woshipin.action_multi_screen_select";

    // 通用Url加载页面
    public static String ACTION_COMMON_WEB_PAGE = "android.intent.woshipin.action_webpage";

}
