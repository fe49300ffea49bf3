package common.utils.tool;

/**
 * Shared values: the ad position prefixes, Baidu cloud's resolution names, and the state of a
 * network setup and of a login that pages pass on to each other.
 */
public class Constants {

    /**
     * An ad's position is its prefix and then its number (and for focus ads the channel title
     * between them), so each prefix must stay distinct and free of digits.
     */
    public static final String AD_CHANNEL_TYPE = "ad_channel_";
    public static final String AD_FOCUS_TYPE = "ad_focus_";
    public static final String AD_RECOMM_TYPE = "ad_recomm_";

    public static final String BAIDU_YUN_NORMAL = "标清";
    public static final String BAIDU_YUN_HIGH = "高清";

    /**
     * The device list was opened by the login page's script, which brings its own devices.
     */
    public static final String LOGIN_JAVASCRIPT_TAG = "login_javascript";

    /**
     * How the current network setup goes: 0 over Wi-Fi, 1 over Bluetooth.
     */
    public static int CONFIG_MODE = 0;

    /**
     * What the box joins: 0 a router, 1 the phone's hotspot.
     */
    public static int CONFIG_KIND = 0;

    /**
     * The setup is for a hotel network, which has a sign-in page.
     */
    public static boolean IS_HOTEL_MODE = false;

    /**
     * The address the box reported while being set up; null until it does.
     */
    public static String LANDEREL_IP = null;

    /**
     * The box whose easy-mode settings page is open.
     */
    public static String currentUUID = "";

    /**
     * Lets the VIP pages run without the server's answer, for testing.
     */
    public static boolean isVipTest = false;

    /**
     * The page a login started from, sent with the login ping-backs.
     */
    public static String LOGIN_PAGE = "1";

    public static class Push {
        /**
         * Marks the session of a video cast from the search results.
         */
        public static final String SEARCH_RESULT_SESSION = "searchresult_";
    }
}
