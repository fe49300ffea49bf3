/*
 * Serves the player's requests to the plugin-center and client modules from ModuleManager. Plugin
 * queries obtain a PluginCenterExBean for a request code, set the target package name and read the
 * answer back. Launches, jumps and partner notifications pack their arguments into a Bundle on a
 * ClientExBean and send it. sendDataToClientModule and getDataFromPluginCenterModule call the
 * module directly inside the host process and go through the host-process module elsewhere, while
 * getPluginSize, isPluginHasOffline, loadPlugin and registerObserverForPlugin always call the
 * module directly.
 */
package org.velreren.android.coreplayer.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.video.module.client.exbean.ClientExBean;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;

public class PlayerPluginCenterUtils {

    private static final String TAG = "PlayerPluginCenterUtils";

    //Plugin Attribution   Request the state of the plugin installation from the plugin center module
    public static boolean pluginIsInstalled(Context context, String pluginPackageName) {
        PluginCenterExBean bean = PluginCenterExBean.obtain(100);
        bean.packageName = pluginPackageName;
        Object isInstall = getDataFromPluginCenterModule(bean);
        // A null answer maps to false; any other value is unboxed as a Boolean.
        return isInstall == null ? false : (boolean) isInstall;
    }

    //The request plugin is installed. The size of the package contained
    public static long getPluginSize(Context context, String pluginPackageName) {
        PluginCenterExBean bean = PluginCenterExBean.obtain(101);
        bean.packageName = pluginPackageName;
        // Reads straight from the module, without the host-process routing that pluginIsInstalled
        // gets from getDataFromPluginCenterModule.
        long size = (long) ModuleManager.getInstance().getPluginCenterModule().getDataFromModule(bean);
        return size;
    }

    //Find out if plugins exist offline
    public static boolean isPluginHasOffline(Context context, String pluginPackageName) {
        PluginCenterExBean bean = PluginCenterExBean.obtain(103);
        bean.packageName = pluginPackageName;
        boolean isOffline = (boolean) ModuleManager.getInstance().getPluginCenterModule().getDataFromModule(bean);
        return isOffline;
    }

    //Load a offline plugin /Load plugins that have finished downloading
    public static void loadPlugin(Context context, String pluginPackageName) {
        PluginCenterExBean bean = PluginCenterExBean.obtain(104);
        bean.packageName = pluginPackageName;
        // No callback is attached, so this call gives the caller no signal of when or whether
        // loading finishes.
        ModuleManager.getInstance().getPluginCenterModule().sendDataToModule(bean);
    }

    /**
     * 注册图层插件依赖的服务
     *
     * @param playerToPluginParams
     */
    public static void registerObserverForPlugin(PlayerToPluginParams playerToPluginParams) {
        ClientExBean bean = new ClientExBean(1000);
        Bundle bundle = new Bundle();
        // Stored as Serializable under "params", the key the client module reads; this send also
        // skips the routing in sendDataToClientModule.
        bundle.putSerializable("params",playerToPluginParams);
        bean.mBundle = bundle;
        ModuleManager.getInstance().getClientModule().sendDataToModule(bean);
    }

    /**
     * 通过 Intent 的方式launch插件
     * @param context
     * @param intent 启动插件的Intent【Intent requires specifying packageName】
     */
    public static void launchPluginWithIntent(Context context, Intent intent) {
        ClientExBean bean = new ClientExBean(1001);
        Bundle bundle = new Bundle();
        // The intent travels as a Parcelable under "intent", while the context goes on the bean
        // itself because a Bundle cannot hold it.
        bundle.putParcelable("intent", intent);
        bean.mContext = context;
        bean.mBundle = bundle;
        sendDataToClientModule(bean);
    }

    /**
     * 通过 scheme 的方式launch插件
     */
    public static void launchPluginWithScheme(Context context, String url) {
        ClientExBean bean = new ClientExBean(1002);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bean.mContext = context;
        bean.mBundle = bundle;
        sendDataToClientModule(bean);
    }

    /**
     * 通过外部参数做插件的跳转
     */
    public static void jumpToPluginWithAdRegistration(final Context context, final String pluginPkgName,
         final String bizParams, final HashMap<String, String> extraMap) {
        DebugLog.log(TAG, "jumpToPluginWithAdRegistration() ### pluginName:  ",
                pluginPkgName," ;bizParams: ", bizParams);
        ClientExBean bean = new ClientExBean(1004);
        Bundle bundle = new Bundle();
        // extraMap is stored as given under "extraMap", null included; the plugin name and
        // business parameters follow as plain strings.
        bundle.putSerializable("extraMap", extraMap);
        bundle.putString("pluginName", pluginPkgName);
        bundle.putString("bizParams", bizParams);
        bean.mContext = context;
        bean.mBundle = bundle;
        sendDataToClientModule(bean);
    }

    /**
     * 通知第三方合作方播放展示
     *
     * @param context
     * @param url
     * @param block
     */
    public static void playerCoorperationWithShow(Context context, String url, String block) {
        ClientExBean bean=new ClientExBean(1005);
        bean.mContext = context;
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putString("block",block);
        bean.mBundle = bundle;
        // Routed through sendDataToClientModule, so the notification reaches the client module
        // from either process.
        sendDataToClientModule(bean);
    }

    /**
     * 客户端模块之间的通信
     *
     * @param bean
     */
    public static void sendDataToClientModule(ClientExBean bean) {
        // Every launch, jump and notification above funnels through this check, so changing the
        // routing here changes all of them at once.
        if (ModuleManager.getInstance().isHostProcess()) {
            ModuleManager.getInstance().getClientModule().sendDataToModule(bean);
        } else {
            ModuleManager.getInstance().getClientModule().sendDataToHostProcessModule(bean);
        }
    }

    /**
     * 插件中心模块数据的获取
     *
     * @param data
     * @return
     */
    public static Object getDataFromPluginCenterModule(PluginCenterExBean data) {
        // Same routing as sendDataToClientModule but for reads; the raw Object is returned for the
        // caller to check or cast.
        return ModuleManager.getInstance().isHostProcess() ? ModuleManager.getInstance().getPluginCenterModule().getDataFromModule(data)
                : ModuleManager.getInstance().getPluginCenterModule().getDataFromHostProcessModule(data);
    }
}
