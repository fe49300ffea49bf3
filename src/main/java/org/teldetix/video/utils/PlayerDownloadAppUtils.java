/*
 * Queues app downloads by packing arguments into ClientExBean messages that are sent through the
 * client module of ModuleManager. doDownloadApp reads a plain argument array, checks for a network
 * and sends action 154 with the app name, URL, notify id and a no-wifi flag. downloadAppRecomment
 * handles ad parameters: without the "android.app.fw" plugin it falls back to
 * doDownloadAppWithCommonPlat (action 156). Otherwise it maps the ad type to a server id for
 * gotoDwonloadCenter, which sends 1006 or 1007. Afterwards it sends a 1008 message for every ad
 * type except 4096.
 */
package org.teldetix.video.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.iqiyi.video.qyplayersdk.R;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.Game;
import org.velreren.android.corejar.model.cupid.CupidToAppStoreParams;
import org.velreren.android.coreplayer.utils.PlayerPluginCenterUtils;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.video.module.client.exbean.ClientExBean;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * 添加下载任务,或者约束状态
 */

public class PlayerDownloadAppUtils {

    /**
     * Tag passed to DebugLog so this class's messages can be filtered.
     */
    private static final String TAG = "PlayerDownloadAppUtils";

    /**
     * Expected arguments: index 0 app name and index 1 URL (both cast to String), index 2 notify
     * id (any object, stringified), and an optional index 3 that turns on isForceNoWifi. Nothing
     * happens when StringUtils.isEmptyArray rejects the array for three entries.
     */
    public static void doDownloadApp(Object... mArg) {


        if (!StringUtils.isEmptyArray(mArg, 3)) {
            // The context is read from the player-wide static field rather than passed in, so it
            // is null until that field has been set.
            Context context = PlayerGlobalStatus.playerGlobalContext;
            // With no available network only the dialog_real_addr toast is shown and no message is
            // sent.
            if (null != NetWorkTypeUtils.getAvailableNetWorkInfo(context)) {
                if (context != null) {
                    // The toast is shown before the message is built, so it appears even if
                    // building or sending later throws.
                    Toast.makeText(context, "已添加下载任务，你可以到下拉通知栏查看并安装", Toast.LENGTH_SHORT).show();
                    try {
                        // Boolean.valueOf(String) is true only for "true" in any letter case:
                        // Boolean.TRUE or "TRUE" forces no-wifi, while "1" or "yes" does not. The
                        // length check sends a three-element array to the non-forced branch.
                        if (mArg.length > 3 && String.valueOf(mArg[3]) != null && Boolean.valueOf(String.valueOf(mArg[3]))) {
                            ClientExBean clientExBean = new ClientExBean(154);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("appName", (String) mArg[0]);
                            mBundle.putString("url", (String) mArg[1]);
                            mBundle.putString("notifyId", String.valueOf(mArg[2]));
                            mBundle.putBoolean("isForceNoWifi", true);
                            clientExBean.mContext = context;
                            clientExBean.mBundle = mBundle;
                            // Both branches build the same bundle and differ only in the
                            // isForceNoWifi value.
                            ModuleManager.getInstance().getClientModule().sendDataToModule(clientExBean);
                        } else {
                            ClientExBean clientExBean = new ClientExBean(154);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("appName", (String) mArg[0]);
                            mBundle.putString("url", (String) mArg[1]);
                            mBundle.putString("notifyId", String.valueOf(mArg[2]));
                            mBundle.putBoolean("isForceNoWifi", false);
                            clientExBean.mContext = context;
                            clientExBean.mBundle = mBundle;
                            ModuleManager.getInstance().getClientModule().sendDataToModule(clientExBean);
                        }
                    } catch (Exception e) {
                        // A failed cast of the first two arguments, or any exception from the
                        // send, is caught here and only logged.
                        e.printStackTrace();
                        DebugLog.d(TAG, "app–download-数组越界");
                    }
                }
            } else {
                ToastUtils.defaultToast(context, context.getString(R.string.dialog_real_addr));
            }
        }
    }

    /**
     * app下载
     *
     * @param context
     * @param adObj
     */
    public static void downloadAppRecomment(Context context, CupidToAppStoreParams adObj) {
        // A null adObj does nothing at all, not even the 1008 message.
        if (adObj != null) {
            //没有下载插件,则在player进行下载
            if (!PlayerPluginCenterUtils.pluginIsInstalled(context, "android.app.fw")) {
                // Without the plugin every ad goes to the common download path, whatever its type
                // and whether or not there is a network.
                doDownloadAppWithCommonPlat(context, adObj);
            } else {
                if (null != NetWorkTypeUtils.getAvailableNetWorkInfo(context)) {
                    // Type-to-server-id mapping, e.g. 4103 gives "ad_before_video". 4101 and 4105
                    // both give "ad_subscript". Any other type starts a download only when
                    // open_type and type are both 0; otherwise nothing is sent here.
                    if (4096 == adObj.type) {
                        gotoDwonloadCenter(context, adObj, "ad_player_tab");
                    } else if (4103 == adObj.type) {
                        gotoDwonloadCenter(context, adObj, "ad_before_video");
                    } else if (4101 == adObj.type) {
                        //app下载
                        gotoDwonloadCenter(context, adObj, "ad_subscript");
                    } else if (4104 == adObj.type) {
                        gotoDwonloadCenter(context, adObj, "ad_pasue");
                    } else if (4105 == adObj.type) {
                        gotoDwonloadCenter(context, adObj, "ad_subscript");
                    } else if (adObj.open_type == 0 && adObj.type == 0) {
                        //下载
                        doDownloadAppWithCommonPlat(context, adObj);
                    }
                } else {
                    // The toast text comes from the global player context, not from the context
                    // argument.
                    ToastUtils.defaultToast(context, PlayerGlobalStatus.playerGlobalContext.getString(R.string.dialog_real_addr));
                }
            }

            // Runs after either download path for every type except 4096, even when no download
            // was sent. The id joins partner and ad id, e.g. partner_id 12 and ad_id 345 give
            // "12:345". This bean carries no context.
            if (4096 != adObj.type) {
                String ad_id = adObj.partner_id + ":" + adObj.ad_id;
                ClientExBean clientExBean = new ClientExBean(1008);
                Bundle mBundle = new Bundle();
                mBundle.putString("id", ad_id);
                mBundle.putInt("slotid", adObj.slotid);
                clientExBean.mBundle = mBundle;
                ModuleManager.getInstance().getClientModule().sendDataToModule(clientExBean);
            }

        }
    }

    /**
     * Sends action 156 with the ad link, name and the ad id as a string; it does no network check
     * of its own.
     */
    private static void doDownloadAppWithCommonPlat(Context context, CupidToAppStoreParams adObj) {
        ClientExBean clientExBean = new ClientExBean(156);
        clientExBean.mContext = context;
        Bundle mBundle = new Bundle();
        mBundle.putString("ad_link", adObj.ad_link);
        mBundle.putString("ad_id", String.valueOf(adObj.ad_id));
        mBundle.putString("ad_name", adObj.ad_name);
        clientExBean.mBundle = mBundle;
        // The action code and bundle keys are what the receiving module reads, so renaming a key
        // changes what that side receives.
        ModuleManager.getInstance().getClientModule().sendDataToModule(clientExBean);
    }

    /**
     * 跳转appStore下载中心
     */
    private static void gotoDwonloadCenter(Context context, CupidToAppStoreParams cupidToAppStoreParams, String serverid) {
        // An empty or null ad_link sends 1006 with only a context and no bundle, so the serverid
        // argument is not used on this branch.
        if (TextUtils.isEmpty(cupidToAppStoreParams.ad_link)) {
            //如果url为空则跳到应用墙,就是appstoretab页
            ClientExBean clientExBean = new ClientExBean(1006);
            clientExBean.mContext = context;
            ModuleManager.getInstance().getClientModule().sendDataToModule(clientExBean);
        } else {
            // Copies the ad fields into a Game object; app_type is converted to a String.
            Game game = new Game();
            game.qipu_id = (cupidToAppStoreParams._id);
            game.appName = (cupidToAppStoreParams.ad_name);
            game.appVersionName = (cupidToAppStoreParams.pack_version);
            game.appImgaeUrl = (cupidToAppStoreParams.list_logo);
            game.appDownloadUrl = (cupidToAppStoreParams.ad_link);
            game.appPackageName = (cupidToAppStoreParams.pack_name);
            game.appType = (String.valueOf(cupidToAppStoreParams.app_type));
            game.md5 = (cupidToAppStoreParams.md5);
            game.recomType = (cupidToAppStoreParams.recomType);
            game.tunnelData = cupidToAppStoreParams.tunnel;

            ClientExBean clientExBean = new ClientExBean(1007);
            clientExBean.mContext = context;
            Bundle bundle = new Bundle();
            // The Game travels as a Parcelable together with the server id chosen by
            // downloadAppRecomment.
            bundle.putParcelable("game", game);
            bundle.putString("serverid", serverid);
            clientExBean.mBundle = bundle;
            ModuleManager.getInstance().getClientModule().sendDataToModule(clientExBean);
        }
    }
}
