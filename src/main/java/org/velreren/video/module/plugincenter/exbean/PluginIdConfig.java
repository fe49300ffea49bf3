/*
 * Collects string constants that identify plugins (the *_ID fields) and the fully qualified class
 * names of activities and services inside them. The class declares no method and no instance
 * state, and every field is a public static final String, so each is a compile-time constant
 * readable without an instance. Fields are mostly grouped as an ID followed by its entry class
 * names. Several IDs have no entry constant, several entry values fall outside their ID's package,
 * and fields marked @Deprecated stay beside current ones, so each value has to be taken from its
 * own field.
 */
package org.velreren.video.module.plugincenter.exbean;

public class PluginIdConfig {

    /**
     * Tickets plugin ID. Both ticket class names below begin with this value plus a dot, and the
     * index one sits one package deeper, in activitys.
     */
    public static final String TICKETS_ID = "org.velreren.android.tickets";
    public static final String TICKET_DEFAULT_ACTIVITY = "org.velreren.android.tickets.TicketsMainActivity";
    public static final String TICKET_INDEX_ACTIVITY = "org.velreren.android.tickets.activitys.TKInvokeService";

    /**
     * These two class names have no ID constant in this class. Both sit under the
     * org.velreren.android.pay.qywallet package.
     */
    public static final String QIYIPAY_DEFAULT_ACTIVIYT = "org.velreren.android.pay.qywallet.QYWalletMainActivity";
    public static final String QIYIPAY_DEFAULT_SERVICE = "org.velreren.android.pay.qywallet.service.QYWalletService";
    /**
     * 爱奇艺钱包
     */
    public static final String IQIYI_WALLET_ID = "com.iqiyi.finance";
    /**
     * Entry activity sitting directly in the package given by the ID above.
     */
    public static final String IQIYI_WALLET_ACTIVITY = "com.iqiyi.finance.FinanceMainActivity";
    /**
     * 爱奇艺金融sdk
     */
    @Deprecated
    public static final String LOAN_SDK_ID = "com.iqiyi.loan";
    /**
     * Deprecated together with its ID; the activity lies directly in that ID's package.
     */
    @Deprecated
    public static final String QIYIPAY_LOANSDK_ACTIVITY = "com.iqiyi.loan.MainActivity";
    public static final String BAIDUWALLET_ID = "com.velreren.plugin.wallet";
    /**
     * Default activity in the activity subpackage of the ID above.
     */
    public static final String BAIDUWALLET_DEFAULT_ACTIVITY = "com.velreren.plugin.wallet.activity.TransparentActivity";
    public static final String DEBUG_ONLINE_CENTER_ID = "com.velreren.debugcenter";
    /**
     * Pairs with DEBUG_ONLINE_CENTER_ID although its name drops the ONLINE part; the value is that
     * ID plus the simple class name.
     */
    public static final String DEBUG_CENTER_DEFAULT_ACTIVITY = "com.velreren.debugcenter.DebugCenterMainActivity";
    /**
     * No entry activity or service is declared here for this ID, nor for DYNAMIC_CARD_ID,
     * LIVENET_SO_ID, DEMENTOR_ID, FALCON_ID or FFMPEG_SO_ID.
     */
    public static final String TRAFFIC_ID = "com.velreren.traffic";
    public static final String SHARE_ID = "com.iqiyi.share";
    public static final String SHARE_DEFAULT_ACTIVITY = "com.iqiyi.share.ShareTransferActivity";
    public static final String QIMO_ID = "com.velreren.plugin.qimo";
    public static final String QIMO_ACTIVITY = "com.velreren.plugin.qimo.QimoActivity";
    /**
     * This ID has both an activity and a service entry, each directly in its package.
     */
    public static final String QIMO_SERVICE = "com.velreren.plugin.qimo.QimoService";
    @Deprecated
    public static final String DYNAMIC_CARD_ID = "org.velreren.dynamic.card";

    @Deprecated
    public static final String APPSTORE_ID = "tv.pps.appstore";
    /**
     * 底座信息
     */
    public static final String QYBASE_FRAMEWORK = "com.iqiyi.plugin.qiyibase";
    public static final String APP_FRAMEWORK = "android.app.fw";
    public static final String XPLUGIN_MAIN_ID = "com.velreren.demo_plugin";
    public static final String XPLUGIN_BASE_PLUGIN_ID = "com.velreren.base_plugin";
    /**
     * The base plugin's default activity is in com.velreren.plugin.home, not under
     * XPLUGIN_BASE_PLUGIN_ID. The demo plugin's entries do sit under their own ID. Entry names
     * therefore cannot be built by appending to the ID.
     */
    public static final String XPLUGIN_BASE_PLUGIN_DEFAULT_ACTIVITY = "com.velreren.plugin.home.MainActivity";
    public static final String XPLUGIN_DEMO_PLUGIN_DEFAULT_ACTIVITY = "com.velreren.demo_plugin.home.HomeActivity";
    public static final String XPLUGIN_DEMO_PLUGIN_DEFAULT_SERVICE = "com.velreren.demo_plugin.home.service.MyIntentService";
    /**
     * Its value starts with download.appstore, which matches no ID declared in this class,
     * APP_FRAMEWORK included.
     */
    public static final String APP_FW_DOWNLOADSERVICE = "download.appstore.gamedownload.DownloadService";

    public static final String XINYING_SPORT_ID = "com.xyaty.XAPlugin";
    public static final String XINYING_SPORT_ACTIVITY = "com.xyaty.XAPlugin.MainActivity";


    /**
     * 直播回放so库
     */
    @Deprecated
    public static final String LIVENET_SO_ID = "com.velreren.live.base";
    /**
     * BI
     */
    public static final String BI_MODULE_ID = "tv.pps.bi.biplugin";
    /**
     * The listen service is in tv.pps.bi.task, beside the biplugin package named by BI_MODULE_ID
     * rather than beneath it.
     */
    public static final String BI_LISTENSERVICE = "tv.pps.bi.task.ListenService";

    /**
     * game_live
     */
    public final static String GAME_LIVE_ID = "com.velreren.game.live.plugin";
    public final static String GAME_LIVE_DEFAULT_ACTIVITY = "com.velreren.game.live.plugin.livegames.GameHomeActivity";
    /**
     * game_glive
     */
    public final static String GAME_GLIVE_ID = "com.velreren.game.glive.plugin";
    /**
     * Shares the simple name GameHomeActivity and the livegames subpackage with
     * GAME_LIVE_DEFAULT_ACTIVITY; only the glive versus live package segment tells the two apart.
     */
    public final static String GAME_GLIVE_DEFAULT_ACTIVITY = "com.velreren.game.glive.plugin.livegames.GameHomeActivity";

    /**
     * qiyi_reader
     */
    public final static String READER_ID = "com.velreren.video.reader";
    public final static String READER_DEFAULT_ACTIVITY = "com.velreren.video.reader.activity.MainActivity";
    /**
     * Service entry for the same ID, so the reader is one of the IDs with both an activity and a
     * service declared here.
     */
    public final static String READER_DEFAULT_SERVICE = "com.velreren.video.reader.service.StartQiyiReaderService";

    /**
     * video_transfer
     */
    public final static String VIDEO_TRANSFER_ID = "org.velreren.videotransfer";
    public final static String VIDEO_TRANSFER_DEFAULT_ACTIVITY = "org.velreren.videotransfer.activity.TransferVideoActivity";


    /**
     * paopao的默认activity
     */
    public final static String PAOPAO_NATIVELIB_ID = "com.paopao.nativelib";
    /**
     * Deprecated, and its package does not start with PAOPAO_NATIVELIB_ID, so the ID above cannot
     * be used to derive it.
     */
    @Deprecated
    public final static String PAOPAO_DEFAULT_ACTIVITY = "com.iqiyi.paopao.ui.activity.PaopaoTransferActivity";

    /**
     * 默认爱奇艺商城
     */
    public static final String QIYIMALL_ID = "com.iqiyi.imall";
    public final static String QIYIMALL_DEFAULT_ACTIVITY = "com.iqiyi.imall.activity.TransferPageActivity";

    public static final String ISHOW_ID = "com.iqiyi.ishow";
    public final static String ISHOW_DEFAULT_ACTIVITY = "com.iqiyi.ishow.activity.MainPageActivity";

    public static final String DEMENTOR_ID = "domain.qiyi.dementor";
    public static final String CLOUD_GAME_ID = "com.velreren.cloudgame";
    public static final String CLOUD_GAME_SERVICE = "com.velreren.cloudgame.TransferService";
    /**
     * 关联爽游
     */
    public static final String GAMECENTER_ID = "com.velreren.gamecenter";
    /**
     * Its simple name matches CLOUD_GAME_SERVICE; the two TransferService classes differ only by
     * their package, and each package equals its own ID.
     */
    public static final String GAMECENTER_DEFAULT_SERVICE = "com.velreren.gamecenter.TransferService";

    /**
     * 默认爱奇艺Kid应用乐园
     */
    public static final String LIGHTNING_ID = "com.velreren.lightning";
    /**
     * The constant spells the key as LIGHT_NING while the ID uses LIGHTNING; the service lies in
     * the plugin subpackage of LIGHTNING_ID.
     */
    public static final String LIGHT_NING_DEFAULT_SERVICE = "com.velreren.lightning.plugin.EntranceService";

    public static final String VOICE_MODULE_ID = "com.velreren.module.voice";
    /**
     * This value names a class in org.velreren.android.commonphonepad, outside VOICE_MODULE_ID's
     * package.
     */
    public static final String VOICE_MODULE_DEFAULT_ACTIVITY = "org.velreren.android.commonphonepad.BDVoiceEntryService";
    /**
     * 人脸模块
     */
    public static final String LIVENESS_ID = "com.iqiyi.liveness";
    public static final String LIVENESS_DEFAULT_ACTIVITY = "com.iqiyi.liveness.MainActivity";

    /**
     * 默认爱奇艺视频编辑器
     */
    public final static String VIDEO_EDITOR_DEFAULT_ACTIVITY = "com.iqiyi.share.sdk.videoedit.ui.MediaSelectedActivity";

    /**
     * Deprecated partner of APPSTORE_ID; the activity lies in that ID's software.activity
     * subpackage.
     */
    @Deprecated
    public static final String APPSTORE_DEFAULT_ACTIVITY = "tv.pps.appstore.software.activity.AppStoreTransferActivity";


    /**
     * 猎鹰Hybrid框架
     */
    public static final String FALCON_ID = "com.iqiyi.falcon.webview";

    /**
     * 知识付费
     */
    public static final String KNOWLEDGE_ID = "com.iqiyi.knowledge";
    /**
     * Service entry directly in KNOWLEDGE_ID's package; no activity is declared for this ID.
     */
    public static final String KNOWLEDGE_DEFAULT_SERVICE = "com.iqiyi.knowledge.QYKnowledgeService";
    /**
     * 漫画插件
     */
    public static final String QYCOMIC_ID = "com.velreren.cartoon";
    /**
     * Entry service in the service subpackage of QYCOMIC_ID.
     */
    public static final String QYCOMIC_DEFAULT_SERVICE = "com.velreren.cartoon.service.ComicsEnterService";
    /**
     * 查看探秘插件在线化
     */
    public static final String ROUTER_ID = "com.velreren.routerplugin";
    /**
     * Startup service directly in ROUTER_ID's package; no activity is declared for it.
     */
    public static final String ROUTER_DEFAULT_STARTUP_SERVICE = "com.velreren.routerplugin.RouterStartupService";

    public static final String FFMPEG_SO_ID = "com.velreren.ffmpeg";
    /**
     * 嗨啦插件在线化
     */
    public static final String CLUB_HOUSE_ID = "com.velreren.clubhouse";
    public static final String CLUB_HOUSE_ACTIVITY = "com.velreren.clubhouse.MainActivity";

    /**
     * ar demo
     */
    public static final String QYAR_ID = "com.iqiyi.android.ar";
    /**
     * The default activity for this ID is a permission activity in its activity subpackage.
     */
    public static final String QYAR_DEFAULT_ACTIVITY = "com.iqiyi.android.ar.activity.PermissionActivity";

    /**
     * 爱奇艺使用实例，带上具体功能名称
     */
    public static final String SAMPLE_PLUGIN_ID = "com.iqiyi.plugin.sample";
    public static final String SAMPLE_PLUGIN_DEFAULT_ACTIVITY = "com.iqiyi.plugin.sample.MainActivity";

    /**
     * 一步登入插件化
     */
    public static final String PASSPORT_THIRD_ID = "com.velreren.passport.plugin";
    public static final String PASSPORT_THIRD_DEFAULT_ACTIVITY = "com.velreren.passport.plugin.MainActivity";
}
