/*
 * Keeps the app's home configuration in one lazily created singleton and turns it into
 * ready-to-read fields, lists and maps. A load starts either in assembleChannelInfo, which parses
 * the JSON cached in preferences or the bundled asset, or in getHomeConfigDataByRequest, which
 * fetches it through ApiServiceManager and caches the JSON. Both pass the parsed HomeConfigInfo to
 * dealHomeConfigData, which walks every item once and routes it by bizCode and code. It then
 * rebuilds the paymark and bitrate lookup maps and swaps in the sorted tab list. The getters only
 * return what the last load left, so before any load they give null, empty lists or their fallback
 * values; after a load the registered listener is notified with 2.
 */
package common.manager;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import common.interfaces.IClosable;
import common.interfaces.NotifyDataInterface;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import module.home.model.HomeConfigInfo;

import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * Implements IClosable so that releaseData can drop the listener and the tab list. Apart from the
 * constructor defaults, every field below is written only while a configuration is being loaded,
 * and callers read it back through the getters.
 */
public class ConfigHomeManager implements IClosable {

    /**
     * bizCode that marks home tab items; dealHomeConfigData switches to the TW variant when
     * Utils.isTWVersion() is true.
     */
    private static final String TAG_TAB_PART = "appHomepageTab";
    private static final String TAG_TAB_PART_TW = "TWappHomepageTab";
    public static final String TAG_CHANNEL = "basic";
    public static final String TAG_HOT = "hot";
    /**
     * volatile is what makes the double-checked locking in getInstance work, because other threads
     * then see only a fully constructed instance.
     */
    private static volatile ConfigHomeManager instance = null;
    
    //电视剧
    private static final String CODE_TV_TAG = "tv_Tag";
    //电影
    private static final String CODE_MOVIE_TAG = "movie_Tag";
    //综艺
    private static final String CODE_ZONGYI_TAG = "zongyi_Tag";
    //少儿
    private static final String CODE_SHAOER_TAG = "shaoer_Tag";
    //动漫
    private static final String CODE_DONGMAN_TAG = "dongman_Tag";
    //纪录片
    private static final String CODE_JILUPIAN_TAG = "jilupian_Tag";
    //游戏
    private static final String CODE_GAME_TAG = "games_Tag";
    //4K
    private static final String CODE_4k_TAG = "4K_Tag";

    //投屏广播开关
    private static final String CODE_FOCUS = "broadcastArea";
    //投屏广播开关（遥控器）
    private static final String CODE_FOCUS_RM = "broadcastAreaRM";
    //投屏广播开关（港台）
    private static final String CODE_FOCUS_TW = "TWbroadcastArea";

    //投屏app列表
    public static final String CODE_CAST_APP = "castApps";
    //投屏app列表（遥控器）
    public static final String CODE_CAST_APP_RM = "castAppsRM";
    //投屏app列表（港台）
    public static final String CODE_CAST_APP_TW = "TWcastApps";


    public static final String NEW_CODE_HOT = "Hot";//热播code
    /**
     * getChannelItems uses these two codes: in review mode it drops the recomm tab, otherwise it
     * drops the review-mode tab, so at most one of the two appears.
     */
    public static final String NEW_CODE_RECOMM = "recomm";//推荐投屏信息code（全球智能版）
    public static final String NEW_CODE_RECOMM_REVIEW = "recomm_reviewMode";//（审核模式下）推荐投屏信息
    private static final String CODE_RECOMM = "recomm";
    private static final String CODE_RECOMM_REVIEW = "recomm_reviewMode";

    /**
     * The content tag items are assigned only when a matching code shows up, and they are never
     * reset between loads, so a code missing from a newer config keeps the item from the previous
     * load.
     */
    private HomeConfigInfo.ItemInfo tvInfo;
    private HomeConfigInfo.ItemInfo movieInfo;
    private HomeConfigInfo.ItemInfo zongyiInfo;
    private HomeConfigInfo.ItemInfo shaoerInfo;
    private HomeConfigInfo.ItemInfo dongmanInfo;
    private HomeConfigInfo.ItemInfo jilupianInfo;
    //游戏标签页
    private HomeConfigInfo.ItemInfo gamesInfo;
    //4K标签页
    private HomeConfigInfo.ItemInfo fourKInfo;

    /**
     * True only when the reviewMode item's value is "1" and the build is not the TW version;
     * isReviewMode() may override it in debug mode.
     */
    private boolean isReviewMode = false;//是否是审核模式

    /**
     * Recomputed from the tool function list by checkShowSwitchArea after every load attempt.
     */
    private boolean isShowSwitchArea = false;//是否展示切换区域

    /**
     * Written only as a side effect of canPresentFunc, when it evaluates an item whose
     * function_code is cloudCast.
     */
    private boolean isShowCloudCast = false;//是否展示云投屏开关

    /**
     * The tvguostore_url item fills both shopUrl and mTvgStoreUrl (its raw value).
     */
    private HomeConfigInfo.ItemInfo shopBanner;
    private HomeConfigInfo.ItemInfo shopUrl;
    private HomeConfigInfo.ItemInfo shopShow;

    //远程商城标题和地址
    private HomeConfigInfo.ItemInfo configLanderelStoreTitle, configLanderelStoreUrl ;
    //图片链接和跳转的链接
    private HomeConfigInfo.ItemInfo configADImage;
    private HomeConfigInfo.ItemInfo configADUrl;
    /**
     * getConfigADShow treats only the exact value "1" as shown.
     */
    private HomeConfigInfo.ItemInfo configADShow;
    //码流名称，图片图标配置
    private HomeConfigInfo.ItemInfo configNameRes;
    /**
     * parseResDataToMap copies the first entry's defaultPic from each of these two items onto
     * every bitrate entry.
     */
    private HomeConfigInfo.ItemInfo configPicRes;
    private HomeConfigInfo.ItemInfo configDisPicRes;
    //付费角标图片配置
    private HomeConfigInfo.ItemInfo configPaymarkPic;

    /**
     * 版本控制信息
     */
    private HomeConfigInfo.ItemInfo mVersionControlInfo;


    /**
     * 灰度版本信息
     */
    private HomeConfigInfo.ItemInfo mDongleGrayVersionInfo;

    /**
     * APP开机广告
     */
    private HomeConfigInfo.ItemInfo appOpeningAd;

    /**
     * 播中信息流广告
     */
    private HomeConfigInfo.ItemInfo appPlayNativeAd;


    /**
     * 播中弹窗广告
     */
    private HomeConfigInfo.ItemInfo playNativePopupAd;
    /**
     * APP弹窗
     */
    private HomeConfigInfo.ItemInfo openingPopup;
    /**
     * APP首页默认选中tab
     */
    private HomeConfigInfo.ItemInfo defultHomePageTab;

    /**
     * 刘海屏型号
     */
    private String mNotchScreen;

    /**
     * 商城地址
     */
    private String mTvgStoreUrl;
    /**
     * 是否展示小微商城
     */
    private String mDongleShow;

    /**
     * 我的页面功能分组名称
     */
    private String helpFuncName, labFuncName, specFuncName, toolFuncName;

    //andlink 跳转链接控制
    private String mAndLinkPrefix;

    //流量提示相关
    private HomeConfigInfo.ItemInfo configFlowCmcc;
    /**
     * The three carrier flow items are exposed as booleans that are true only when the item exists
     * and its value is exactly "1".
     */
    private HomeConfigInfo.ItemInfo configFlowCucc;
    private HomeConfigInfo.ItemInfo configFlowCtcc;

    //商城购买地址
    private String mBuyTvgUrl;
    //用户引导banner图片
    private String userBannerPicture;
    /**
     * Both banner fields become "" when the new_user_guid_banner value is "0"; otherwise they are
     * taken from the item's extra picurl and linkurl.
     */
    private String userBannerLinkUrl;

    //免流合约更新提示
    private HomeConfigInfo.ItemInfo contractUpdateText, contractFirstTimeText, contractConfirmText;

    //排队提示文案
    private String queueTimeoutText = "";
    /**
     * queueTimeoutText starts as "", so getQueueTimeoutText returns the string resource until a
     * config supplies this code.
     */
    public static final String CODE_QUEUE_TIMEOUT_TEXT = "castListLimitTimeHintText";
    //dlna开关
    public static final String CODE_DLNA_SWITCH = "DLNA_Switch";

    //活动任务中心是否展示开关
    public static final String CODE_ACTIVITY_TASK_SHOW = "activityTaskShow";
    /**
     * Raw value of the activityTaskShow item; it stays null until a config contains that code.
     */
    private String activityTaskShow;

    //工具
    public static final String CODE_TOOL = "tool";
    /**
     * Each of these four codes names one group on the mine page and fills one list;
     * getMineFuncName uses the same constants as its switch labels.
     */
    public static final String CODE_SPEC_FUNC = "specialFunction";
    public static final String CODE_LAB = "lab";
    public static final String CODE_HELP = "help";

    //新用户引导
    public static final String CODE_NEW_USER_GUID_BANNER = "new_user_guid_banner";
    //商城购买地址
    public static final String CODE_NETWORK_LANDEREL_STORE_URL = "network_tvguostore_url";

    private static final String CODE_BANNER = "tvguostore_banner";
    private static final String CODE_BANNER_SHOW = "tvguostore_show";
    private static final String CODE_TVG_STORE_URL = "tvguostore_url";
    private static final String CODE_APP_LANDEREL_STROE_TITLE = "remote_tvguostore_title";
    private static final String CODE_APP_LANDEREL_STROE_URL = "remote_tvguostore_url";
    private static final String CODE_APP_PAYMARK_PIC = "paymarkPic";
    //dongle_show
    private static final String CODE_DONGLE_SHOW = "dongle_show";
    /**
     * The value is split on "|" by getAndLinkPrefix.
     */
    private static final String CODE_AND_LINK_PREFIX = "andlink_prefix";
    private static final String CODE_CONFIG_AD_IMAGE = "addmore_tvguostore_banner";
    private static final String CODE_CONFIG_AD_URL = "addmore_tvguostore_url";
    private static final String CODE_CONFIG_AD_SHOW = "addmore_tvguostore_show";
    /**
     * The item that lists the bitrate entries; without it mResIdMap stays empty after a load.
     */
    private static final String CODE_APP_RES_NAME = "bitInfo";
    private static final String CODE_APP_RES_PIC = "pic";
    private static final String CODE_APP_RES_DISABLE_PIC = "disablePic";
    /**
     * Popup, opening-ad and native-ad items are stored whole and returned unchanged by their
     * getters.
     */
    private static final String CODE_APP_OPENING_POPUP = "openingPopup";
    private static final String CODE_APP_OPENING_AD = "appOpeningAd";
    private static final String CODE_APP_PLAY_NATIVE_AD = "appPlayNativeAd";
    private static final String CODE_PLAY_NATIVE_POPUP_AD = "playNativePopupAd";
    private static final String CODE_DEFULT_HOME_PAGE_TAB = "defultHomePageTab";
    //审核模式
    private static final String CODE_REVIEW_MODE = "reviewMode";

    //内容标签页
    private static final String BIZ_CODE_APP_CONTENT_TAG = "appContentTag";

    //流量提示相关
    private static final String CODE_FREE_FLOW_CMCC = "directionalFlowCMCC";
    /**
     * Carrier flow codes, checked in the same else-if chain as the other single items.
     */
    private static final String CODE_FREE_FLOW_CUCC = "directionalFlowCUCC";
    private static final String CODE_FREE_FLOW_CTCC = "directionalFlowCTCC";

    /**
     * Agreement text items, stored whole for their getters.
     */
    private static final String CODE_CONTRACT_UPDATE_TEXT = "contractUpdateText";
    private static final String CODE_CONTRACT_FIRST_TIME_TEXT = "contractFirstTimeText";
    private static final String CODE_CONTRACT_CONFIRM_TEXT = "contractConfirmText";
    //小微版灰度版本
    private static final String CODE_DONGLE_GRAY_VERSION = "dongle_gray_version";

    //刘海屏型号
    private static final String CODE_NOTCH_SCREEN_MODEL = "notch_screen_model";
    /**
     * Version control and gray version items are kept whole; the notch screen item keeps only its
     * value.
     */
    private static final String CODE_VERSION_CONTROL = "version_control";
    /**
     * The extra.data list of this item replaces deviceTypeFuncItems as a whole.
     */
    public static final String CODE_DEVICE_TYPE = "device_type";

    //播控返回的数据
    private HomeConfigInfo homeConfigInfo;
    //播控返回的数据--》投屏点列表数据
    private List<HomeConfigInfo.ItemInfo> channelItems = new CopyOnWriteArrayList<>();

    //按code缓存配置项
    private volatile HashMap<String, HomeConfigInfo.ItemInfo> hashMap = new HashMap<>(16);
    /**
     * These group lists are copy-on-write and are cleared and refilled in place by
     * assembleFuncData, so a list reference a caller already holds shows later reloads.
     */
    private List<HomeConfigInfo.ExtraItemData> specFuncItems = new CopyOnWriteArrayList<>();
    private List<HomeConfigInfo.ExtraItemData> labFuncItems = new CopyOnWriteArrayList<>();
    private List<HomeConfigInfo.ExtraItemData> helpFuncItems = new CopyOnWriteArrayList<>();
    private List<HomeConfigInfo.ExtraItemData> toolFuncItems = new CopyOnWriteArrayList<>();
    //码流资源ID
    private Map<String, HomeConfigInfo.ExtraItemData> mResIdMap = new ConcurrentHashMap<>(8);

    //paymark_id类型(分为对应播放进度的图片)
    private Map<String, Map<String, String>> mPaymarkPicMap = new HashMap<>(8);

    /**
     * 设备类型功能项
     */
    private List<HomeConfigInfo.ExtraItemData> deviceTypeFuncItems = new ArrayList<>();

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ConfigHomeManager() {

    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static ConfigHomeManager getInstance() {
        if(instance == null) {
            synchronized (ConfigHomeManager.class) {
                if (instance == null) {
                    instance = new ConfigHomeManager();
                }
            }
        }
        return instance;
    }
    /**
     * Only one listener is held: each set replaces the previous one, and releaseData clears it.
     */
    private NotifyDataInterface notifyDataListener;
    public void setNotifyDataListener(NotifyDataInterface listener) {
        notifyDataListener = listener;
    }

    /**
     * Builds a new list on each call, so callers may change it freely; it is synchronized with the
     * swap in dealHomeConfigData so it never sees the list between clear and addAll. Example:
     * channelItems [Hot, recomm, recomm_reviewMode] gives [Hot, recomm] normally and [Hot,
     * recomm_reviewMode] in review mode.
     */
    public synchronized List<HomeConfigInfo.ItemInfo> getChannelItems() {
        //审核模式下去掉推荐频道，否则去掉审核模式的推荐频道
        boolean isReview = isReviewMode();
        //获取homeconfig中的tabitems
        List<HomeConfigInfo.ItemInfo> tmpList = new ArrayList<>();
        if (isReview) {
            for (HomeConfigInfo.ItemInfo item : channelItems) {
                if (!NEW_CODE_RECOMM.equals(item.code)) {
                    tmpList.add(item);
                }
            }
        } else {
            for (HomeConfigInfo.ItemInfo item : channelItems) {
                if (!NEW_CODE_RECOMM_REVIEW.equals(item.code)) {
                    tmpList.add(item);
                }
            }
        }
        return tmpList;
    }

    public boolean isShowCloudCast() {
        return isShowCloudCast;
    }

    public List<HomeConfigInfo.ExtraItemData> getSpecFuncItemData() {
        return specFuncItems;
    }

    public List<HomeConfigInfo.ExtraItemData> getLabFuncItems() {
        return labFuncItems;
    }

    public List<HomeConfigInfo.ExtraItemData> getHelpFuncItems() {
        return helpFuncItems;
    }

    public List<HomeConfigInfo.ExtraItemData> getToolFuncItems() {
        return toolFuncItems;
    }

    public List<HomeConfigInfo.ExtraItemData> getDeviceTypeFuncItems() {
        return deviceTypeFuncItems;
    }

    /**
     * A key other than the four group codes returns ""; a known key returns null until a load has
     * set that group's name. A null key throws NullPointerException from the string switch.
     */
    public String getMineFuncName(String key) {
        String ret = "";
        switch (key) {
            case CODE_SPEC_FUNC:
                ret = specFuncName;
                break;
            case CODE_LAB:
                ret = labFuncName;
                break;
            case CODE_HELP:
                ret = helpFuncName;
                break;
            case CODE_TOOL:
                ret = toolFuncName;
                break;
        }
        return ret;
    }

    public HomeConfigInfo.ItemInfo getShopBanner() {
        return shopBanner;
    }

    public HomeConfigInfo.ItemInfo getShopShow() {
        return shopShow;
    }

    public HomeConfigInfo.ItemInfo getShopUrl() {
        return shopUrl;
    }

    public Boolean getConfigADShow() {
        return configADShow != null && "1".equals(configADShow.value);
    }

    /**
     * Returns "" rather than null while the item is missing; getConfigADUrl follows the same rule.
     */
    public String getConfigADImage() {
        return configADImage != null ? configADImage.value : "";
    }

    public String getConfigADUrl() {
        return configADUrl != null ? configADUrl.value:"";
    }

    public HomeConfigInfo.ItemInfo getConfigLanderelStoreUrl(){ return configLanderelStoreUrl; }

    public HomeConfigInfo.ItemInfo getConfigLanderelStoreTitle(){ return configLanderelStoreTitle; }

    //是否审核模式
    public synchronized boolean isReviewMode() {
        // The developer override is read from preferences on each call and only in debug mode; any
        // stored value other than the three handled ones falls through to the configured flag.
        if(PreferenceUtil.getmInstance().isDebugMode()) {
            //开发者设置：101 跟随配置，102 关闭，103 打开
            int mode = PreferenceUtil.getmInstance().getIntData("dev_review_mode_key", 101);
            if (mode == 101) {
                return isReviewMode;
            } else if (mode == 102) {
                return false;
            } else if (mode == 103) {
                return true;
            }
        }
        return isReviewMode;
    }

    public HomeConfigInfo.ItemInfo getVersionControlInfo() {
        return mVersionControlInfo;
    }

    public HomeConfigInfo.ItemInfo getDongleGrayVersionInfo() {
        return mDongleGrayVersionInfo;
    }

    public HomeConfigInfo.ItemInfo getAppOpeningAd() {
        return appOpeningAd;
    }

    public HomeConfigInfo.ItemInfo getAppPlayNativeAd() {
        return appPlayNativeAd;
    }

    public HomeConfigInfo.ItemInfo getPlayNativePopupAd() {
        return playNativePopupAd;
    }

    public HomeConfigInfo.ItemInfo getOpeningPopup() {
        return openingPopup;
    }

    public HomeConfigInfo.ItemInfo getDefultHomePageTab() {
        return defultHomePageTab;
    }

    public String getNotchScreen() {
        return mNotchScreen;
    }

    public String getTvgStoreUrl() {
        return mTvgStoreUrl;
    }

    public String getDongleShow() {
        return mDongleShow;
    }

    public String getBuyTvgUrl() {
        return mBuyTvgUrl;
    }

    public String getUserBannerPicture() {
        return userBannerPicture;
    }

    public String getUserBannerLinkUrl() {
        return userBannerLinkUrl;
    }

    /**
     * Utils.isEmptyOrNull makes both null and "" fall back to the string resource.
     */
    public String getQueueTimeoutText() {
        return Utils.isEmptyOrNull(queueTimeoutText)
                ? StringUtil.getString(R.string.queue_will_be_save_7_day)
                : queueTimeoutText;
    }

    public String getActivityTaskShow() {
        return activityTaskShow;
    }

    /**
     * Returns null, not an empty array, when no prefix is configured. The pipe is escaped because
     * String.split takes a regex; for example "a|b" gives ["a", "b"], and trailing empty parts are
     * dropped.
     */
    public String[] getAndLinkPrefix() {
        if(Utils.isEmptyOrNull(mAndLinkPrefix)) {
            return null;
        } else {
            return mAndLinkPrefix.split("\\|");
        }
    }

    /**
     * Returns "" when the paymark id or the progress key is unknown. With the map built by
     * parsePaymarkPic, progress "1" gives the drama picture and "0" or "2" give the cover picture;
     * a picture stored as null comes back as null.
     */
    public String getTagUrlForPaymark(String paymarkId, String playProgress) {
        String url = "";
        Map<String, String> map = mPaymarkPicMap.get(paymarkId);
        if(map != null) {
            if(map.containsKey(playProgress)) {
                url = map.get(playProgress);
            }
        }
        return url;
    }

    public boolean isShowSwitchArea() {
        return  isShowSwitchArea;
    }

    /**
     * Returns a new HashMap copy, so callers can add or remove keys without touching mResIdMap;
     * the ExtraItemData values themselves are shared.
     */
    public Map<String, HomeConfigInfo.ExtraItemData> getResIdMap() {
        Map<String, HomeConfigInfo.ExtraItemData> map = new HashMap<>();
        map.putAll(mResIdMap);
        return map;
    }

    /**
     * True only for the exact value "1"; a missing item counts as not supported.
     */
    public boolean isSupportFlowCMCC() {
        return configFlowCmcc != null
                && "1".equals(configFlowCmcc.value);
    }

    public boolean isSupportFlowCUCC() {
        return configFlowCucc != null
                && "1".equals(configFlowCucc.value);
    }

    public boolean isSupportFlowCTCC() {
        return configFlowCtcc != null
                && "1".equals(configFlowCtcc.value);
    }


    public HomeConfigInfo.ItemInfo getContractUpdateText() {
        return contractUpdateText;
    }

    public HomeConfigInfo.ItemInfo getContractFirstTimeText() {
        return contractFirstTimeText;
    }

    public HomeConfigInfo.ItemInfo getContractConfirmText() {
        return contractConfirmText;
    }

    public HomeConfigInfo.ItemInfo getTvInfo() {
        return tvInfo;
    }

    public HomeConfigInfo.ItemInfo getMovieInfo() {
        return movieInfo;
    }

    public HomeConfigInfo.ItemInfo getZongyiInfo() {
        return zongyiInfo;
    }

    public HomeConfigInfo.ItemInfo getShaoerInfo() {
        return shaoerInfo;
    }

    public HomeConfigInfo.ItemInfo getDongmanInfo() {
        return dongmanInfo;
    }

    public HomeConfigInfo.ItemInfo getJilupianInfo() {
        return jilupianInfo;
    }

    public HomeConfigInfo.ItemInfo getGamesInfo() {
        return gamesInfo;
    }

    public HomeConfigInfo.ItemInfo getFourKInfo() {
        return fourKInfo;
    }

    /**
     * Notifies with 2 even when the local load failed, because assembleChannelInfo catches and
     * logs its own exceptions.
     */
    public void assembleHomeInfoByAssert() {
        assembleChannelInfo();
        if (notifyDataListener != null) {
            notifyDataListener.notifyDataChanged(2);
        }
    }

    /**
     * The cached response saved by getHomeConfigDataByRequest takes priority, and the bundled
     * HomeConfigInfo.json is used only when that cache is empty. Bad JSON or any other exception
     * is only logged, and the state from the previous load stays in place.
     */
    public void assembleChannelInfo() {
        try {
            String homeData = PreferenceUtil.getmInstance().getStrData("home_config_tag");
            if(Utils.isEmptyOrNull(homeData)) {
                homeData = Utils.getFromAssets("HomeConfigInfo.json");
            }
            // A new Gson is built on each call; parsing replaces homeConfigInfo before it is
            // processed.
            homeConfigInfo = new Gson().fromJson(homeData, HomeConfigInfo.class);
            dealHomeConfigData();
            // Must run after dealHomeConfigData, because it reads the tool list that the parse
            // just refilled.
            this.isShowSwitchArea = checkShowSwitchArea();
        }catch (Exception e) {
            LogUtil.e("e=========" + e.toString() );
        }
    }

    /**
     * Only a successful response with a body replaces homeConfigInfo and the preference cache, so
     * a failed request keeps the old configuration. The switch area check and the position request
     * below still run in that case.
     */
    public void getHomeConfigDataByRequest() {
        Response<HomeConfigInfo> response = ApiServiceManager.getmInstance().getHomeConfigData();
        if(response != null && response.isSuccessful() && response.body() != null) {
            homeConfigInfo = response.body();
            // The body is serialized back to JSON so that the next assembleChannelInfo starts from
            // this response instead of the asset.
            String text = new Gson().toJson(homeConfigInfo);
            PreferenceUtil.getmInstance().saveStrData("home_config_tag", text);
            dealHomeConfigData();
            if (notifyDataListener != null)
                notifyDataListener.notifyDataChanged(2);
        }
        isShowSwitchArea = checkShowSwitchArea();
        boolean isTaiWanOn = PreferenceUtil.getmInstance().getBooleanData("taiwan_version_tag");
        LogUtil.e("isShowSwitchArea==" + isShowSwitchArea + "  isTaiWanOn==" + isTaiWanOn);
        // Position data is requested when the tool list offers location, or when the TW flag
        // stored in preferences is set.
        if(isShowSwitchArea || isTaiWanOn) {
            PositionManager.getInstance().getPositionInfoByRequest();
        }
    }

    /**
     * Chooses the tab bizCode for the build, then walks the items: the tab check, the content tag
     * check and the code chain are separate ifs, so one item can match more than one of them. Null
     * or empty data returns at once and leaves all state untouched.
     */
    private void dealHomeConfigData() {
        //判断是否台湾版本
        String tagName = TAG_TAB_PART;
        if (Utils.isTWVersion()) {
            tagName = TAG_TAB_PART_TW;
        }
        // Holds the enabled tab whose code is "game", so that review mode can remove it from the
        // tab list later.
        HomeConfigInfo.ItemInfo info = null;
        // Reset before the early return, so when the bitInfo item is absent parseResDataToMap
        // leaves mResIdMap empty instead of reusing the last entries.
        configNameRes = null;
        if (homeConfigInfo == null || homeConfigInfo.data == null) {
            return;
        }

        if(homeConfigInfo.data.size() > 0) {
            // Builds the new code map and tab list locally and assigns them only after the loop,
            // so readers of hashMap see either the whole old map or the whole new one.
            HashMap<String, HomeConfigInfo.ItemInfo> tmpMap = new HashMap<>(16);
            List<HomeConfigInfo.ItemInfo> tmpTabList = new ArrayList<>();
            for (HomeConfigInfo.ItemInfo item : homeConfigInfo.data) {
                // A tab is kept only when its extra exists and isShow is 1; the other tabs are
                // dropped from channelItems.
                if (tagName.equals(item.bizCode)) {
                    //解析tab数据
                    if (item.extra != null && item.extra.isShow == 1) {
                        tmpTabList.add(item);
                        if (item.code.equals("game")) {
                            info = item;
                        }
                    }
                }

                if(BIZ_CODE_APP_CONTENT_TAG.equals(item.bizCode) && item.extra != null) {
                    if(CODE_TV_TAG.equals(item.code)) {
                        tvInfo = item;
                    } else if(CODE_MOVIE_TAG.equals(item.code)) {
                        movieInfo = item;
                    } else if(CODE_ZONGYI_TAG.equals(item.code)) {
                        zongyiInfo = item;
                    } else if(CODE_SHAOER_TAG.equals(item.code)) {
                        shaoerInfo = item;
                    } else if(CODE_DONGMAN_TAG.equals(item.code)) {
                        dongmanInfo = item;
                    } else if(CODE_JILUPIAN_TAG.equals(item.code)) {
                        jilupianInfo = item;
                    } else if(CODE_GAME_TAG.equals(item.code)) {
                        gamesInfo = item;
                    } else if(CODE_4k_TAG.equals(item.code)) {
                        fourKInfo = item;
                    }
                }

                // The first matching code in this chain wins; matching here does not stop the item
                // from also being stored by code at the end of the loop.
                if (CODE_VERSION_CONTROL.equals(item.code)) {
                    mVersionControlInfo = item;
                } else if (CODE_DONGLE_GRAY_VERSION.equals(item.code)) {
                    mDongleGrayVersionInfo = item;
                } else if (CODE_NOTCH_SCREEN_MODEL.equals(item.code)) {
                    mNotchScreen = item.value;
                } else if (CODE_TVG_STORE_URL.equals(item.code)) {
                    mTvgStoreUrl = item.value;
                    shopUrl = item;
                } else if (CODE_BANNER.equals(item.code)) {
                    shopBanner = item;
                } else if (CODE_BANNER_SHOW.equals(item.code)) {
                    shopShow = item;
                } else if (CODE_CONFIG_AD_IMAGE.equals(item.code)) {
                    configADImage = item;
                } else if (CODE_CONFIG_AD_URL.equals(item.code)) {
                    configADUrl = item;
                } else if (CODE_CONFIG_AD_SHOW.equals(item.code)) {
                    configADShow = item;
                } else if (CODE_DONGLE_SHOW.equals(item.code)) {
                    mDongleShow = item.value;
                } else if(CODE_AND_LINK_PREFIX.equals(item.code)){
                    mAndLinkPrefix = item.value;
                } else if (CODE_SPEC_FUNC.equals(item.code)) {
                    specFuncName = getFuncName(item.extra);
                    assembleFuncData(specFuncItems, item);
                } else if (CODE_LAB.equals(item.code)) {
                    labFuncName = getFuncName(item.extra);
                    assembleFuncData(labFuncItems, item);
                } else if (CODE_HELP.equals(item.code)) {
                    helpFuncName = getFuncName(item.extra);
                    assembleFuncData(helpFuncItems, item);
                } else if (CODE_TOOL.equals(item.code)) {
                    toolFuncName = getFuncName(item.extra);
                    assembleFuncData(toolFuncItems, item);
                } else if (CODE_REVIEW_MODE.equals(item.code)){
                    //是否是审核模式
                    isReviewMode = "1".equals(item.value) && !Utils.isTWVersion();
                } else if(CODE_APP_OPENING_AD.equals(item.code)) {
                    appOpeningAd = item;
                } else if(CODE_APP_PLAY_NATIVE_AD.equals(item.code)) {
                    appPlayNativeAd = item;
                } else if(CODE_PLAY_NATIVE_POPUP_AD.equals(item.code)) {
                    playNativePopupAd = item;
                } else if(CODE_APP_RES_NAME.equals(item.code)) {
                    configNameRes = item;
                } else if(CODE_APP_RES_PIC.equals(item.code)) {
                    configPicRes = item;
                } else if(CODE_APP_RES_DISABLE_PIC.equals(item.code)) {
                    configDisPicRes = item;
                } else if(CODE_APP_LANDEREL_STROE_URL.equals(item.code)) {
                    configLanderelStoreUrl =item;
                } else if(CODE_APP_LANDEREL_STROE_TITLE.equals(item.code)) {
                    configLanderelStoreTitle = item;
                } else if(CODE_APP_PAYMARK_PIC.equals(item.code)) {
                    configPaymarkPic = item;
                } else if(CODE_APP_OPENING_POPUP.equals(item.code)) {
                    openingPopup = item;
                } else if(CODE_DEFULT_HOME_PAGE_TAB.equals(item.code)) {
                    //app默认选中的tab页
                    defultHomePageTab = item;
                } else if(CODE_FREE_FLOW_CMCC.equals(item.code)){
                    configFlowCmcc = item;
                } else if(CODE_FREE_FLOW_CUCC.equals(item.code)) {
                    configFlowCucc = item;
                } else if(CODE_FREE_FLOW_CTCC.equals(item.code)) {
                    configFlowCtcc = item;
                } else if(CODE_CONTRACT_UPDATE_TEXT.equals(item.code)) {
                    contractUpdateText = item;
                } else if(CODE_CONTRACT_FIRST_TIME_TEXT.equals(item.code)) {
                    contractFirstTimeText = item;
                } else if(CODE_CONTRACT_CONFIRM_TEXT.equals(item.code)) {
                    contractConfirmText = item;
                } else if(CODE_DEVICE_TYPE.equals(item.code)) {
                    // Replaces the list object itself instead of refilling it, so a list obtained
                    // earlier from getDeviceTypeFuncItems keeps its old contents.
                    deviceTypeFuncItems = item.extra.data;
                } else if(CODE_NETWORK_LANDEREL_STORE_URL.equals(item.code)) {
                    //商城地址
                    mBuyTvgUrl = item.value;
                } else if(CODE_NEW_USER_GUID_BANNER.equals(item.code)) {
                    // The value "0" turns the banner off; any other value, null included, takes
                    // the pictures from extra.
                    if ("0".equals(item.value)) {
                        //关闭
                        userBannerPicture = "";
                        userBannerLinkUrl = "";
                    } else {
                        userBannerPicture = item.extra.picurl;
                        userBannerLinkUrl = item.extra.linkurl;
                    }
                } else if(CODE_DLNA_SWITCH.equals(item.code)) {
                    // The DLNA switch is not kept in a field but written to the default MMKV
                    // instance under its own code.
                    MMKV.defaultMMKV().putString(CODE_DLNA_SWITCH, item.value);
                } else if(CODE_QUEUE_TIMEOUT_TEXT.equals(item.code)) {
                    queueTimeoutText = item.value;
                } else if (CODE_ACTIVITY_TASK_SHOW.equals(item.code)) {
                    activityTaskShow = item.value;
                }
                // Every item is indexed, matched or not; when a code repeats, the last item with
                // that code wins.
                tmpMap.put(item.code, item);
            }
            hashMap = tmpMap;
            // Runs after the loop because the paymark, bitInfo, pic and disablePic items can
            // appear in any order.
            parsePaymarkPic();
            parseResDataToMap();
            // Locks on this, as getChannelItems and releaseData do, so the clear and addAll on the
            // shared list look like one step to them.
            synchronized (this) {
                //如果是审核模式，需要去掉游戏频道
                if (isReviewMode()) {
                    if (info != null) {
                        tmpTabList.remove(info);
                    }
                }
                //排序
                sortChannelList(tmpTabList);
                channelItems.clear();
                channelItems.addAll(tmpTabList);
            }
        }
    }

    /**
     * Clears the map on every load and refills it only when the paymarkPic value is "1". Each
     * entry maps paymarkId to {"1": drama picture, "0": cover picture, "2": cover picture}; when a
     * paymarkId repeats, the later entry replaces the earlier one.
     */
    private void parsePaymarkPic() {
        mPaymarkPicMap.clear();
        if(configPaymarkPic != null && "1".equals(configPaymarkPic.value)) {
            if(configPaymarkPic.extra != null) {
                List<HomeConfigInfo.ExtraItemData> dataList = configPaymarkPic.extra.data;
                if(dataList != null) {
                    for(HomeConfigInfo.ExtraItemData data : dataList) {
                        if(data != null) {
                            Map<String, String> tmpMap = new HashMap<>(4);
                            tmpMap.put("1", data.paymarkDramaPic);
                            tmpMap.put("0", data.paymarkCoverPic);
                            tmpMap.put("2", data.paymarkCoverPic);
                            mPaymarkPicMap.put(data.paymarkId, tmpMap);
                        }
                    }
                }
            }
        }
    }

    /**
     * Indexes the bitrate entries by bitId and also by dolbyBitId when present. For example,
     * entries with bitId "4" and "5", where the second has dolbyBitId "14", give the keys "4",
     * "5", "14" and the added "-1". Any Exception or Error empties the whole map, so a partial
     * index is never kept.
     */
    private void parseResDataToMap() {
        try {
            mResIdMap.clear();
            if (configNameRes != null && configNameRes.extra != null && configNameRes.extra.data != null && !configNameRes.extra.data.isEmpty()) {
                List<HomeConfigInfo.ExtraItemData> dataList = configNameRes.extra.data;
                String picUrl = "", disablePic = "";
                if (configPicRes != null && configPicRes.extra != null && configPicRes.extra.data != null && configPicRes.extra.data.size() > 0) {
                    picUrl = configPicRes.extra.data.get(0).defaultPic;
                }
                if (configDisPicRes != null && configDisPicRes.extra != null && configDisPicRes.extra.data != null && configDisPicRes.extra.data.size() > 0) {
                    disablePic = configDisPicRes.extra.data.get(0).defaultPic;
                }

                for (int i = 0; i < dataList.size(); i++) {
                    HomeConfigInfo.ExtraItemData data = dataList.get(i);
                    // Writes the shared picture URLs into the parsed entries themselves, so the
                    // objects held by configNameRes change as well.
                    data.pic = picUrl;
                    data.disablePic = disablePic;
                    mResIdMap.put(data.bitId, data);
                    if (!Utils.isEmptyOrNull(data.dolbyBitId)) {
                        mResIdMap.put(data.dolbyBitId, data);
                    }
                }

                // Adds an entry under "-1", named by the play_definition string and using the same
                // pictures, whenever at least one bitrate entry exists.
                HomeConfigInfo.ExtraItemData data = new HomeConfigInfo.ExtraItemData();
                data.bitId = "-1";
                data.name = StringUtil.getString(R.string.play_definition);
                data.shortName = data.name;
                data.disablePic = disablePic;
                data.pic = picUrl;
                mResIdMap.put(data.bitId, data);
            }
        }catch (Exception | Error e) {
            e.printStackTrace();
            mResIdMap.clear();
        }
    }

    /**
     * Counts only tool items that passed canPresentFunc, since those are the only ones in
     * toolFuncItems. It sets the field itself and returns the value, which callers then assign
     * again.
     */
    private synchronized boolean checkShowSwitchArea() {
        isShowSwitchArea = false;
        try {
            if (toolFuncItems == null || toolFuncItems.size() == 0) {
                return false;
            }
            for (int i = 0; i < toolFuncItems.size(); i++) {
                if ("location".equals(toolFuncItems.get(i).function_code)) {
                    isShowSwitchArea = true;
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
        }
        return isShowSwitchArea;
    }

    private String getFuncName(HomeConfigInfo.ExtraInfo info) {
        if (info == null) {
            return "";
        }
        return info.name;
    }

    /**
     * Sorts by extra.order in ascending order. Collections.sort is stable, so tabs with equal
     * order keep their config order; extra is non-null because only tabs with extra are collected.
     */
    private void sortChannelList(List<HomeConfigInfo.ItemInfo> list) {
        Collections.sort(list, new Comparator<HomeConfigInfo.ItemInfo>() {
            @Override
            public int compare(HomeConfigInfo.ItemInfo left, HomeConfigInfo.ItemInfo right) {
                if (left.extra.order > right.extra.order)
                    return 1;
                else if (left.extra.order == right.extra.order)
                    return 0;
                else
                    return -1;
            }
        });
    }

    /**
     * Clears the list first, so a group whose value is "0" or empty, or whose extra has no data,
     * ends up empty rather than keeping the last entries.
     */
    private synchronized void assembleFuncData(List<HomeConfigInfo.ExtraItemData> funcList, HomeConfigInfo.ItemInfo itemInfo) {
        funcList.clear();
        if ("0".equals(itemInfo.value) || Utils.isEmptyOrNull(itemInfo.value)) {
            return;
        }

        List<HomeConfigInfo.ExtraItemData> itemDataList = null;
        if (itemInfo.extra != null) {
            itemDataList = itemInfo.extra.data;
        }
        if (itemDataList == null) {
            return;
        }
        for (HomeConfigInfo.ExtraItemData itemData : itemDataList) {
          if(canPresentFunc(itemData)){
            funcList.add(itemData);
          }
        }
    }

    /**
     * && binds tighter than ||. An item is hidden when it is null, when function_show is not 1
     * outside debug mode, when it lacks an icon or a name, or when it has no url and its code is
     * empty or not found by String.contains in the pipe-joined list. Example: code "scan" with
     * icon and name is shown without a url; code "custom" needs a url.
     */
    private boolean canPresentFunc(HomeConfigInfo.ExtraItemData item) {
        boolean canPresent = true;
        if (item == null
                //功能配置为不显示时，普通用户不显示
                || item.function_show != 1 && !Utils.isDebugMode()
                || Utils.isEmptyOrNull(item.icon)
                || Utils.isEmptyOrNull(item.name)
                //既不是支持的内置功能，也没有配置url的不展示
                || (Utils.isEmptyOrNull(item.function_code)
                || !("picture|wifidisplay|mirror|ai_voice|hotspot|remote|webCast|scan|kefu|playerror_report" +
                "|feedback|introvedio|check_update|location|BootDefaultPlay|cloudCast|push|H5Game|WoShiPin|vipQuery|privacy" +
                        "|quickapp"
                ).contains(item.function_code))
                && Utils.isEmptyOrNull(item.url)) {
            canPresent = false;
        }

        // isShowCloudCast is updated each time an item with the cloudCast code is checked, so the
        // last such item evaluated decides it.
        if(item != null && "cloudCast".equals(item.function_code)) {
            isShowCloudCast = canPresent;
        }
        return canPresent;
    }


    /**
     * Returns the trimmed value of the item with this code. Only when no item exists or its value
     * is null are the built-in codes given in place of a result. An empty value is not null, so it
     * is returned as "" without a built-in code; any other unknown code returns null.
     */
    public String getResId(String code) {
        String resId = null;
        HomeConfigInfo.ItemInfo item = null;
        if (hashMap != null && hashMap.get(code) != null) {
            item = hashMap.get(code);
            if (item != null && item.value != null) {
                resId = item.value.trim();
            }
        }
        if (resId == null) {
            // These literals are equal to CODE_CAST_APP and CODE_CAST_APP_TW, so both codes get
            // the same built-in value.
            if ("castApps".equals(code) || "TWcastApps".equals(code)) {
                //接口获取不到，则获取默认应用列表
                resId = "00082";
            }else if("castAppsRM".equals(code)){

                resId = "00101";
            } else if ("broadcastArea".equals(code)) {
                //广播区域
                resId = "0042018080019";
            } else if(CODE_FOCUS_TW.equals(code)) {
                //港台区域
                resId = "0042018110072";
            } else if (CODE_FOCUS_RM.equals(code)){
                resId = "0042018070016";
            }
        }
        return resId;
    }

    //根据code获取配置项
    public HomeConfigInfo.ItemInfo getItemFromCode(String code) {
        // Returns null both when the code is missing and when hashMap itself is null.
        if (hashMap != null && hashMap.get(code) != null) {
            return hashMap.get(code);
        }
        return null;
    }

    /**
     * Clears only the listener and the tab list. The other fields and maps keep the last
     * configuration, and the next load refills the tab list.
     */
    @Override
    public synchronized void releaseData() {
        this.notifyDataListener = null;
        if(channelItems != null) {
            channelItems.clear();
        }
    }
}
