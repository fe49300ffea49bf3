/*
 * Keeps one process-wide set of switches and strings that outside code writes through setters and
 * reads through getters; they start as false, null or 0. Whether the watermark shows is not stored
 * here but is read live from PlayerStrategy's third-partner check. The intercept query combines
 * its stored flag with a lazily cached check of whether an app is installed. That check needs
 * PlayerGlobalStatus.playerGlobalContext to be set before the first query made while the flag is
 * on.
 */
package com.iqiyi.video.qyplayersdk.assist;

import com.iqiyi.video.qyplayersdk.util.QYContextUtil;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.strategy.PlayerStrategy;

/**
 * 服务器端策略
 */
public class ServerControlStrategy {

    /** 
     * 用于服务器控制水印为点击状态
     */
    private boolean isWatermarkClickable = false;
    /** 
     * 服务器控制无爱奇艺时，点击，调起爱奇艺客户端的拦截掉widget入口
     */
    private boolean isNeedInterceptToQiyiPlay = false;
    /** 
     * 服务器控制静默下载爱奇艺
     */
    private boolean isNeedSilenceDownloadQiyiApp = false;
    /** 
     * 服务器控制桌面快捷方式
     */
    private boolean isNeedCreateShortcutOnDesktop = false;
    /** 
     * 服务器控制爱奇艺端的下载地址
     */
    private String qiyiApkDownloadUrl = null;
    /** 
     * 服务器控制自身升级的下载地址
     */
    private String upgradesSelfUrl = null;
    /** 
     * 服务器控制自身升级的版本信息
     */
    private String upgradesSelfInfo = null;
    /** 
     * 服务器控制自身升级的版本号
     */
    private int upgradesVersionCode = 0;
    /** 
     * 当前是否已安装爱奇艺视频客户端
     */
    private int checkHasInstalledIQiyiApp = 0;


    /**
     * Private, so instances come only from the holder below.
     */
    private ServerControlStrategy() {}

    /**
     * Lazy holder: the JVM creates the instance when getInstance first touches this class, with no
     * explicit locking.
     */
    private static class SingleHolder {
        static ServerControlStrategy instance = new ServerControlStrategy();
    }

    /**
     * ServerControlStrategy单例模式
     * @return
     */
    public static ServerControlStrategy getInstance() {
        // The holder field is not final, so this builds a new instance only if that field reads
        // null; in normal use the holder has already created it.
        if(SingleHolder.instance == null) {
            SingleHolder.instance = new ServerControlStrategy();
        }
        return SingleHolder.instance;
    }

    /**
     * 是否需要显示水印
     * 为第三方接口
     * @return
     */
    public boolean isNeedShowWatermark() {
        // Nothing is cached here; each call asks PlayerStrategy again, so the answer follows any
        // change there.
        return PlayerStrategy.getInstance().isThirdPartner();
    }

    /**
     * 服务器控制水印是否为可点击状态
     * @return
     */
    public boolean isWatermarkClickable() {
        return isWatermarkClickable;
    }

    /**
     * 设置水印是否为可点击状态
     * @param isWatermarkClickable
     */
    public void setWatermarkClickable(boolean isWatermarkClickable) {
        this.isWatermarkClickable = isWatermarkClickable;
    }

    /**
     * 服务器控制无爱奇艺时，点击，调起爱奇艺客户端的拦截掉widget入口
     * @return
     */
    public boolean isNeedInterceptToQiyiPlay() {
        //在这里加了缓存，查到apk和未查到apk两种情况都只处理一次
        if(isNeedInterceptToQiyiPlay) {
            // checkHasInstalledIQiyiApp is tri-state: 0 means not yet checked, 1 means installed
            // and -1 means not installed. The check runs only while the flag is on and the context
            // is non-null; with a null context the value stays 0 and the check is retried on the
            // next call.
            if(checkHasInstalledIQiyiApp == 0 && PlayerGlobalStatus.playerGlobalContext != null) {
                // Once cached as 1 or -1, the result is never refreshed, so an install or removal
                // after the first check is not seen.
                checkHasInstalledIQiyiApp = (QYContextUtil.hasQiyiAppInstalled(PlayerGlobalStatus.playerGlobalContext)==true)?1:-1;
            }
        }
        // True only when the flag is on and the cached check found the app installed; for example,
        // flag on with a result of -1 or still 0 gives false.
        return (isNeedInterceptToQiyiPlay&&1==checkHasInstalledIQiyiApp);
    }

    /**
     * 设置无爱奇艺时，点击，调起爱奇艺客户端的拦截掉widget入口
     * @param isNeedInterceptToQiyiPlay
     */
    public void setNeedInterceptToQiyiPlay(boolean isNeedInterceptToQiyiPlay) {
        // Turning the flag off does not clear the cached install result, so turning it on again
        // reuses that result.
        this.isNeedInterceptToQiyiPlay = isNeedInterceptToQiyiPlay;
    }

    /**
     * 服务器控制静默下载爱奇艺
     * @return
     */
    public boolean isNeedSilenceDownloadQiyiApp() {
        return isNeedSilenceDownloadQiyiApp;
    }

    /**
     * 静默下载爱奇艺
     * @param isNeedSilenceDownloadQiyiApp
     */
    public void setNeedSilenceDownloadQiyiApp(boolean isNeedSilenceDownloadQiyiApp) {
        this.isNeedSilenceDownloadQiyiApp = isNeedSilenceDownloadQiyiApp;
    }

    /**
     * 服务器控制桌面快捷方式
     * @return
     */
    public boolean isNeedCreateShortcutOnDesktop() {
        return isNeedCreateShortcutOnDesktop;
    }

    /**
     * 桌面快捷方式
     * @param isNeedCreateShortcutOnDesktop
     */
    public void setNeedCreateShortcutOnDesktop(boolean isNeedCreateShortcutOnDesktop) {
        this.isNeedCreateShortcutOnDesktop = isNeedCreateShortcutOnDesktop;
    }

    /**
     * 服务器控制爱奇艺端的下载地址
     * @return
     */
    public String getQiyiApkDownloadUrl() {
        return qiyiApkDownloadUrl;
    }
    /**
     * 服务器控制爱奇艺端的下载地址
     * @param qiyiApkDownloadUrl
     */
    public void setQiyiApkDownloadUrl(String qiyiApkDownloadUrl) {
        // Stored as given with no validation; null means no address has been set.
        this.qiyiApkDownloadUrl = qiyiApkDownloadUrl;
    }
    /**
     * 服务器控制自身升级的下载地址
     * @return
     */
    public String getUpgradesSelfUrl() {
        return upgradesSelfUrl;
    }
    /**
     * 服务器控制自身升级的下载地址
     * @param upgradesSelfUrl
     */
    public void setUpgradesSelfUrl(String upgradesSelfUrl) {
        this.upgradesSelfUrl = upgradesSelfUrl;
    }
    /**
     * 服务器控制自身升级的版本信息
     * @return
     */
    public String getUpgradesSelfInfo() {
        return upgradesSelfInfo;
    }
    /**
     * 服务器控制自身升级的版本信息
     * @param upgradesSelfInfo
     */
    public void setUpgradesSelfInfo(String upgradesSelfInfo) {
        this.upgradesSelfInfo = upgradesSelfInfo;
    }
    /**
     * 服务器控制自身升级的版本号
     * @return
     */
    public int getUpgradesVersionCode() {
        return upgradesVersionCode;
    }
    /**
     * 服务器控制自身升级的版本号
     * @param upgradesVersionCode
     */
    public void setUpgradesVersionCode(int upgradesVersionCode) {
        // Stays 0 until set; no range check is applied.
        this.upgradesVersionCode = upgradesVersionCode;
    }
}
