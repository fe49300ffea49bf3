/*
 * Holds the shared constants of the login SDK: intent and bundle keys, preference keys, server
 * result codes, tracking labels, operator and dialog type numbers, VIP type strings and layout
 * sizes in dp. The class has no methods and no state. Every field is public static final with a
 * literal or constant-expression initializer, so javac copies the value into each class that reads
 * it, and a changed value reaches callers only after they are recompiled. Several fields share one
 * string value under different names, so a comparison against one of them also matches the others.
 */
package com.iqiyi.psdk.base.constants;

/**
 * Only static fields are declared, so an instance adds nothing; read the fields through the class
 * name.
 */
public class PBConst {

    public static final String IQIYI_SDK_VERSION = "12.12.0";

    public static final String PSDK_ANDROID_PTID = "02022001010000000000";
    /**
     * A length in characters; both ptid strings declared here are 20 characters long, six more
     * than this minimum of 14.
     */
    public static final int PTID_MIN_LENGTH = 14;

    public static final String PSDK_TW_ANDROID_PTID = "02022001010010000000";

    public static final String PSDK_EXCEPTION_DEFAULT = "exception";
    public static final String BLOCK_DEFAULT = "Passport";
    /**
     * The default code is the String "-1", not an int, so it has to be compared with equals
     * against other string codes.
     */
    public static final String CODE_DEFAULT = "-1";

    public static final String KEY_PROCESS_ID = "process_id";
    public static final String KEY_LITE_EXTRA_BUNDLE = "extra_lite_bundle";

    /**
     * KEY_CODE and WX_KEY_CODE hold the same literal "code", so a bundle or JSON read with either
     * name returns the same entry.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DATA = "data";
    public static final String KEY_LOGNEST_DEADLINE = "longestDeadline";
    public static final String KEY_VIP_TYPE = "vipType";
    public static final String KEY_MSG_TIP = "msg_tip";
    public static final String KEY_SERVICEID = "serviceId";
    public static final String KEY_AUTHCODE = "authCode";
    public static final String KEY_MOBILE_ACCESS_CODE = "accessCode";

    /**
     * 各种操作跳转，携带的参数
     */
    public static final String KEY_AUTH_WHITELIST = "auth_white_list";
    public static final String KEY_AUTH_APP_LIST = "auth_login_app_list";
    public static final String KEY_FALLUP_IP = "fallback_ip";
    public static final String KEY_WHITE_URLS = "white_url_list_s";
    /**
     * The dialog rpage value is the common root, and the cancel and confirm rseat values extend it
     * with a suffix, so the dialog and its two buttons group under one prefix in tracking data.
     */
    public static final String KEY_RPAGE_DIALOG_SHOW = "sxdx_dxsx";
    public static final String KEY_RSEAT_DIALOG_BTN_CANCEL = "sxdx_dxsx_qx";
    public static final String KEY_RSEAT_DIALOG_BTN_CONFIRM = "sxdx_dxsx_sxyz";
    public static final String KEY_SAVE_VALIDATE_TOKEN = "save_validate_token";
    public static final String KEY_IS_NEW_USER = "is_new_user";
    public static final String KEY_REG_TIME = "reg_time";
    public static final String KEY_NO_VALIDATE_OPEN = "no_verify_login";
    public static final String KEY_REAL_NAME = "real_name";
    public static final String KEY_ACCOUNT_MANAGE = "AccountManage";
    public static final String KEY_CONFIRM_SAVE_INFO_DIALOG = "confirm_save_info_when_logout";
    /**
     * In these keys the literal repeats the field name, so renaming only the field leaves the
     * stored key, and any data saved under it, unchanged.
     */
    public static final String KEY_GUIDE_USER_INFO_AFTER_LOGIN = "KEY_GUIDE_USER_INFO_AFTER_LOGIN";
    public static final String KEY_GUIDE_LOGIN_BY_TRANS_PAGE = "KEY_GUIDE_LOGIN_BY_TRANS_PAGE";
    public static final String KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG = "KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG";

    public static final String KEY_PAGE_FROM = "psdk_key_page_from";
    public static final String KEY_PAGE_JUMP_EDIT_INFO = "KEY_PAGE_JUMP_EDIT_INFO";
    public static final String KEY_EDIT_INFO_IMPORT_NAME = "KEY_EDIT_INFO_IMPORT_NAME";
    public static final String KEY_EDIT_REAL_INFO_TYPE = "KEY_EDIT_REAL_INFO_TYPE";
    // 主动删除未用过的设备-deviceId
    public static final String KEY_TO_DELETE_DEVICE_ID = "key_to_delete_id";

    // 三方登录基本常量
    public static final String KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE";
    public static final String KEY_THIRDLOGIN = "thirdlogin";
    // 记录上次登录方式
    public static final String LOGIN_LAST_BY_PWD = "login_last_by_pwd";
    public static final String LAST_REGION_CODE = "LAST_REGION_CODE";
    public static final String LAST_REGION_NAME = "LAST_REGION_NAME";

    //三方直接登录入口
    public static final String KEY_THIRDLOGIN_ENTRY = "third_login_entry";
    public static final String LOGIN_LAST_BY_AUTH = "login_last_by_auth";
    public static final String LOGIN_LAST_BY_WECHAT = "login_last_by_wechat";
    public static final String LOGIN_LAST_BY_QQ = "login_last_by_qq";
    public static final String LOGIN_LAST_BY_SINA = "login_last_by_sina";
    /**
     * LOGIN_LAST_BY_SMS and LOGIN_SMS_PAGE_TAG both hold "LoginBySMSUI", so the last-login record
     * for SMS equals that page tag; unlike the other LOGIN_LAST_BY_ values, it lacks the
     * login_last_by_ prefix.
     */
    public static final String LOGIN_LAST_BY_SMS = "LoginBySMSUI";
    public static final String LOGIN_SMS_PAGE_TAG = "LoginBySMSUI";
    public static final String LOGIN_LAST_BY_EMAIL = "login_last_by_email";
    public static final String LOGIN_LAST_BY_MOBILE = "login_last_by_mobile";
    public static final String LOGIN_LAST_BY_FINGER = "login_last_by_finger";
    public static final String LOGIN_LAST_BY_SYNC_WECHAT = "login_last_by_sync_wechat";

    public static final String TAG_RE_WEIXIN_LOGIN = "TAG_RE_WEIXIN_LOGIN";
    public static final String TAG_RE_QQ_LOGIN = "TAG_RE_QQ_LOGIN";

    public static final String KEY_CHANCEL_LOGIN_BAIDU = "baidu";
    public static final String KEY_CHANCEL_LOGIN_WECHAT = "wechat";
    public static final String KEY_CHANCEL_LOGIN_QQ = "qq";
    public static final String KEY_CHANCEL_LOGIN_WEIBO = "weibo";
    public static final String KEY_CHANCEL_LOGIN_XIAOMI = "xiaomi";
    public static final String KEY_CHANCEL_LOGIN_IQIYI = "iqiyi";
    public static final String KEY_CHANCEL_LOGIN_IQQR = "iqqr";
    /**
     * KEY_LOGIN_BAIDU holds the same "baidu" as KEY_CHANCEL_LOGIN_BAIDU, so either name matches
     * the same channel string.
     */
    public static final String KEY_LOGIN_BAIDU = "baidu";

    /**
     * 注册相关信息
     */
    public static final String MSG_NEED_CONFIRM = "need_reg_confirm";
    public static final String REG_KEY = "reg_key";

    public static final String KEY_PENDANT_ICON_URL = "pendantUrl";
    public static final String KEY_VALUE = "value";


    public static final String KEY_YOUTH_PAGE_TYPE = "youth_page_type";
    public static final String KEY_YOUTH_JSON_DATA = "youth_json_data";

    public static final String KEY_INSPECT_FLAG = "KEY_INSPECT_FLAG";//登录前检验flag
    public static final String FROM_SECOND_INSPECT = "from_second_inspect";
    public static final String FROM_SECOND_INSPECT_ACTION = "from_second_inspect_action";
    public static final String REQUEST_TYPE = "inspect_request_type";

    /**
     * 活体身份识别拓展
     */
    public static final String IS_MAIN_DEVICE_CHANGE_PHONE = "isMdeviceChangePhone";


    /**
     * 简化登录相关信息
     */
    public static final String PHONE_NUMBER_ENCRYPT = "phoneEncrypt";

    /**
     * 移动SDK配置项对应key
     */
    public static final String KEY_SP_MOBILE_CMCC = "CmccConfig";
    public static final String KEY_CMCC_APPID = "cmcc_appId";
    public static final String KEY_CMCC_APPKEY = "cmcc_appKey";
    public static final String KEY_MOBILE_APPID = "AppId";
    public static final String KEY_MOBILE_APPKEY = "AppKey";
    public static final String KEY_MOBILE_SEC_PHONE = "securityphone";


    /**
     * 第三方Block分类
     */
    public static final String BTYPE_SMS = "psms";
    public static final String BTYPE_EMAIL = "pemail";
    public static final String BTYPE_REG = "preg";
    public static final String BTYPE_PSDKWD = "ppwd";
    public static final String BTYPE_HOT_LOGIN = "photlogin";
    public static final String BTYPE_NO_VERIFY_LOGIN = "pnoverify";
    public static final String BTYPE_QQ = "pqq";
    public static final String BTYPE_BAIDU = "pbaidu";
    public static final String BTYPE_WECHAT = "pwechat";
    public static final String BTYPE_SINA = "psina";
    public static final String BTYPE_CMCC = "pcmcc";
    public static final String BTYPE_CUCC = "pcucc";
    public static final String BTYPE_CTCC = "pctcc";
    public static final String BTYPE_AUTH_LOGIN = "appauth";
    public static final String BTYPE_QR = "pqr";
    public static final String BTYPE_GOOGLE = "pgoogle";
    public static final String BTYPE_FACEBOOK = "pfacebook";
    public static final String BTYPE_XIAOMI = "pxiaomi";
    public static final String BTYPE_FP_IQIYI = "pfg_iqiyi_keystore";
    public static final String BTYPE_FP_FIDO = "pfg_fido";
    public static final String BTYPE_FP_KEYSTORE = "pfg_keystore";

    /**
     * 三方Rseat概念，显示
     */
    public static final String BRESULT_CANCEL = "psdk_cancel";
    /**
     * Every result label starts with "psdk_"; the verify labels repeat the begin, success and
     * failed steps with "verify_" inserted after that prefix.
     */
    public static final String BRESULT_SUCCESS = "psdk_success";
    public static final String BRESULT_FAILED = "psdk_failed";
    public static final String BRESULT_START = "psdk_begin";
    public static final String BRESULT_VERIFY_START = "psdk_verify_begin";
    public static final String BRESULT_VERIFY_SUCCESS = "psdk_verify_success";
    public static final String BRESULT_VERIFY_FAILED = "psdk_verify_failed";

    /**
     * login params
     */
    public static final String PHONENUM = "phoneNumber";
    public static final String PHONE_NEED_ENCRYPT = "phone_need_encrypt";

    /**
     * login codes
     **/
    public static final String CODE_A00000 = "A00000";
    /**
     * Result codes are kept as Strings and compared as text, so leading zeros count: "A00000" and
     * "A0000" are different codes.
     */
    public static final String CODE_A00001 = "A00001";
    public static final String CODE_A00005 = "A00005";
    public static final String CODE_A00301 = "A00301";
    /**
     * Despite its MSG_ prefix, this field holds a code-shaped value in the same form as the CODE_
     * fields around it.
     */
    public static final String MSG_A00302 = "A00302";
    public static final String MSG_DEFAULT = "otherError";
    public static final String CODE_G00000 = "G00000";
    public static final String CODE_UP_SMS = "P00174";

    /**
     * CODE_HIGI_SPORT_VIP and VIP_TYPE_SUPER_PE both hold "18", so either one matches the same vip
     * type string.
     */
    public static final String CODE_HIGI_SPORT_VIP = "18";//至尊运动VIP

    /**
     * These two codes have four characters, while the other P codes here have six, so a check on
     * code length or a six-character prefix treats them differently.
     */
    public static final String RENEW_LOGOUT_OR_DFP_IS_NULL = "P998";

    public static final String RENEW_MORE_THAN_ONCE = "P999";

    //登录提示框相关参数
    public static final String CODE_P00917 = "P00917";
    public static final String CODE_P00920 = "P00920";

    public static final String CODE_P00404 = "P00404";
    public static final String CODE_P00405 = "P00405";

    public static final String CODE_P00180 = "P00180";
    public static final String CODE_P00181 = "P00181";
    public static final String CODE_P00182 = "P00182";
    public static final String CODE_P00183 = "P00183";

    public static final String CODE_P01100 = "P01100";
    public static final String CODE_P01102 = "P01102";
    public static final String CODE_P01120 = "P01120";

    public static final String CODE_P00159 = "P00159";
    public static final String CODE_P00600 = "P00600";
    public static final String CODE_P00601 = "P00601";

    public static final String CODE_P00225 = "P00225"; //登录之后
    public static final String CODE_P00223 = "P00223"; //登录之前

    public static final String CODE_P00108 = "P00108";

    public static final String CODE_NOT_AUTH_REAL_NAME = "P00807";

    public static final String CODE_NEED_SPORTS_MERGE = "P02040";
    public static final String ACCOUNT_PROTECT_NOTINLIST = "P00908";

    //滑块
    public static final String CODE_CON_LOGIN_SLIDE = "P00950";
    public static final String CODE_LOGIN_END_TIPS = "P00951";
    //登录状态异常，抹掉cookie
    public static final String PSDK_LOGIN_STATUS_ERROR = "P800";

    /**
     * login constants
     */
    public static final String KEY_T = "t";
    /**
     * The three named operators use 1 to 3, and both defaults are 0 or below, so a test of value
     * greater than 0 selects exactly the named operators.
     */
    public static final int OPERATOR_CMCC = 1;
    public static final int OPERATOR_CUCC = 2;
    public static final int OPERATOR_CTCC = 3;
    public static final int OPERATOR_DEFAULT = 0;
    public static final int OPERATOR_DEFAULT_OTHER = -1;

    //二次开机校验码
    public static final String Z10000 = "Z10000";//匹配
    public static final String Z10001 = "Z10001";//未匹配
    public static final String Z10002 = "Z10002";//针对MiniAPP二次开机时，App未初始化导致失败
    /**
     * The MOBILE_RET_ values run from 0 for success to 10, with no name for 3.
     */
    public static final int MOBILE_RET_SUCCESS = 0;
    public static final int MOBILE_RET_EXCEPTION = 1;
    public static final int MOBILE_RET_PLUGIN_LOAD_FAILED = 2;
    public static final int MOBILE_RET_4G_OFF = 4;
    public static final int MOBILE_RET_SWITCH_OFF = 5;
    public static final int MOBILE_RET_CHANGE_LOGIN_TYPE = 6;
    public static final int MOBILE_RET_DISMATCH_LAST_NUM = 7;
    public static final int MOBILE_RET_TIMEOUT = 8;
    public static final int MOBILE_RET_API_LESS_21 = 9;
    public static final int MOBILE_RET_OPPO_AND_LESS_23 = 10;
    //	海外登陆的上次登陆区号，区域名
    public static final String PHONE_AREA_CODE = "areaCode";
    public static final String AREA_NAME = "areaName";
    //一键登录类型
    public static final int MOBILE_LOGIN_TYPE = 0;
    public static final int MOBILE_VERIFY_TYPE = 1;
    /**
     * NON_SENSE_AUTH_CODE is 11, outside the 0 and 1 used by the two one-key login types, so it
     * cannot collide with them.
     */
    public static final int NON_SENSE_AUTH_CODE = 11;

    /**
     * The four stage values rise from 1 to 4 with no gaps.
     */
    public static final int MOBILE_STAGE_PRE_PHONE_NUM = 1;
    public static final int MOBILE_STAGE_SHOW_PAGE = 2;
    public static final int MOBILE_STAGE_LOGIN_AUTH = 3;
    public static final int MOBILE_STAGE_LOGIN_END = 4;
    public static final String PSDK_ENCRYPT_KEY = "qd_sf";
    /**
     * A constant expression evaluated at compile time: "&" + "qd_sf" + "=" gives "&qd_sf=", a
     * parameter prefix for a query string that already has at least one parameter. Changing
     * PSDK_ENCRYPT_KEY updates both constants together.
     */
    public static final String PSDK_AND_QDSF_EQUAL = "&" + PSDK_ENCRYPT_KEY + "=";
    public static final String PSDK_ENCRYPT_STR = "encrypt_str";
    public static final String PSDK_REQUEST_FIELDS = "userinfo";

    //屏幕适配相关
    public static final int EMPTY_VIEW_HEIGHT_DP = 16;
    public static final int BOTTOM_VIEW_HEIGHT_DP = 65;
    public static final int LANDSCAPE_HEIGHT_DP = 355;
    public static final int LANDSCAPE_BOTTOM_HEIGHT_DP = 177;
    public static final int MIN_CHOICE_BOTTOM_WITHOUT_EMPTY_HEIGHT_DP = 220;


    /**
     * The two translation limits differ by 34 (74 and 40), and the two-edit minimum of 104 is 58
     * below the edit-and-choice minimum of 162.
     */
    public static final int MAX_TRANSLATIONY_DP = 74;
    public static final int MAX_DEFAULT_TRANSY = 40;
    public static final int MIN_EDIT_AND_CHOICE_HEIGHT_DP = 162;
    public static final int MIN_SHOW_TWO_EDIT_HEIGHT_DP = 104;

    /**
     * A header name, kept separate from the query parameter name held in PSDK_ENCRYPT_KEY.
     */
    public static final String PSDK_QDSF_HEADER_KEY = "pass-sign";

    public static final String PSDK_FROM_THIRD_VERIFY = "PSDK_FROM_THIRD_VERIFY";
    /**
     * The value ends with a slash, so a path appended to it must not start with another one.
     */
    public static final String PASSPORT_SWITCH_URL_INFO = "http://static.sdk-host.example/sdks/";

    public static final String BROADCAST_FOR_WX_SUBSCRIBE_CALLBACK = "BROADCAST_FOR_WX_SUBSCRIBE_CALLBACK";
    /** 登录成功subId相关  **/
    public static final String BIZ_PARAMS = "biz_params";
    public static final String BIZ_SUBID = "biz_sub_id";
    /**
     * Sub ids are numeric strings: the default login uses "100", and the lite sub ids run from
     * "500" to "505" with no gaps.
     */
    public static final String BIZ_SUB_ID_DEFAULT_LOGIN = "100";

    public static final String BIZ_LITE_PHOTO_DIALOG_SUBID = "500";
    public static final String BIZ_LITE_EDIT_USERINFO_SUBID = "501";
    public static final String BIZ_LITE_DEFAULT_LOGIN_SUBID = "502";
    public static final String BIZ_LITE_SMS_LOGIN_SUBID = "503";
    public static final String BIZ_LITE_OPERATOR_LOGIN_SUBID = "504";
    public static final String BIZ_LITE_PWD_LOGIN_SUBID = "505";
    public static final String KEY_BAIDU_LOGIN_TYPE = "baiduLoginType";
    public static final String BAIDU_LOGIN_TYPE_SDK = "SDK";
    public static final String BAIDU_LOGIN_TYPE_H5 = "H5";
    public static final String BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM = "BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM";
    /**
     * 打点事件 T
     */
    public static final String T_22_SHOW = "22";
    public static final String T_20_CLICK = "20";

    public static final String PSDK_RPAGE_NEW_DEVICE = "onLoginNewDevice";
    public static final String PSDK_RPAGE_DEVICE_PROTECT = "onLoginProtect";
    public static final String BIZ_LOGIN = "plogin";
    public static final String BIZ_VERIFY = "pverify";
    /**
     * BIZ_REG holds the same "plogin" as BIZ_LOGIN, so registration and login report the same biz
     * value and cannot be told apart by it.
     */
    public static final String BIZ_REG = "plogin";

    public static final String BIZ_APPFACTORY = "appfactory";
    public static final String BIZ_PREFETCH_PHONE = "prefetchphone";
    public static final String VALUE_FROM_RN = "com.velreren.video.reactext";

    public static final String BRORDCAST_INTERFLOW_LOGIN_SUCCESS = "BRORDCAST_INTERFLOW_LOGIN_SUCCESS";

    /**
     * H5 post消息给Android cookie同步需要内容
     */
    public static final String AUTH_H5_REFRESH_TOKEN = "passport_refresh_token";
    /**
     * All four H5 sync keys share the "passport_" prefix.
     */
    public static final String AUTH_H5_ACCESS_TOKEN = "passport_access_token";
    public static final String AUTH_H5_EXPIRES_IN = "passport_expires_in";
    public static final String AUTH_H5_SAVE_TIME = "passport_save_time";

    /**
     * H5 登录返回码
     */
    public static final String CODE_H5_COOKIE_SUCCESS = "B0000";
    /**
     * B0000 to B0002 cover setting the cookie and B0003 to B0005 cover removing it, each in the
     * order success, failure, exception; B1000 stands apart from both groups.
     */
    public static final String CODE_H5_COOKIE_FAILED = "B0001";
    public static final String CODE_H5_COOKIE_EXCEPTION = "B0002";
    public static final String CODE_H5_COOKIE_REMOVE_SUCCESS = "B0003";
    public static final String CODE_H5_COOKIE_REMOVE_FAILED = "B0004";
    public static final String CODE_H5_COOKIE_REMOVE_EXCEPTION = "B0005";
    public static final String CODE_OPEN_UID_FAILED = "B1000";

    /**
     * 指纹识别登录相关辅助字符串
     */
    public static final String KEY_FINGER_PHONE_NUM = "KEY_FINGER_PHONE_NUM";
    public static final String KEY_FINGER_ALREADY_REGISTER = "KEY_FINGER_ALREADY_REGISTER";
    //用于登录校验返回借口数据
    public static final String KEY_FINGER_USER_ID = "KEY_FINGER_USER_ID";
    // 指纹用户id与指纹库是否一一绑定
    public static final String KEY_FINGER_IS_AVAILED_WITH_UID = "KEY_FINGER_IS_AVAILED_WITH_UID";
    /**
     * The auth flag values 0 and 1 are plain ints that overlap with other int groups here, such as
     * the CODE_FP_ codes, so a value only has meaning inside its own group.
     */
    public static final int VALUE_IQIYI_AUTH_NO = 0;
    public static final int VALUE_IQIYI_AUTH_ALREADY = 1;

    /**
     * The fingerprint failure codes run from 0 to 4 with no gaps; 0 is also a valid code here, not
     * a success value.
     */
    public static final int CODE_FP_PLUGIN_NOT_INSTALLED = 0;
    public static final int CODE_FP_MISS_KEYSTORE = 1;
    public static final int CODE_FP_KEYSTORE_DISABLE = 2;
    public static final int CODE_FP_OTHER_CLIENT_ERROR = 3;
    public static final int CODE_FP_REMOTE_ERROR = 4;


    //弹窗类型
    //主动下线
    public static final int DIALOG_TYPE_PUSH_LOGOUT = 1;
    //移动登录弹窗
    public static final int DIALOG_TYPE_MOBILE_LOGIN = 2;
    public static final int DIALOG_TYPE_LOGIN_REWARD_NEW_USER = 3;
    public static final int DIALOG_TYPE_LOGIN_REWARD_OLD_USER = 4;
    /**
     * DIALOG_REMOVE_MOBILE_LOGIN is 20001, far from the dialog types 1 to 4, so it cannot be
     * confused with them.
     */
    public static final int DIALOG_REMOVE_MOBILE_LOGIN = 20001;

    //其他来源参数，用于该三方携带参数时候之区别
    public static final int PSDK_OTHER_STUFF_YOUTH = 2;//移动客户端通过跳转用于单独携带参数，展示青少年引导页面
    public static final int PSDK_OTHER_JUMP_TO_YOUTH_CLOSE = 3;//关闭青少年模式页面

    /**
     * 登录缺省机型
     */
    public static final String SET_DEVICE = "0";
    /**
     * 解绑设备
     */
    public static final String UNBIND_DEVICE = "1";

    /**
     * SET_DEVICE and UNBIND_DEVICE are the Strings "0" and "1", while this logout device type is a
     * six-character code.
     */
    public static final String PSDK_DEVICE_TYPE_LOGOUT = "BBB001";

    /**
     * Holds the same "phoneNumber" as PHONENUM, so both names read the same bundle entry.
     */
    public static final String USER_ENTER_PHONE_NUMBER = "phoneNumber";

    /**
     * This is a compile-time constant false, so javac drops any if block guarded by it; setting it
     * to true takes effect only in classes recompiled afterwards.
     */
    public static final boolean isNew2020NewUI = false;

    public static final String FINGER_AUTO_SHOW_DIALOG = "FINGER_AUTO_SHOW_DIALOG";

    //会员类型
    public static final String TYPE_VIP_GOLD = "1";
    public static final String TYPE_VIP_SILVER = "3";
    public static final String TYPE_VIP_DIAMOND = "4";
    public static final String TYPE_VIP_STUDENT = "16";

    /**
     * VIP types are numeric strings compared as text, so "4" and "04" do not match, and the
     * numbering has gaps, for example between "10" and "13".
     */
    public static final String VIP_TYPE_GOLD = "1";//黄金vip
    public static final String VIP_TYPE_SILVER = "3";//白银VIP
    public static final String VIP_TYPE_DIAMOND = "4";//钻石vip
    public static final String VIP_TYPE_KIWI = "5";//奇异果VIP
    public static final String VIP_TYPE_TAIWAN = "6";//台湾VIP
    public static final String VIP_TYPE_TENNIS = "7";//网球VIP
    public static final String VIP_TYPE_KIWI_TENNIS = "8";//体育VIP
    public static final String VIP_TYPE_CHILD = "10";//儿童VIP
    public static final String VIP_TYPE_FUN = "13";   //泛娱乐VIP（网球/奇异果）
    public static final String VIP_TYPE_PE = "14";
    public static final String VIP_TYPE_SUPER_PE = "18"; //体育推荐VIP
    public static final String VIP_TYPE_TV_PE = "17"; //电视VIP年卡
    public static final String VIP_TYPE_VR = "50"; //VR会员
    public static final String VIP_TYPE_STUDENT = "16"; //学生vip
    public static final String VIP_TYPE_TV_SUPER_PE = "45"; //TV vip包含体育高级版


    /**
     * 微信登录相关信息
     */

    public static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
    public static final String WX_KEY_CODE = "code";
    public static final String WX_KEY_ERROR_CODE = "wx_error_code";
    public static final String WX_KEY_ERROR_MSG = "wx_error_msg";
    public static final String WX_AUTH = "weixin_auth";
    /**
     * These result codes are Strings, so an int error code must be converted, for example with
     * String.valueOf, before comparing.
     */
    public static final String WX_AUTH_SUCCESS_CODE = "0";
    public static final String WX_AUTH_CANCEL_CODE = "-2";
    public static final String WX_AUTH_DENIED_CODE = "-4";
    public static final String WX_AUTH_BAN_CODE = "-6";

    public static final String KEY_PENDANT_INFO = "pendant";

    /**
     * VERIFY_REAL_NAME_STATUS holds "4", the same as VIP_TYPE_DIAMOND, so such values have meaning
     * only within their own field.
     */
    public static final String VERIFY_REAL_NAME_STATUS = "4";//免密状态

    public static final String BIND_PHONE_STATUS = "3";//绑定手机状态

    public static final String PAGE_ACTION = "page_action_vcode";

    /**
     * As with several keys above, the literal repeats the field name, so renaming only the field
     * leaves the key unchanged.
     */
    public static final String CLEAR_CALLBACK = "CLEAR_CALLBACK";

}
