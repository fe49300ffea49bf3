/*
 * Holds the app's shared constants: response status codes, storage folder names, full endpoint
 * URLs, and string or int codes for app types, video types and formats, charge and pay states,
 * column, card, menu, scene and page styles. They are grouped into nested classes, so callers
 * write forms such as Constants.VideoType.LIVE. Most members are compile-time constants. IMG_PATH
 * is different: it is computed by StorageManageUtils.getFileFolder when Constants is first
 * initialised. A number of other static fields are non-final and can be reassigned at runtime.
 * Three helpers test an incoming string against fixed sets (isIdentityError,
 * SceneStyle.isReasonableData, PortCardStyle.isReasonableData), and AppTextInfo.getText joins text
 * keys into one comma-separated string.
 */
package com.unicom.common.utils;

import android.text.TextUtils;

/**
 * A static final String or int set from a literal is inlined by the compiler, so reading it does
 * not initialise this class. Reading a non-final field such as GIF_CACHE_NAME, reading IMG_PATH,
 * or calling isIdentityError does initialise the class, and that one-time initialisation runs
 * StorageManageUtils.getFileFolder for IMG_PATH. Because literal constants are inlined, every
 * class that uses a changed value must be recompiled to see it.
 */
public class Constants {
    /***网络请求状态码**/
    // 请求成功
    public static final String REQUEST_OK = "0";

    // 直播点播视频下线
    public static final String REQUEST_VIDEO_OFF_LINE = "4";

    // 无效状态
    public static final String REQUEST_INVALID_STATUS = "-1000";

    /**
     * 文件路径
     */
    public class CacheFilePath {

        /**
         * 缓存文件根目录
         */
        public static final String FILE_PATH = "file";

        /**
         * 日志根目录
         */
        public static final String LOG_PATH = "log";

        /**
         * app日志根目录
         */
        public static final String APP_PATH = "app";

        /**
         * 图片根目录
         */
        public static final String IMG_PATH = "imgcache";

        /**
         * 启动gif根目录
         */
        public static final String START_GIF = "start_gif";

        /**
         * 视频缓存根目录
         */
        public static final String VIDEO_PATH = "video_cache";

        /**
         * 接口日志缓存根目录
         */
        public static final String INTERFACE_LOG = "interface_log";

        /**
         * 测试数据库根目录
         */
        public static final String TEST_DB_PATH = "db";

        /**
         * 游戏根目录
         */
        public static final String GAME_PATH = "game_temp_files";

    }

    /**
     * 图片路径
     */
    public static final String IMG_PATH = StorageManageUtils
            .getFileFolder(CacheFilePath.IMG_PATH);

    /**
     * gif缓存
     */
    public static String GIF_CACHE_NAME = "appStartLogo.gif";
    /**
     * Non-final like GIF_CACHE_NAME above, so code may reassign it and every later reader gets the
     * new name; the landscape and portrait names differ, so they never collide as file names.
     */
    public static String GIF_CACHE_NAME_PORT = "appPortStartLogo.gif";

    /**
     * Non-final; the value is the Chinese text for mobile number, so any comparison with it must
     * match those characters exactly.
     */
    public static String UMENG_ALIAS_TYPE_MOBILE = "手机号";

    /**
     * Reverse-domain action-style key under the com.unicom.wotv prefix rather than this class's
     * package; two parts of the app match only when both use the identical string, and since the
     * field is non-final, a runtime reassignment changes it for every reader.
     */
    public static String EDIT_LEFT_MENU = "com.unicom.wotv.edit_left_menu";

    /**
     * Built on the same prefix scheme as EDIT_LEFT_MENU; the four keys here are all different
     * strings, so none can match another.
     */
    public static String REMOVE_LEFT_MENU_LIST = "com.unicom.wotv.remove_left_menu_list";

    public static String ADD_LEFT_MENU = "com.unicom.wotv.add_left_menu";

    /**
     * The string itself is what must match, so renaming the field is harmless but editing its
     * value breaks any match made against the old text.
     */
    public static String UPDATE_EDIT_COLUMN_FRAGMENT_COLUMN_STATUS = "com.unicom.wotv.update_column_fragment_column_status";

    /**
     * 分享地址
     */
    public static String SHARE_TARGET_URL = "http://share.example";

    /**
     * Ends with an empty code= query parameter, so a value is appended straight after it; a value
     * containing reserved URL characters such as & or # must be percent-encoded first or it would
     * end the parameter early.
     */
    public static String SHARE_SPRING_FESTIVAL_TARGET_URL = "https://festival.example/wovideo/celestail/dog/share?code=";

    /**
     * A complete page address with no open query parameter, unlike
     * SHARE_SPRING_FESTIVAL_TARGET_URL above.
     */
    public static String SPRING_FESTIVAL_REGULATION_URL = "https://festival.example/wovideo/promotioncenter/festivalPage/description.html";

    /**
     * 用于识别父子款CP
     */
    public class AppType {

        /**
         * Codes are four-character zero-padded strings, so matching needs the full text: "4" does
         * not equal IOT's "0004", and strings read from input must be compared with equals rather
         * than ==.
         */
        public static final String DEFAULT = "0001";

        public static final String PANEL = "0002";

        public static final String CUSTOM_PANEL = "0003";

        public static final String IOT = "0004";

        public static final String MUSIC_PANEL = "0005";

        public static final String TV_GUO_SDK = "0006";

        /**
         * AppName.INTERFACE_SDK_ALL is "sdk_all" while this is "0007"; the two classes use
         * separate value spaces, so a value from one never matches a field of the other.
         */
        public static final String SDK_ALL = "0007";

    }

    /**
     * 列表item条目缓存大小
     */
    public static final int ITEM_VIEW_CACHE_SIZE = 10;

    /**
     * 列表item嵌套条目缓存大小
     */
    public static final int ITEM_VIEW_CACHE_SET_SIZE = 10;

    /**
     * 列表item嵌套item条目缓存大小
     */
    public static final int ITEM_VIEW_CACHE_SET_ITEM_SIZE = 6;

    /**
     * Each endpoint is written as a full literal URL rather than built from a host plus a path, so
     * editing HOST_HTTP or COMMON_HOST moves none of them. Some entries share one URL, for example
     * GET_VIDEO_CONTENT and QUERY_HOT_SPOT_VIDEO_CONTENT, and GET_PERSON_CENTER_ACTIVITY_LIST and
     * QUERY_BANNER. As an inner, non-static class it may hold static fields only because each is a
     * compile-time constant, so keep new fields as literals.
     */
    public class API {

        /**
         * Uses port 8080, while HOST_HTTP and every plain http endpoint below on the same host use
         * 8090.
         */
        public static final String INTERNAL_HOST = "http://api.example:8080/wovideo/";

        /**
         * Same host as the FACE_ACTIVITY endpoints further down, which spell out their full URLs
         * instead of being derived from this value.
         */
        public static final String INTERNAL_HOST_HTTPS = "https://test.example/wovideo/";

        /**
         * The text is identical to COMMON_HOST. The https twin below gives no port, so it falls
         * back to 443, the https default.
         */
        public static final String HOST_HTTP = "http://api.example:8090/wovideo/";
        public static final String HOST_HTTPS = "https://api.example/wovideo/";

        // 通用头，用于其他接口，且区分http/https
        public static final String COMMON_HOST = "http://api.example:8090/wovideo/";
        /**
         * Same text as HOST_HTTPS, but the two are separate fields, so editing one leaves the
         * other as it was.
         */
        public static final String COMMON_HOST_HTTPS = "https://api.example/wovideo/";

        // 计费图标路径
        public static final String ORDER_PRIVILEGE_FILE_PATH = "http://api.example:8090/service/chargelogo/";

        // 节目单路径
        public static final String PROGRAM_LIVE_FILE_PATH = "http://api.example:8090/service/program/";
        /**
         * Differs from PROGRAM_LIVE_FILE_PATH only in its v6program segment; both end with a
         * slash, so a file name joined onto either needs no separator.
         */
        public static final String PROGRAM_LIVE_FILE_PATH_V6 = "http://api.example:8090/service/v6program/";

        // 提示语句,需要区分http/https
        public static final String QUEYR_TIPS_TEXT = "http://api.example:8090/wovideo/client/1/queryText";

        // 查询版本更新，取自去掉https的COMMON_HOST
        public static final String PORT_QUERY_VERSION_INFO = "http://api.example:8090/wovideo/client/1/checkVersion";

        // 检查更新
        public static final String CHECK_UPDATE = "http://api.example:8090/wovideo/1.1.2/checkVersion";

        // app初始化，区分http/https
        public static final String PORT_QUERY_INIT_MESSAGE = "http://api.example:8090/wovideo/client/1/queryInitMessage";

        // 竖屏  分享
        public static final String GET_SHARE_MSG = "http://api.example:8090/wovideo/client/1/getShareInfo";
        // 校验登录
        public static final String LOGIN = "http://api.example:8090/wovideo/3.0.0/userLogin";
        // 初始化
        public static final String QUERY_INIT_MESSAGE = "http://api.example:8090/wovideo/3.0.0/start/queryInitMessage";
        // 3.0版本所有页面，包括二次页面在内的信息查询
        public static final String GET_ALL_MENUS = "http://api.example:8090/wovideo/3.0.0/start/queryMenus";
        // 首頁信息查询
        public static final String GET_VIDEO_CONTENT = "http://api.example:8090/wovideo/3.0.0/video/queryColumnContent";
        // 首页推荐
        public static final String RECOMMEND_V3 = "http://api.example:8090/wovideo/3.0.0/video/queryHomePage";
        // 首页推荐换一批
        public static final String RECOMMEND_V3_EXCHANGE = "http://api.example:8090/wovideo/3.0.0/video/queryMoreCard";
        // 详情页信息查询
        public static final String GET_VIDEO_DETAILS = "http://api.example:8090/wovideo/3.0.0/video/queryVideoPage";
        // app订购转换接口
        public static final String ORDER_TO_APP_SERVER = "http://api.example:8090/wovideo/3.0.0/charge/orderProduct";
        // 个人中心查询接口
        public static final String UPDATE_PERSON_CENTER_LIST = "http://api.example:8090/wovideo/3.0.0/user/queryPersonalCenter";
        // 点播搜索接口
        public static final String SEARCH_VIDEO = "http://api.example:8090/wovideo/3.0.0/video/searchVideoByKeyword";
        // 直播回看筛选标签数据获取接口
        public static final String GET_FILTER_TAG = "http://api.example:8090/wovideo/video/1/querySeekFace";
        // 直播回看筛选接口
        public static final String GET_FILTER_VIDEO = "http://api.example:8090/wovideo/video/1/seekContent";
        // 通过标签检索视频接口
        public static final String SEARCH_TAG_VIDEO = "http://api.example:8090/wovideo/3.0.0/video/searchVideo";
        // 查询更多运动视频
        public static final String GET_MORE_SPORT_VIDEO = "http://api.example:8090/wovideo/3.0.0/video/queryTopicContent";
        // 运动视频列表
        public static final String SPORT_VIDEO_DATA = "http://api.example:8090/wovideo/1.1.4/sportVideoList";
        // 天上星点播列表
        public static final String QUERY_SET_CONTENT = "http://api.example:8090/wovideo/video/1/querySetContent";
        /**
         * Differs from QUERY_SET_CONTENT only by the /video/2/ path segment in place of /video/1/.
         */
        public static final String QUERY_SET_CONTENT2 = "http://api.example:8090/wovideo/video/2/querySetContent";
        // 天上星合集列表
        public static final String QUERY_SET = "http://api.example:8090/wovideo/video/1/querySet";
        // 查询视频信息
        public static final String QUERY_VIDEO_INFO = "http://api.example:8090/wovideo/video/1/queryVideo";
        /**
         * 2.1.0 个人中心查询服务数据接口
         */
        public static final String GET_SERVIEC_DATA = "http://api.example:8090/wovideo/2.1.0/queryPersonalKF";
        /**
         * 查询直播大全
         */
        public static final String UPDATE_ALL_LIVE_CAHNNEL_INFO = "http://api.example:8090/wovideo/3.0.0/video/queryTVColumnContent";

        /**
         * 查询电视内容
         */
        public static final String QUERY_TV_CONTENT = "http://api.example:8090/wovideo/3.0.0/video/queryTVContent";

        /**
         * 热点大厅videoInfo接口
         */
        public static final String QUERY_HOT_SPOT_VIDEO_CONTENT = "http://api.example:8090/wovideo/3.0.0/video/queryColumnContent";

        /**
         * 热点大厅直播video接口
         */
        public static final String QUERY_HOT_LIVE = "http://api.example:8090/wovideo/3.0.0/video/queryHotLive";

        /**
         * 预约视频
         */
        public static final String SUBSCRIBE_VIDEO = "http://api.example:8090/wovideo/3.0.0/record/orderVideo";

        /**
         * 查询订购包中所有视频接口
         */
        public static final String QUERY_ALL_PRODUCTS = "http://api.example:8090/wovideo/3.0.0/charge/queryProducts";

        /**
         * 退订以及变更接口
         */
        public static final String AUTO_CHARGE = "http://api.example:8090/wovideo/1.1.4/autoCharge";


        /**
         * 查询推荐订购产品
         */
        public static final String QUERY_INDEX_ORDER_PRODUCTS_LIST = "http://api.example:8090/wovideo/3.0.0/charge/queryRecommendProducts";


        /**
         * 查询相关产品
         */
        public static final String QUERY_RELATE_PRODUCTS = "http://api.example:8090/wovideo/3.0.0/charge/queryRelateProducts";

        /**
         * 查询底纹视频接口
         */
        public static final String QUERY_RECOMMEND_PRODUCTS = "http://api.example:8090/wovideo/3.0.0/charge/queryBottomProducts";
        /**
         * 查询自己订购的视频接口
         */
        public static final String QUERY_USER_ORDER_PRODUCTS_LIST = "http://api.example:8090/wovideo/1.1.4/orderRecords";

        /**
         * 查询个人产品列表
         */
        public static final String QUERY_ALL_ORDER_PRODUCTS_LIST = "http://api.example:8090/wovideo/1.2.0/personalProductList";

        /**
         * 查询订购记录
         */
        public static final String QUERY_ORDER_RECORD = "http://api.example:8090/wovideo/3.0.0/charge/queryOrderRecord";
        /**
         * 查询用户id
         */
        public static final String QUERY_HOT_VIDEO_USER_ID = "http://api.example:8090/wovideo/1.2.0/queryUser_id";
        /**
         * 问卷分享领取流量
         */
        public static final String GET_SHARE_QUESTIONNAIRE_FLOW = "https://api.example/wovideo/event/addFlow";

        /**
         * 查询媒体参数
         */
        public static final String QUERY_MEDIA_INFO = "http://api.example:8090/wovideo/video/1/queryMediaParams";


        /*****************首页主题专区******************/

        /**
         * 查询首页卡片
         */
        public static final String QUERY_CARDS = "http://api.example:8090/wovideo/video/1/queryCards";

        /**
         * 获取个性化右侧栏目资源
         */
        public static final String RECOMMEND_RIGHT_CONTENT = "http://api.example:8090/wovideo/1.2.0/queryPersonalCards";

        /**
         * 获取个性化栏目
         */
        public static final String QUERY_RECOMMEND_COLUMN = "http://api.example:8090/wovideo/1.2.0/queryPersonalOptions";

        /**
         * 查询卡片内容
         */
        public static final String QUERY_CARD_CONTENT = "http://api.example:8090/wovideo/video/1/queryCardContent";


        /*****************个人中心接口**********************/

        /**
         * 上传图片
         */
        public static final String UPLOAD_AVATAR = "http://api.example:8090/wovideo/backstage/uploadUserLogo";

        /**
         * 查询足球赛程
         */
        public static final String QUERY_FOOTBALL_MATCH = "http://api.example:8090/wovideo/video/1/queryEplSchedule";

        /**
         * 获取优惠券兑换奖品信息
         */
        public static final String QUERY_AWARD_MSG = "http://api.example:8090/wovideo/promotion/queryMyPrizes";

        /**
         * 查询个人中心banner
         */
        public static final String GET_PERSON_CENTER_ACTIVITY_LIST = "http://api.example:8090/wovideo/user/1/queryBanner";

        /**
         * 大屏个人中心查询活动列表
         * */
        public static final String QUERY_BANNER = "http://api.example:8090/wovideo/user/1/queryBanner";

        /**
         * 查询红包数据
         * */
        public static final String QUERY_RED_PACKET_DATA = "http://api.example:8090/wovideo/promotion/queryEvent";

        /**
         * 查询红包数据时间点
         * */
        public static final String QUERY_RED_PACKET_DATE = "https://api.example/wovideo/event/queryPromotions";

        /**
         * 领取红包
         * */
        public static final String UPLOAD_RED_PACKET_DATA = "https://api.example/wovideo/event/claimPresent";

        /**
         * 展示接口
         * */
        public static final String TODAY_SHOW = "http://api.example:8090/wovideo/1.1.4/initIndex";


        /*************登录注册接口********************/

        /**
         * 检查用户是否注册
         * */
        public static final String REGISTER_CHECK = "http://api.example:8090/wovideo/1.1.2/checkUser";

        /**
         * 验证验证码
         * */
        public static final String VERIFY_CHECK_CODE = "http://api.example:8090/wovideo/3.0.0/checkMessageCode";

        /**
         * 注册
         * */
        public static final String REGISTER = "http://api.example:8090/wovideo/1.1.2/register";

        /**
         * 登录
         * */
        public static final String  USER_LOGIN= "http://api.example:8090/wovideo/user/2/login";
        /**
         * 修改个人中心信息
         * */
        public static final String  UPDATE_USER_INFO= "http://api.example:8090/wovideo/1.1.2/updateUserInfo";

        /**
         * 获取验证码
         * */
        public static final String  CHECKCODE= "http://api.example:8090/wovideo/1.1.2/sendMessage";

        /**
         * 意见反馈
         * */
        public static final String USER_SUGGEST = "http://api.example:8090/wovideo/1.1.2/userSuggest";

        /**
         * 重置密码
         * */
        public static final String RESET_PASSWORD = "http://api.example:8090/wovideo/1.1.2/resetPassword";


        /**
         * 发送互动统计
         * */
        public static final String SEND_USER_ACTIONS = "http://api.example:8090/wovideo/1.2.0/sendUserAction";


        /**
         * 发送IOT互动统计
         * */
        public static final String SEND_USER_ACTIONS_IOT = "http://iot.example/nethome/1.0.0/common/sendUserAction";
        /*****************搜索页面接口********************/

        // 查询热点搜索内容
        public static final String SEARCH_HOT_CONTENTS = "http://api.example:8090/wovideo/search/hotsearch";

        // 发送搜索统计
        public static final String SEARCH_SEND_REPORTS = "http://api.example:8090/wovideo/search/sendSearchAction";

        // 查询视频内容类型
        public static final String SEARCH_CONTENTS_TYPE = "http://api.example:8090/wovideo/search/videoTypeList";

        // 模糊搜索内容
        public static final String SEARCH_CONTENTS = "http://api.example:8090/wovideo/search/search";

        // 搜索联想词
        public static final String SEARCH_RELEVANCE= "http://api.example:8090/wovideo/search/keywordslenovo";

        /**
         * 发送vmos
         */
        public static final String POST_VMOS_PARAMS = "http://api.example:8090/wovideo/sendStrInfo";

        /**
         * 获取优惠券兑换流量
         */
        public static final String EXCHANGE_FLOW = "http://api.example:8090/wovideo/promotion/exchangeFlow";

        //校验登录
        public static final String GATE_LOGIN = "http://api.example:8090/wovideo/3.0.0/upLogin";

        /**
         * 获得绑定虚拟账号的链接
         */
        public static final String BIND_ACCOUNT = "http://api.example:8090/wovideo/user/2/bindAccount";

        /**
         * 直播频道列表
         */
        public static final String CHANNEL_LIST_HUA_WEI = "http://api.example:8090/wovideo/1.2.0/channelList";

        /**
         * 开始播放计时
         */
        public static final String COUNT_START_PLAY_TIME = "http://api.example:8090/wovideo/1.1.2/wotvServerTimeServlet";

        /**
         * 删除激活码
         */
        public static final String DELETE_INVITE_CODE = "http://api.example:8090/wovideo/1.1.2/cancelInvitationCode";

        /**
         * 获得激活码
         */
        public static final String GAIN_INVITE_CODE = "http://api.example:8090/wovideo/1.1.2/gainInvitationCode";

        /**
         * 获得用户信息
         */
        public static final String GAIN_USER_INFO = "http://api.example:8090/wovideo/1.2.0/gainUserInfo";

        // 自动认证sdk
        public static final String AUTH_SDK = "https://api.example/wovideo/auth/normalauth";

        /**
         * 认证链接
         */
        public static final String AUTH_URL = "https://api.example/wovideo/auth/authURL";

        /**
         * 大屏个人中心专属表情页面活动链接
         */
        public static final String FACE_ACTIVITY_SHARE = "https://test.example/wovideo/NewYearActivity/index";

        /**
         * 查询活动菜单
         */
        public static final String FACE_ACTIVITY_QUERY_MENUS = "https://test.example/wovideo/NewYearActivity/getActivityMenu";

        /**
         * 查询活动菜单图片列表
         */
        public static final String FACE_ACTIVITY_QUERY_IMAGES = "https://test.example/wovideo/NewYearActivity/getTemplateImage";

        /**
         * 查询活动模板列表
         */
        public static final String FACE_ACTIVITY_QUERY_TEMPLATE = "https://test.example/wovideo/NewYearActivity/getActivityTemplate";

        /**
         * 查询用户使用记录
         */
        public static final String FACE_ACTIVITY_QUERY_USER_RECORD = "https://test.example/wovideo/NewYearActivity/getUserTemplate";

        /**
         * 查询用户使用记录详情
         */
        public static final String FACE_ACTIVITY_QUERY_USER_RECORD_DESC = "https://test.example/wovideo/NewYearActivity/getUserImage";

        /**
         * 删除用户使用记录详情
         */
        public static final String FACE_ACTIVITY_DELETE_USER_RECORD = "https://test.example/wovideo/NewYearActivity/deleteUserTemplate";

        /**
         * 上传合成图片
         */
        public static final String FACE_ACTIVITY_UPLOAD_IMAGES = "https://test.example/wovideo/uploadBaiNianImage";

        /**
         * 查询问卷调查
         */
        public static final String QUERY_QUESTIONNAIRE = "https://api.example/wovideo/event/queryTestPaper";

        /**
         * 提交问卷答案
         */
        public static final String COMMIT_QUESTIONNAIRE_ANSWER = "https://api.example/wovideo/event/inputTestPaper";

        /**
         * 查询问卷作答状态
         */
        public static final String QUERY_QUESTIONNAIRE_RECORD = "https://api.example/wovideo/event/queryUserPaper";

        /**
         * 查询个人中心奖品
         */
        public static final String PERSON_AWARD_MY_PRIZES = "https://api.example/wovideo/event/queryPresents";

        /**
         * 兑换奖品
         */
        public static final String PERSON_AWARD_PRIZES_USE = "https://api.example/wovideo/event/exchangePrize";

        /**
         * 更新个人中心优惠券
         */
        public static final String PERSON_AWARD_UPDATE_PRIZES = "https://api.example/wovideo/event/queryPrizes";


    }

    /**
     * 3.0请求的APPname区分渠道
     */
    public static class AppName {
        /**
         * Static nested class, so its constants are reachable without any Constants instance; each
         * value is an exact name string and must be sent as written.
         */
        public static final String INTERFACE_APP_NAME = "woshipin";

        /**
         * The INTERFACE_APP_NAME value with a ver_ prefix; they are two separate literals, so
         * changing one does not change the other.
         */
        public static final String INTERFACE_APP_NAME_VER = "ver_woshipin";

        /**
         * Contains '+', which an application/x-www-form-urlencoded query decodes as a space, so in
         * such a query it must be sent percent-encoded as %2B.
         */
        public static final String INTERFACE_APP_INTERNET_SDK = "internet+";

        // tv_guo 获取各视频类直播的频道需要带上
        public static final String INTERFACE_SDK_TV_GUO = "landerel";

        public static final String INTERFACE_SDK_KEKEJL = "cocojl";

        /**
         * Unlike AppType.SDK_ALL's "0007", this name is plain text.
         */
        public static final String INTERFACE_SDK_ALL = "sdk_all";

    }

    /**
     * 查询卡片分页大小
     */

    public static final int QUERY_CARD_PAGE_SIZE = 5;

    /**
     * Codes are the numeric strings "0" to "8", compared as text. "3" is a movie here but MP4 in
     * VideoFormat, so a code only has meaning against the class it was read for.
     */
    public class VideoType {
        /**
         * 外部视频，直接外链跳转
         */
        public static final String OUT_VIDEO = "0";

        /**
         * 直播视频
         */
        public static final String LIVE = "1";

        /**
         * 电视剧
         */
        public static final String SERIES = "2";

        /**
         * 电影视频
         */
        public static final String MOVIE = "3";

        /**
         * VR直播
         */
        public static final String VR = "4";

        /**
         * 短视频
         */
        public static final String SHORT_VIDEO = "5";

        /**
         * 回看视频
         */
        public static final String LOOK_BACK_VIDEO = "6";

        /**
         * H5视频
         */
        public static final String H5 = "7";

        /**
         * TV节目
         */
        public static final String TV_PROGRAM = "8";
    }

    /**
     * Mixes digit codes with the word codes tstv and tvod. VR is "4" both here and in VideoType,
     * while MP4's "3" is VideoType.MOVIE's value.
     */
    public class VideoFormat {
        /**
         * 直播HLS
         */
        public static final String LIVE_HLS = "1";

        /**
         * 点播HLS
         */
        public static final String VOD_HLS = "2";

        /**
         * 时移HLS
         */
        public static final String TSTV_HLS = "tstv";

        /**
         * 回看HLS
         */
        public static final String TVOD_HLS = "tvod";

        /**
         * VR播放
         */
        public static final String VR = "4";

        /**
         * MP4播放
         */
        public static final String MP4 = "3";

    }

    /**
     * Declared static, so it can hold the static method getText. Several field names differ from
     * the stored text, so lookups must go by value.
     */
    public static class AppTextInfo{
        /**
         * 开关流复制文字
         */
        public static final String TXT_FREE_CDN = "TXT_FREE_CDN";
        /**
         * Here the field name and the stored key text are the same, as with TXT_FREE_CDN.
         */
        public static final String TXT_CHARGE_CDN = "TXT_CHARGE_CDN";
        /**
         * TEXT_1 to TEXT_7 store TXT_CS_1 to TXT_CS_7; anything matching them must use the TXT_CS_
         * text, not the field name.
         */
        public static final String TEXT_1 = "TXT_CS_1";
        public static final String TEXT_2 = "TXT_CS_2";
        public static final String TEXT_3 = "TXT_CS_3";
        public static final String TEXT_4 = "TXT_CS_4";
        public static final String TEXT_5 = "TXT_CS_5";
        public static final String TEXT_6 = "TXT_CS_6";
        public static final String TEXT_7 = "TXT_CS_7";
        public static final String CPLOGO_TYPE = "CPLOGO_TYPE";
        /**
         * The stored value ends in _2, which the field name does not show; a match on this key
         * must use LIVE_HIDE_COMMAND_2.
         */
        public static final String LIVE_HIDE_COMMAND = "LIVE_HIDE_COMMAND_2";
        /**
         * EVENT_OPEN_TIME and EVENT_CLOSE_TIME are only key names; no times are held in this
         * class.
         */
        public static final String EVENT_OPEN_TIME = "EVENT_OPEN_TIME";
        public static final String EVENT_CLOSE_TIME = "EVENT_CLOSE_TIME";
        public static final String EVENT_ID = "EVENT_ID";
        public static final String EXCHANGE_CLOSE_TIME = "EXCHANGE_CLOSE_TIME";
        /**
         * The stored value is EVENT_TEXT_01, not the field name QUESTIONNAIRE_RULE.
         */
        public static final String QUESTIONNAIRE_RULE = "EVENT_TEXT_01";

        /**
         * 静态图和动态图的区分字段
         */
        public static final String SOURCE_TYPE = "SOURCE_TYPE";
        /**
         * Neither this key nor SOURCE_TYPE is part of the list getText builds.
         */
        public static final String SOURCE_VIDEO_URL_TYPE = "SOURCE_VIDEO_URL_TYPE";
        /**
         * The last key getText appends, so it closes the joined string with no comma after it.
         */
        public static final String EVENT_YX_OPEN="EVENT_YX_OPEN";

        /**
         * Joins 17 keys with commas, with no spaces and no trailing comma, in a fixed order that
         * differs from declaration order: TEXT_1 to TEXT_6, then TXT_FREE_CDN, TXT_CHARGE_CDN,
         * TEXT_7, CPLOGO_TYPE, LIVE_HIDE_COMMAND and the event keys. The result starts
         * "TXT_CS_1,TXT_CS_2," and ends ",EVENT_TEXT_01,EVENT_YX_OPEN". A new key appears only if
         * it is also appended here.
         */
        public static String getText() {
            // Every appended piece is a constant and a comma goes between each pair, so each call
            // returns the same text with exactly 16 commas.
            return new StringBuilder().append(TEXT_1).append(",")
                    .append(TEXT_2).append(",")
                    .append(TEXT_3).append(",")
                    .append(TEXT_4).append(",")
                    .append(TEXT_5).append(",")
                    .append(TEXT_6).append(",")
                    .append(TXT_FREE_CDN).append(",")
                    .append(TXT_CHARGE_CDN).append(",")
                    .append(TEXT_7).append(",")
                    .append(CPLOGO_TYPE).append(",")
                    .append(LIVE_HIDE_COMMAND).append(",")
                    .append(EVENT_OPEN_TIME).append(",")
                    .append(EVENT_CLOSE_TIME).append(",")
                    .append(EVENT_ID).append(",")
                    .append(EXCHANGE_CLOSE_TIME).append(",")
                    .append(QUESTIONNAIRE_RULE).append(",")
                    .append(EVENT_YX_OPEN).toString();
        }
    }

    /**
     * Charge codes "0", "1" and "2"; PayType uses the same three digits for payment states, so
     * compare only with the class the value was read for.
     */
    public class VideoChargeType {
        /**
         * 计费状态
         * 0 免费  1 计费 2 频道收费
         */
        public static final String FREE = "0";

        public static final String CHARGE = "1";

        /**
         * CHANNEL's "2" is distinct from CHARGE's "1", so a channel charge does not match CHARGE.
         */
        public static final String CHANNEL = "2";
    }

    /**
     * Mixes word styles (today, rewatch, liveList) with numeric ones; TV_LIVE's "liveList" is also
     * the value of PortColumnStyle.COLUMN_1.
     */
    public class ColumnStyle {
        /**
         * 电视直播样式
         */
        public static final String TV_TODAY = "today";
        public static final String TV_BACK = "rewatch";
        public static final String TV_LIVE = "liveList";

        /**
         * 视频、图片等带有全部字段的样式
         */
        public static final String All = "11|20";
        /**
         * All and HAS_TOP hold pipe-separated lists, so equals on "11|20" never matches "11".
         * Splitting needs the regex "\\|", because a bare "|" in String.split is an empty
         * alternation and splits between every character. Their first parts match PIC_5 ("11") and
         * PIC_6 ("12").
         */
        public static final String HAS_TOP = "12|40|20";

        /**
         * Field suffixes do not track the values: PIC_5 is "11", PIC_3 is "30", PIC_6 is "12".
         */
        public static final String PIC_5 = "11";
        public static final String PIC_3 = "30";
        public static final String PIC_6 = "12";
        public static final String PIC_7 = "13";
        /**
         * PIC_7 and PIC_7_VR are the consecutive codes 13 and 14.
         */
        public static final String PIC_7_VR = "14";

        //看够页面选集样式
        public static final String TV_ALL = "100";
    }

    /**
     * Mixes word and numeric styles; the numeric codes 15 to 18 follow on from ColumnStyle's
     * highest code, 14, and COLUMN_1 shares "liveList" with ColumnStyle.TV_LIVE.
     */
    public class PortColumnStyle {
        public static final String COLUMN_1 = "liveList";
        public static final String COLUMN_2 = "15";
        public static final String COLUMN_3 = "16";
        public static final String COLUMN_4 = "17";
        public static final String COLUMN_5 = "18";
        public static final String COLUMN_6 = "theme";
    }

    /**
     * Unlike most codes here, these are ints 0 to 2, so a string such as "1" read from input must
     * be parsed before it can equal MONTH_PACKAGE.
     */
    public class OrderType {
        public static final int VOD_PACKAGE = 0;
        public static final int MONTH_PACKAGE = 1;
        public static final int DAY_PACKAGE = 2;
    }

    /**
     * Item codes skip "7". The settings entry is "100", which PersonCenterItemPort.ITEM_1 also
     * uses for a different entry.
     */
    public class PersonCenterItem {
        /** 历史记录item **/
        public static final String ITEM_1 = "1";
        /** 我的订单item **/
        public static final String ITEM_2 = "2";
        /** 我的预约item **/
        public static final String ITEM_3 = "3";
        /** 我的私信item **/
        public static final String ITEM_4 = "4";
        /** 我的流量item **/
        public static final String ITEM_5 = "5";
        /** 我的收藏item **/
        public static final String ITEM_6 = "6";
        /** 我的定制item **/
        public static final String ITEM_8 = "8";
        /** 消息中心item **/
        public static final String ITEM_9 = "9";
        /** 设置item */
        public static final String ITEM_100 = "100";
    }

    /**
     * Codes run from "100" to "110" in field order, with ITEM_n holding 99 + n as text; for
     * example ITEM_11 is "110".
     */
    public class PersonCenterItemPort {
        /** 会员特权 **/
        public static final String ITEM_1 = "100";
        /** H5预约接口 **/
        public static final String ITEM_2 = "101";
        /** 订购产品 **/
        public static final String ITEM_3 = "102";
        /** 播放历史 **/
        public static final String ITEM_4 = "103";
        /** 我收藏的 **/
        public static final String ITEM_5 = "104";
        /** 领取流量 **/
        public static final String ITEM_6 = "105";
        /** 惠聚沃卡 **/
        public static final String ITEM_7 = "106";
        /** 加入会员 **/
        public static final String ITEM_8 = "107";
        /** 消息中心 **/
        public static final String ITEM_9 = "108";
        /** 意见反馈 **/
        public static final String ITEM_10 = "109";
        /** 设置item */
        public static final String ITEM_11 = "110";
    }


    /**
     * Codes "1" to "4" and "6"; there is no "5".
     */
    public class MenuStyle {
        /**
         * 首页
         */
        public static final String STYLE_1 = "1";
        /**
         * 二级页面
         */
        public static final String STYLE_2 = "2";
        /**
         * h5页面
         */
        public static final String STYLE_3 = "3";

        public static final String STYLE_4 = "4";

        public static final String STYLE_6 = "6";

    }

    /**
     * The values are Chinese display words rather than codes, so a comparison must match those
     * characters exactly; the class is spelled VideoUISytle and must be referenced that way.
     */
    public class VideoUISytle {
        /**
         * 视频类型的样式
         */
        public static final String MOVIE = "大片";
        public static final String TELEPLAY = "追剧";
        public static final String ARTS = "综艺";
    }

    /**
     * int codes with gaps: there is no 1, 5, 12 or 13.
     */
    public class PageStyle {
        /**
         * 二级页面类型
         */
        public static final int TYPE_TELEPLAY = 2;
        public static final int TYPE_MOVIE = 3;
        public static final int TYPE_ART = 4;
        public static final int TYPE_TODAY_FOUCAS = 7;
        public static final int TYPE_SPORT = 6;
        public static final int TYPE_PORT_DETAILS_REALITY = 8;
        public static final int TYPE_PORT_DETAILS_CARTOON = 9;
        /**
         * TYPE_PORT_DETAILS_HOT and TYPE_SHORT_VIDEO below both hold 10, so a test for 10 matches
         * either one, and the two cannot both be case labels in one switch.
         */
        public static final int TYPE_PORT_DETAILS_HOT = 10;
        public static final int TYPE_SHORT_VIDEO = 10;
        public static final int TYPE_PORT_H5 = 11;
        public static final int TYPE_PORT_THEME_VIDEO = 14;
    }

    /**
     * 以消息的形式传递
     */
    public class GoToWhere {
        /**
         * Six distinct int targets, 1 to 6, so each can stand alone as a switch case.
         */
        public static final int VideoDetail = 1;
        public static final int AliveChannel = 2;
        public static final int OpenPlayer = 3;
        public static final int PlayVr = 4;
        public static final int TopPlay = 5;
        public static final int h5Page = 6;
    }

    /**
     * Field numbers do not track values: STYLE_6 is "98", STYLE_7 "99", STYLE_9 "7", STYLE_10 "9",
     * STYLE_14 "11", and there is no STYLE_11.
     */
    public static class SceneStyle {
        public static final String STYLE_1 = "1";
        public static final String STYLE_2 = "2";
        public static final String STYLE_3 = "3";
        public static final String STYLE_4 = "4";
        public static final String STYLE_5 = "5";
        public static final String STYLE_6 = "98";
        public static final String STYLE_7 = "99";
        public static final String STYLE_8 = "8";
        public static final String STYLE_9 = "7";
        public static final String STYLE_10 = "9";
        /**
         * isReasonableData below does not test STYLE_12, so "18" returns false there.
         */
        public static final String STYLE_12 = "18";
        public static final String STYLE_13 = "19";
        public static final String STYLE_14 = "11";

        /**
         * Returns true only when data equals one of twelve values: "1" to "5", "7", "8", "9",
         * "11", "19", "98" or "99". Each test is written as constant.equals(data), so null gives
         * false instead of throwing. Matching is exact: "01" and " 1" give false. A new style
         * passes only once it is added to this chain.
         */
        public static boolean isReasonableData(String data){
            return STYLE_1.equals(data)
                    || STYLE_2.equals(data)
                    || STYLE_3.equals(data)
                    || STYLE_4.equals(data)
                    || STYLE_5.equals(data)
                    || STYLE_6.equals(data)
                    || STYLE_7.equals(data)
                    || STYLE_8.equals(data)
                    || STYLE_9.equals(data)
                    || STYLE_10.equals(data)
                    || STYLE_14.equals(data)
                    || STYLE_13.equals(data);
        }
    }

    /**
     * 身份错误状态码
     */
    public static boolean isIdentityError(String result){
        // TextUtils.isEmpty is true for null and for "", so both return false before any equals
        // call. Otherwise exactly six codes count: 97, 98, 99, 997, 998 and 999. For example "998"
        // gives true, while "996" and "0998" give false.
        if (!TextUtils.isEmpty(result) &&
                (result.equals("97")
                || result.equals("98")
                || result.equals("99")
                || result.equals("997")
                || result.equals("998")
                || result.equals("999"))){
            return true;
        }
        return false;
    }

    /**
     * Payment states "0" to "2"; the same digits are VideoChargeType's charge codes, so use only
     * the class the value belongs to.
     */
    public class PayType {
        /**
         * 未支付
         */
        public static final String NOT_PAY = "0";

        /**
         * 已支付
         */
        public static final String PAY = "1";

        /**
         * 支付中
         */
        public static final String PAY_ING = "2";
    }

    /**
     * Mixes final and non-final fields; the non-final ones can be reassigned at runtime, and
     * isReasonableData reads their current values on each call. Several fields share a value:
     * CART_1, CART_10 and CART_13 are "1"; CART_4 and CART_6 are "4"; CART_7 and CART_15 are "7";
     * CART_3 and CART_11 are "11"; CART_9 and CART_16 are "16".
     */
    public static class PortCardStyle{
        public static final String CART_0 = "0";
        public static final String CART_1 = "1";
        public static String CART_2 = "2";
        public static String CART_3 = "11";//备用
        public static String CART_4 = "4";
        public static String CART_5 = "5";
        public static String CART_6 = "4";//备用
        public static String CART_7 = "7";
        public static String CART_8 = "8";
        public static String CART_9 = "16";
        public static String CART_10 = "1";//备用
        public static String CART_11 = "11";//备用
        public static String CART_12 = "12";
        public static String CART_13 = "1";//备用
        public static String CART_14 = "14";//备用
        public static String CART_15 = "7";//备用
        public static String CART_16 = "16";//备用
        public static String CART_17 = "17";
        public static String CART_18 = "18";
        public static String CART_19 = "19";
        public static String CART_20 = "20";
        public static String CART_21 = "21";
        public static final String CART_22 = "22";
        public static final String CART_23 = "23";
        public static final String CART_24 = "24";
        public static String CART_25 = "25";
        public static String CART_26 = "26";
        public static final String CART_27 = "27";
        /**
         * CART_28 holds "3" and CART_29 holds "28", so field number and value part ways here.
         */
        public static final String CART_28 = "3";
        public static final String CART_29 = "28";
        /**
         * CART_30 to CART_36 hold ten times their field number, for example CART_33 is "330";
         * isReasonableData does not test anything past CART_29, so these give false there.
         */
        public static final String CART_30 = "300";
        public static final String CART_31 = "310";
        public static final String CART_32 = "320";
        public static final String CART_33 = "330";
        public static final String CART_34 = "340";
        public static final String CART_35 = "350";
        public static final String CART_36 = "360";
        /**
         * CART_40 to CART_43 follow the same times-ten rule; CART_41 and CART_42 carry the same
         * comment but are distinct codes.
         */
        public static final String CART_40 = "400";//福利中心
        public static final String CART_41 = "410";//最新活动
        public static final String CART_42 = "420";//最新活动
        public static final String CART_43 = "430";//惊喜

        /**
         * Returns true when data equals any of CART_0 to CART_29, which covers 24 distinct values:
         * 0 to 5, 7, 8, 11, 12, 14 and 16 to 28. So "3" passes through CART_28, while "6", "9",
         * "10", "13", "15" and "300" fail. Null fails because each test calls equals on the field,
         * not on data.
         */
        public static boolean isReasonableData(String data) {
            // Non-final fields are read at call time, so reassigning one, for example CART_25,
            // changes which value this method accepts.
            return CART_1.equals(data)
                    || CART_2.equals(data)
                    || CART_3.equals(data)
                    || CART_4.equals(data)
                    || CART_5.equals(data)
                    || CART_6.equals(data)
                    || CART_7.equals(data)
                    || CART_8.equals(data)
                    || CART_9.equals(data)
                    || CART_10.equals(data)
                    || CART_11.equals(data)
                    || CART_12.equals(data)
                    || CART_13.equals(data)
                    || CART_14.equals(data)
                    || CART_15.equals(data)
                    || CART_16.equals(data)
                    || CART_17.equals(data)
                    || CART_18.equals(data)
                    || CART_19.equals(data)
                    || CART_20.equals(data)
                    || CART_21.equals(data)
                    || CART_22.equals(data)
                    || CART_23.equals(data)
                    || CART_24.equals(data)
                    || CART_25.equals(data)
                    || CART_26.equals(data)
                    || CART_27.equals(data)
                    || CART_28.equals(data)
                    || CART_29.equals(data)
                    || CART_0.equals(data);
        }

    }

    /**
     * Non-final ints, so they are not compile-time constants: each read goes through this class,
     * and a reassignment is seen by every later reader. The four values, 1 to 4, are distinct.
     */
    public static class EducationRecycleViewItemType{
        public static int Header = 1;
        public static int Course = 2;
        public static int FooterSpace = 3;
        public static int FreeCourseOfTeacher = 4;
    }

    /**
     * Same non-final pattern, with values 1 to 4 in field order from header to commit.
     */
    public static class QuestionnaireListItemType{
        public static int QUESTION_HEADER_VIEW_TYPE = 1;
        public static int QUESTION_VIEW_TYPE = 2;
        public static int QUESTION_ANSWER_VIEW_TYPE = 3;
        public static int QUESTION_ANSWER_COMMIT_VIEW_TYPE = 4;
    }

}
