package common.utils;

import common.utils.tool.PreferenceUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;

/**
 * 配置文件
 */
public class URLEnviroment {

    /**
     * The setting that points the base URLs at a replacement of the web services on this machine:
     * system properties web.services.host (this machine's name or address) and web.services.port.
     * Without it, or when the host is another machine, the hosts below stay.
     */
    public static final String WEB_SERVICES_HOST = "web.services.host";
    public static final String WEB_SERVICES_PORT = "web.services.port";
    public static final int DEFAULT_WEB_SERVICES_PORT = 41901;

    // 网络环境 1:https  2:http  3:测试环境
    public static int curNetType = 1;

    // 投屏相关的host
    public static String LANDEREL_API_BASE = "https://api.media-app.example/";
    // 播放记录相关的host
    public static String LANDEREL_BASE_URL = "https://data.media-app.example/";
    // 反馈页相关的host
    public static String LANDEREL_FEEDBACK_BASE_URL = "https://feedback.media-app.example/";

    // 精彩推荐更新播放历史的接口(登录)
    public static String UPDATE_IQIYI_HISTORY_LOGINED_URL = "https://l.history.media-app.example/apis/";
    // 精彩推荐更新播放历史的接口(非登录)
    public static String UPDATE_IQIYI_HISTORY_NOT_LOGINED_URL = "https://nl.history.media-app.example/apis/";
    // 热搜频道信息
    public static String URL_CHANNEL_INFO = "http://search.media-app.example/";

    // 打点统计
    public static String TRACK_BASE_URL = "http://stats.media-app.example/v5/appr/";

    // 打点统计(tracker)
    public static String TRACKER_BASE_URL = "http://tracker.media-app.example/";

    // 统一打点
    public static String TRACK_LONGYUAN_URL = "http://stats.media-app.example/v5/alt/";

    // Tinker补丁地址
    public static String TINKER_URL = "http://hotfix.media-app.example/fusion/3.0/hotfix/common";

    /**
     * Starts on the same host as URL_CHANNEL_INFO and SEARCH_QIYI_BASE_URL; pointAtWebServices
     * moves all three to base + "/" together.
     */
    public static String TRACK_SEARCH_VIDEO_URL = "http://search.media-app.example/";

    // 视频资源信息
    public static String VIDEO_RES_INFO = "https://cache.media-app.example/";

    // 应用位置接口
    public static String APP_POSITION_URL = "https://position.media-app.example/partner/";
    /**
     * 券接口地址
     */
    public static String LANDEREL_VOD_COUPON_URL = " https://vip.media-app.example/services/";


    /**
     * Runs only on the first getInstance call and overwrites the static curNetType with the stored
     * "net_mode_key" value, or HTTPS_ONLINE if none is stored; the URLs themselves change only
     * when initBaseURL is called.
     */
    private URLEnviroment() {
        curNetType = PreferenceUtil.getmInstance().getIntData("net_mode_key", HTTPS_ONLINE);
    }

    private static URLEnviroment instance;

    /**
     * Lazily creates the single instance, so the preference read in the constructor happens once;
     * later calls return the same object and do not reload curNetType.
     */
    public static URLEnviroment getInstance() {
        if (instance == null) {
            instance = new URLEnviroment();
        }

        return instance;
    }

    /**
     * curNetType value for which initBaseURL uses https for the API and derived hosts and clears
     * the test-host flag.
     */
    public static final int HTTPS_ONLINE = 1;

    /**
     * curNetType value for which initBaseURL uses plain http against the production hosts.
     */
    public static final int HTTP_ONLINE = 2;

    /**
     * curNetType value for which initBaseURL selects the test API host and fixed addresses for the
     * patch and IM hosts, and sets the test-host flag.
     */
    public static final int HTTP_TEST = 3;

    /**
     * 默认im.media-app.example
     */
    public static String IM_HOST = "im.media-app.example";
    /**
     * Bare host name without a scheme, changed only by initBaseURL alongside IM_HOST;
     * pointAtWebServices never redirects either IM field.
     */
    public static String IM_API_BASE = "im.media-app.example";

    //查询接口
    public static String SEARCH_QIYI_BASE_URL = "http://search.media-app.example/";
    /**
     * Under the web-services override this becomes base + "/suggest/" instead of a separate host.
     */
    public static String SEARCH_TIP = "http://suggest.media-app.example/"; // 搜索tip词

    // 视频激励页面H5的URL
    public static String LANDEREL_REWARD_VIDEO_DRAW = "https://www.media-app.example/app/videoreward.html#/";

    /**
     * Same page as LANDEREL_REWARD_VIDEO_DRAW plus model=1; in test mode, initBaseURL adds test=1
     * to both.
     */
    public static String LANDEREL_REWARD_VIDEO_DRAW_DIALOG = "https://www.media-app.example/app/videoreward.html?model=1#/";

    // After every field above: the setting wins over their initial values.
    static {
        // Java runs static initializers in textual order, so this block must follow every field
        // above; placed earlier, the later field initializers would overwrite the override with
        // the default hosts.
        pointAtWebServices();
    }

    public void initBaseURL() {
        String protocal;
        switch (curNetType) {
            case HTTP_ONLINE:
                LANDEREL_API_BASE = "http://" + "api.media-app.example/";
                TRACK_BASE_URL = "http://stats.media-app.example/v5/appr/";
                TINKER_URL = "http://hotfix.media-app.example/fusion/3.0/hotfix/common";
                IM_HOST = "im.media-app.example";
                LANDEREL_REWARD_VIDEO_DRAW = "https://www.media-app.example/app/videoreward.html#/";
                IM_API_BASE = "im.media-app.example";
                LANDEREL_REWARD_VIDEO_DRAW_DIALOG = "https://www.media-app.example/app/videoreward.html?model=1#/";
                // Persists whether the test hosts are in use; only the HTTP_TEST branch stores
                // true.
                PreferenceUtil.getmInstance().setTestHostFlag(false);
                protocal = "http://";
                break;
            case HTTPS_ONLINE:
                LANDEREL_API_BASE = "https://" + "api.media-app.example/";
                TRACK_BASE_URL = "http://stats.media-app.example/v5/appr/";
                TINKER_URL = "http://hotfix.media-app.example/fusion/3.0/hotfix/common";
                IM_HOST = "im.media-app.example";
                LANDEREL_REWARD_VIDEO_DRAW = "https://www.media-app.example/app/videoreward.html#/";
                IM_API_BASE = "im.media-app.example";
                LANDEREL_REWARD_VIDEO_DRAW_DIALOG = "https://www.media-app.example/app/videoreward.html?model=1#/";
                PreferenceUtil.getmInstance().setTestHostFlag(false);
                protocal = "https://";
                break;
            case HTTP_TEST:
                LANDEREL_API_BASE = "http://" + "api-test.media-app.example/";
                TRACK_BASE_URL = "http://stats.media-app.example/v5/appr/";
                TINKER_URL = "http://10.11.77.192/fusion/3.0/hotfix/common";
                IM_HOST = "10.39.143.211";
                LANDEREL_REWARD_VIDEO_DRAW = "https://www.media-app.example/app/videoreward.html?test=1#/";
                IM_API_BASE = "10.39.143.211";
                LANDEREL_REWARD_VIDEO_DRAW_DIALOG = "https://www.media-app.example/app/videoreward.html?test=1&model=1#/";
                PreferenceUtil.getmInstance().setTestHostFlag(true);
                protocal = "http://";
                break;
            // Any other curNetType leaves the fields set in the switch and the test-host flag
            // unchanged, and uses https only for the derived URLs below.
            default:
                protocal = "https://";
                break;
        }
        // Copies the API host, so after this call both fields name the same host, unlike their
        // initial values (api vs data).
        LANDEREL_BASE_URL = LANDEREL_API_BASE;
        LANDEREL_VOD_COUPON_URL = protocal + "vip.media-app.example/services/";
        VIDEO_RES_INFO = protocal + "cache.media-app.example/";
        APP_POSITION_URL = protocal + "position.media-app.example/partner/";
        LANDEREL_FEEDBACK_BASE_URL = protocal + "feedback.media-app.example/";
        // Must come last: the assignments above restore the real hosts, and this call puts the
        // local web-services base back over them.
        pointAtWebServices();
    }

    /**
     * "http://host:port" of the web services' setting when its host is this machine, else
     * defaultHost.
     */
    public static String webServicesOr(String defaultHost) {
        String host = System.getProperty(WEB_SERVICES_HOST);
        try {
            // InetAddress.getByName may perform a DNS lookup when the property holds a name rather
            // than a literal address.
            InetAddress address = host == null ? null : InetAddress.getByName(host);
            if (address == null || !(address.isLoopbackAddress() || address.isAnyLocalAddress() || NetworkInterface.getByInetAddress(address) != null)) {
                return defaultHost;
            }
        } catch (IOException e) {
            return defaultHost;
        }
        // Returned without a trailing slash; pointAtWebServices appends "/" or a path itself.
        return "http://" + host + ":" + System.getProperty(WEB_SERVICES_PORT, String.valueOf(DEFAULT_WEB_SERVICES_PORT));
    }

    private static void pointAtWebServices() {
        // Passing null as the default makes a null result mean that no local override applies.
        String base = webServicesOr(null);
        if (base == null) {
            return;
        }
        // Chained assignment gives all three fields the same value; IM_HOST, IM_API_BASE,
        // TINKER_URL and the reward-video pages are never redirected.
        LANDEREL_API_BASE = LANDEREL_BASE_URL = LANDEREL_FEEDBACK_BASE_URL = base + "/";
        UPDATE_IQIYI_HISTORY_LOGINED_URL = UPDATE_IQIYI_HISTORY_NOT_LOGINED_URL = base + "/";
        URL_CHANNEL_INFO = SEARCH_QIYI_BASE_URL = TRACK_SEARCH_VIDEO_URL = base + "/";
        SEARCH_TIP = base + "/suggest/";
        // All three tracking endpoints share one "/stats/" path on the local base.
        TRACK_BASE_URL = TRACKER_BASE_URL = TRACK_LONGYUAN_URL = base + "/stats/";
        VIDEO_RES_INFO = APP_POSITION_URL = LANDEREL_VOD_COUPON_URL = base + "/";
    }
}
