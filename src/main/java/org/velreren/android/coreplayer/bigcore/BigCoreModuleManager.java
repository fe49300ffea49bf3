/*
 * Keeps one shared instance that starts, configures, reloads and shuts down the native PumaPlayer
 * core and its LiveController, sending runtime settings to the core as JSON strings through
 * SetMctoPlayerState. initializeIQiyiPlayer starts the core. initPumaSuccess then brings up the
 * live controller, two P2P modules and the initial player state, in that order. Most state pushes
 * first check flags in DLController's play-core status object (isInitializeIQiyiPlayer) or
 * hasLoadSuccess, so they do nothing until the core is ready. The reload paths either tear the
 * core down and reapply it when no player is running, or send new library paths to the running
 * core.
 */
package org.velreren.android.coreplayer.bigcore;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.util.NetworkUtils;
import com.norvabex.player.livecontroller.LiveController;
import com.norvabex.player.livecontroller.MctoLiveControllerParams;
import com.norvabex.player.mctoplayer.MctoPlayerP2PParams;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.util.List;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.update.PlayKernelLibrarysMapping;
import org.velreren.android.coreplayer.utils.TraceUtils;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.OperatorUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.traffic.exbean.TrafficExBean;

public class BigCoreModuleManager {
    /**
     * The constructor is private so that the holder's INSTANCE is the only object ever created.
     */
    private BigCoreModuleManager() {
    }

    public static BigCoreModuleManager getInstance() {
        return BigCoreModuleManagerHolder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when this nested class is first loaded,
     * which happens on the first getInstance call, and class loading ensures a single instance
     * without explicit locking.
     */
    private static class BigCoreModuleManagerHolder {
        private static final BigCoreModuleManager INSTANCE = new BigCoreModuleManager();
    }

    /**
     * @return true 初始化成功，false 初始化失败
     */
    public boolean initializeIQiyiPlayer(MctoPlayerParams params, Context mContext) {
        // The native call returns an int status; only 0 maps to true and every other value maps to
        // false.
        int result = PumaPlayer.InitializeMctoPlayer(params, mContext);
        if(DebugLog.isDebug()){
            DebugLog.d("qiyippsplay", "InitializeMctoPlayer = ", result);
        }
        return result == 0 ? true : false;
    }

    public void initPumaSuccess(MctoLiveControllerParams params, Context context){
        // The order is live controller, then the hcdn P2P module (type 0), then the live P2P
        // module (type 3), then the initial state. intPlayerState sends nothing unless
        // isInitializeIQiyiPlayer is already true, and that flag is not set here.
        LiveController.InitializeLiveController(params);
        initializeP2P(context);
        initializeLive(context);
        intPlayerState(context);
    }

    public void unInitializeIQiyiPlayer() {
        // Shuts down the P2P modules, the player and the live controller, then clears
        // isInitializeIQiyiPlayer so that intPlayerState, setFlowNetworkState and
        // partialoadBigCore become no-ops until the flag is set again.
        PumaPlayer.UninitializeMctoP2PModule(-1);
        PumaPlayer.UnInitializeMctoPlayer();
        LiveController.UninitializeLiveController();
        DLController.getInstance().getPlayCoreStatus().isInitializeIQiyiPlayer = false;
    }

    public void reLoadSoForPlugin(Context context) {
        // Records the finished download before the check, so the flag is set even when the
        // simplified big core is not in use and nothing is reloaded.
        DLController.getInstance().setDownloadFinish(true);
        if (DLController.getInstance().checkIsSimplifiedBigCore()) {
            // With no player running, the whole core is torn down and reloaded. With a player
            // running, only DLController is re-initialised and the partial library paths are
            // pushed into the live core, so playback is not interrupted.
            if (!DLController.getInstance().isPlayerRunning()) {
                unInitializeIQiyiPlayer();
                DLController.getInstance().init(context, true);
                DLController.getInstance().loadLib();
                DLController.getInstance().applyPlayCore();
            } else {
                DLController.getInstance().init(context, true);
                partialoadBigCore(context);
            }
        }
    }

    public void reloadSo(Context context) {
        // The first branch covers a system core whose libraries never loaded. The second repeats
        // reLoadSoForPlugin's reload logic but calls initKernelConfig instead of init, and it runs
        // only after a finished download. Unlike reLoadSoForPlugin, it does not set the download
        // flag itself.
        if (!DLController.getInstance().hasLoadSuccess() && DLController.getInstance().checkIsSystemCore()) {
            DLController.getInstance().init(context, PlayerStrategy.getInstance().isOtherProcessPlay());
            DLController.getInstance().loadLib();
        }else if(DLController.getInstance().hasDownloadFinish()){
            if (DLController.getInstance().checkIsSimplifiedBigCore()) {
                if (!DLController.getInstance().isPlayerRunning()) {
                    unInitializeIQiyiPlayer();
                    DLController.getInstance().initKernelConfig(context, true);
                    DLController.getInstance().loadLib();
                    DLController.getInstance().applyPlayCore();
                } else {
                    DLController.getInstance().initKernelConfig(context, true);
                    partialoadBigCore(context);
                }
            }
        }
    }
    
    private void initializeP2P(Context context) {
        TraceUtils.beginSection("NativePlayer.initializeP2P");
        MctoPlayerP2PParams p2penv = new MctoPlayerP2PParams();
        p2penv.max_cache_size = 0;
        p2penv.type = 0;
        // The platform is 7 when the platform type is exactly "GPad" and 6 otherwise. The same
        // rule is used in initializeLive.
        p2penv.platform = "GPad".equals(Utility.getPlatFormType()) ? 7
                : 6;
        p2penv.platform_code = Utility.getPlatformCode(context);
        p2penv.device_id = QyContext.getQiyiId(context);
        boolean reasult = false;
        // A missing native symbol raises UnsatisfiedLinkError, which is caught and leaves reasult
        // false, so the failure is logged. Because endSection runs after the catch, the trace
        // section is still closed in that case.
        try {
            reasult = PumaPlayer.InitializeMctoP2PModule(p2penv, context);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        if(!reasult){
            DebugLog.d("qiyippsplay", "hcdn InitilizeP2PModule Failed!");
        }
        else{
            DebugLog.d("qiyippsplay", "hcdn InitilizeP2PModule success!");
        }
        TraceUtils.endSection();
    }

    private void initializeLive(Context context) {
        TraceUtils.beginSection("NativePlayer.initializeLive");
        MctoPlayerP2PParams p2penv = new MctoPlayerP2PParams();
        p2penv.max_cache_size = 0;
        // The only differences from initializeP2P are type 3 instead of 0 and the "living" log
        // text; both register through the same InitializeMctoP2PModule entry point.
        p2penv.type = 3;
        p2penv.platform = "GPad".equals(Utility.getPlatFormType()) ? 7
                : 6;
        p2penv.platform_code = Utility.getPlatformCode(context);
        p2penv.device_id = QyContext.getQiyiId(context);
        boolean reasult = false;
        try {
            reasult = PumaPlayer.InitializeMctoP2PModule(p2penv, context);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        if(!reasult){
            DebugLog.d("qiyippsplay", "living InitilizeP2PModule Failed!");
        }
        else{
            DebugLog.d("qiyippsplay", "living InitilizeP2PModule success!");
        }
        TraceUtils.endSection();
    }

    public void intPlayerState(Context context) {
        // All settings are gathered into one JSON object and sent in a single SetMctoPlayerState
        // call, and only after the core reports that it has been initialised.
        if (DLController.getInstance().getPlayCoreStatus().isInitializeIQiyiPlayer) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("set_boss_request_param", "version=8.0");
                // Native log output and console logging are switched on only in debug builds ("1")
                // and are "0" otherwise.
                jsonObject.put("open_puma_log_out", DebugLog.isDebug() ? "1" : "0");
                jsonObject.put("open_puma_log_to_console", DebugLog.isDebug() ? "1" : "0");
                boolean isFlowAvailable = false;
                // Query 1001 to the traffic module decides isFlowAvailable; a missing module or a
                // null answer leaves it false.
                ICommunication<TrafficExBean> trafficModule = ModuleManager.getInstance().getTrafficModule();
                if (trafficModule != null) {
                    Boolean result = (Boolean) trafficModule.getDataFromModule(new TrafficExBean(1001));
                    // 获取不到结果时视为不可用
                    isFlowAvailable = (null == result) ? false : result;
                }
                boolean isMobileNetwork = NetworkUtils.isMobileNetwork(NetWorkTypeUtils.getNetworkStatus(PlayerGlobalStatus.playerGlobalContext));
                String key;
                // On a mobile network without available flow, the preference
                // USER_CURRENT_RATE_TYPE is read. In every other case, Wi-Fi or mobile with flow,
                // USER_WIFI_CURRENT_RATE_TYPE is read. The flag is "1" when that preference holds
                // any value other than the default -1.
                if (isMobileNetwork && !isFlowAvailable) {
                    key = "USER_CURRENT_RATE_TYPE";
                } else {
                    key = "USER_WIFI_CURRENT_RATE_TYPE";
                }
                jsonObject.put("set_user_select_bigstream_flag", (SharedPreferencesFactory.get(context, key, -1) != -1) ? "1" : "0");

                // 海外策略
                if (UrlAppendCommonParamTool.mPassCopyright == 1) {
                    // mPassCopyright equal to 1 sends "0"; any other value sends "1".
                    jsonObject.put("open_for_oversea_limit", "0");
                } else {
                    jsonObject.put("open_for_oversea_limit", "1");
                }

                // Derives the SDK directory from where libWasabiJni.so sits. For example,
                // "/x/lib/libWasabiJni.so" gives the prefix "/x/lib/", so the CA file becomes
                // "/x/lib/ca-bundle.crt". An empty path, or a path without that name, leaves both
                // keys out.
                String exitSoFile = DLController.getInstance().getSoPathFromBigCoreJson("libWasabiJni.so");
                if (!StringUtils.isEmpty(exitSoFile)) {
                    int index = exitSoFile.indexOf("libWasabiJni.so");
                    if (index > -1) {
                        String sdkPath = exitSoFile.substring(0, index);
                        DebugLog.d("qiyippsplay", "download so path = ", sdkPath,
                                " ; crt file = ", exitSoFile);
                        jsonObject.put("set_ca_path_file", sdkPath + "ca-bundle.crt");
                        jsonObject.put("irdeto_drm_config_path", sdkPath);
                    }
                }
                jsonObject.put("set_dolby_end_time", 1);
                jsonObject.put("set_support_tennis_vip", 1);

                String jStr = jsonObject.toString();
                DebugLog.d("qiyippsplay", "NativePlayer:open_puma_log_out-->", jStr);
                PumaPlayer.SetMctoPlayerState(jStr);

            } catch (Exception | UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * No readiness check is made here. When the codec runtime status is null, an empty "{}" is
     * still sent to the core.
     */
    public void setHdrState() {
        JSONObject jsonObject = new JSONObject();
        if (DLController.getInstance().getCodecRuntimeStatus() != null) {
            try {
                jsonObject.put("set_support_hdr10", DLController.getInstance().getCodecRuntimeStatus().hdr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String jStr = jsonObject.toString();
        DebugLog.d("qiyippsplay", "set bigcore hdr state = ", jStr);
        PumaPlayer.SetMctoPlayerState(jStr);
    }

    public void setNetworkState(NetworkStatus mNetworkStatus) {
        // Runs only once the libraries have loaded. A null mNetworkStatus makes the switch throw
        // NullPointerException, which the catch below absorbs, and nothing is sent.
        if (DLController.getInstance().hasLoadSuccess()) {
            JSONObject puma_state = new JSONObject();
            JSONObject isHCDN = new JSONObject();
            try {
                switch (mNetworkStatus) {
                    case WIFI: {
                        // Wi-Fi uses network type "1". Its p2p params are added only while
                        // close_p2p is 0.
                        puma_state.put("set_network_type", "1");
                        // 未关闭p2p时传递p2p参数
                        if (0 == PlayerGlobalStatus.close_p2p) {
                            isHCDN.put("key", "net_mode");
                            isHCDN.put("value", "p2p");
                            puma_state.put("set_p2p_params", isHCDN);
                        }
                        puma_state.put("set_mcto_network_type", "NT_WIFI2_4G");
                        break;
                    }
                    case MOBILE_4G: {
                        // Deliberate fall-through: 4G drops into the 3G and 2G cases. The has()
                        // checks keep the first type written, so 4G sends NT_4G, 3G sends NT_3G
                        // and 2G sends NT_2G. All three share network type "2" and the p2p params
                        // set in the 2G case.
                        puma_state.put("set_mcto_network_type", "NT_4G");
                    }
                    case MOBILE_3G: {
                        if (!puma_state.has("set_mcto_network_type")) {
                            puma_state.put("set_mcto_network_type", "NT_3G");
                        }
                    }
                    case MOBILE_2G: {
                        if (!puma_state.has("set_mcto_network_type")) {
                            puma_state.put("set_mcto_network_type", "NT_2G");
                        }
                        puma_state.put("set_network_type", "2");
                        // China Telecom gets a non-empty net_mode value and other operators get an
                        // empty string, so set_p2p_params is present for every mobile case.
                        if (OperatorUtil.getOperatorType(QyContext.sAppContext)== OperatorUtil.OPERATOR.China_Telecom) {
                            isHCDN.put("key", "net_mode");
                            isHCDN.put("value", "qpdis-spe=0001");
                        }else{
                            isHCDN.put("key", "net_mode");
                            isHCDN.put("value", "");
                        }
                        puma_state.put("set_p2p_params", isHCDN);
                        break;
                    }
                    case OFF: {
                        // OFF sends network type "-1". Any status not listed falls to default,
                        // which uses Wi-Fi's type "1" with NT_UNKNOWN.
                        puma_state.put("set_mcto_network_type", "NT_NONE");
                        puma_state.put("set_network_type", "-1");
                        break;
                    }
                    default: {
                        puma_state.put("set_mcto_network_type", "NT_UNKNOWN");
                        puma_state.put("set_network_type", "1");
                        break;
                    }
                }

                String jStr = puma_state.toString();
                DebugLog.i("qiyippsplay", "set_network_type", jStr);
                PumaPlayer.SetMctoPlayerState(jStr);
            } catch (Exception | UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    public void setFlowNetworkState(boolean isForceIgnore) {
        if (DLController.getInstance().getPlayCoreStatus().isInitializeIQiyiPlayer) {
            JSONObject puma_state = new JSONObject();
            // "-1" is sent whenever isForceIgnore is true, the network is not mobile, or no
            // non-empty parameter comes back.
            String telecomParam = "-1";
            try {
                if (!isForceIgnore &&
                        NetworkUtils.isMobileNetwork(NetWorkTypeUtils.getNetworkStatus(PlayerGlobalStatus.playerGlobalContext))) {
                    String paramRes = "";
                    // 插件进程与主进程分别获取参数
                    if (QyContext.isPluginProcess(DeviceUtil.getCurrentProcessName(PlayerGlobalStatus.playerGlobalContext),
                            PlayerGlobalStatus.playerGlobalContext.getPackageName())) {
                        DebugLog.i("qiyippsplay", "telecom_param", "request  from  plugin  module");
                        ICommunication<TrafficExBean> trafficModule = ModuleManager.getInstance().getTrafficForPluginModule();
                        if (trafficModule != null) {
                            TrafficExBean bean = new TrafficExBean(2022);
                            // In the plugin process the value is fetched from the host process
                            // module, and any non-String result is ignored.
                            Object object = trafficModule.getDataFromHostProcessModule(bean);
                            if (object != null && object instanceof String) {
                                paramRes = (String) object;
                            }
                        }
                    } else {
                        DebugLog.i("qiyippsplay", "telecom_param", "request  from  baseline  module");
                        ICommunication<TrafficExBean> trafficModule = ModuleManager.getInstance().getTrafficModule();
                        if (trafficModule != null) {
                            TrafficExBean bean = new TrafficExBean(2022);
                            // The baseline module's answer is cast directly. A non-String result
                            // throws ClassCastException, which the catch below absorbs, so no
                            // state is sent.
                            paramRes = ((String) trafficModule.getDataFromModule(bean));
                        }
                    }
                    if (!TextUtils.isEmpty(paramRes)) {
                        telecomParam = paramRes;
                    }
                }
                puma_state.put("telecom_param", telecomParam);
                String jStr = puma_state.toString();
                DebugLog.i("qiyippsplay", "telecom_param", jStr);
                PumaPlayer.SetMctoPlayerState(jStr);
                // isSetWoFlowParams becomes true only when a real parameter, not "-1", was passed
                // to the core. It is set after the send, so an exception during the send leaves
                // the flag unchanged.
                DLController.getInstance().getPlayCoreStatus().isSetWoFlowParams = "-1".equals(telecomParam) ? false : true;
            } catch (Exception | UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    private void partialoadBigCore(Context context) {
        if (DLController.getInstance().getPlayCoreStatus().isInitializeIQiyiPlayer) {
            // Kernel id "610" is mapped to zip ids to look up the library paths. A null or empty
            // list returns without sending anything or setting mLivepartLoadSoSuccess.
            List<String> pathArray = DLController.getInstance().getLibVerManager().getPartialLibPath(context,
                    PlayKernelLibrarysMapping.getZipIdArrayByKernelId("610"));
            if (pathArray == null || pathArray.size() == 0) {
                return;
            }

            try {
                JSONObject module_path_json = new JSONObject();
                JSONObject soJson = new JSONObject();
                for (int i = 0; i < pathArray.size(); i++) {
                    String so_name = pathArray.get(i);
                    if(!TextUtils.isEmpty(so_name)) {
                        // The file name is whatever follows the last "/"; a path with no slash
                        // gives -1 + 1 = 0, so the whole string is used. For example,
                        // "/a/libfoo.so" adds {"libfoo.so": "/a/libfoo.so"} to the nested object,
                        // and a repeated file name overwrites the earlier entry.
                        int start_index = so_name.lastIndexOf("/");
                        String current_loadlib = so_name.substring(start_index + 1);

                        // The DRM library is sent as its own top-level module_path_drm key,
                        // outside the nested module_path_json map.
                        if(current_loadlib.equals("libWasabiJni.so")) {
                            module_path_json.put("module_path_drm", so_name);
                        } else {
                            soJson.put(current_loadlib, so_name);
                        }
                    }
                }

                module_path_json.put("module_path_json", soJson);

                String jStr = module_path_json.toString();
                DebugLog.log("qiyippsplay", "partialoadBigCore:", jStr);
                PumaPlayer.SetMctoPlayerState(jStr);

                // The flag is set only after the JSON has been sent; a JSONException leaves it
                // unchanged.
                DLController.getInstance().getPlayCoreStatus().mLivepartLoadSoSuccess = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isWOFlowCard(String woOrderType) {
        // Returns true only when woOrderType equals "3"; null or empty input gives false.
        return TextUtils.isEmpty(woOrderType) ? false : "3".equals(woOrderType);
    }

    public void setPreloadFeedMaxSize(int maxSize) {
        // Zero or negative sizes are ignored and nothing is sent to the core.
        if (maxSize > 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("max_multi_preload_count", maxSize);
                PumaPlayer.SetMctoPlayerState(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
