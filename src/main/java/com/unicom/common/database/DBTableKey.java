/*
 * Holds the string keys under which app records are stored, and builds cache keys from a request
 * address. getKey removes a fixed base address, chosen by the debug flag, and adds each extra
 * value after a slash.
 */
package com.unicom.common.database;

import com.unicom.common.utils.WOLog;

public class DBTableKey {

    public static String KEY_RRS_INFO = "rrsinfo";
    // 系统参数的关键字
    public static String KEY_SYSTEM_PARAMS = "systemParams";
    // 应用启动界面
    public static String KEY_APP_START_LOGO = "app_start_logo";
    // 版本信息的关键字
    public static String KEY_APP_VERSION_INFO = "app_version_info";
    // 订购的关键字
    public static String KEY_ORDER_PRIVILEGE = "privilegeList";
    // 用户有效订购的关键字
    public static String KEY_USER_ORDER_VALID = "user_valid_order_record";
    // 清空历史的关键字
    public static String KEY_DELETE_LIVE_PROGRAM = "delete_history_live_program";
    // 消息数据的key
    public static String PORT_KEY_INIT_MESSAGE_DATA = "port_init_message_data";
    // 当前是最新版本时，不再提示是否更新
    public static String NO_MORE_REMIND_CURRENT_NEWEST_VERSION_UPDATE = "no_more_remind_current_newest_version_update";
    // 常视对话框是否显示过的key
    public static String PORT_KEY_CHANGSHI_DIALOG_SHOW = "port_changshi_dialog_show";
    // 个人中心列表数据
    public static String PORT_KEY_PERSON_CENTER_LIST = "port_person_center_list";
    // 常视地址保存key
    public static String PORT_KEY_CHANGSHI_URL = "port_changshi_url";
    // 电视果集数的key
    public static String TV_GUO_SETS = "tv_guo_sets";


    /**
     * Example: key "a" with values "b" and "c" gives "a/b/c"; with no values, only the key with
     * the base address removed is returned, and a null key throws.
     */
    public static String getKey(String key, String... values) {
        StringBuffer sb = new StringBuffer();
        for (String str : values) {
            sb.append("/" + str);
        }
        // The prefix that gets removed follows WOLog.DEBUG, so the same address can give different
        // keys in debug and release builds.
        return WOLog.DEBUG ?
                key.replace("http://media.example:8080/video/", "") + sb.toString() :
                key.replace("http://media.example:8090/video/", "") + sb.toString();
    }
}
