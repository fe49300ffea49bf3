/*
 * Supplies the default behaviour of one plugin lifecycle state bound to an OnLineInstance, with an
 * integer level ordered from original (0) through download, install and uninstall stages to
 * offline (11). Here the permission checks answer no, except canOffLine, which asks the owner, and
 * the four relied-upon checks, which compare mStateLevel with the level constants. The transition
 * callbacks such as downloading or installed do nothing, so a state that allows any step has to
 * override them. offLine, onLine and handlePluginException pass their state changes to the
 * OnLineInstance. create builds a subclass instance by reflection from its class name, and
 * isInstallStatus compares mStateReason against two of the EVENT_ strings.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import android.text.TextUtils;

import com.velreren.baselib.utils.ReflectionUtils;

import java.io.Serializable;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;
import org.velreren.video.module.plugincenter.exbean.download.PluginDownloadObject;

/**
 * 插件状态基类
 */
public class BasePluginState implements IPluginState, Serializable {

    /**
     * Returned by getName, so a subclass that does not override getName is still shown under this
     * name in toString.
     */
    private static final String TAG = "BasePluginState";
    /**
     * 插件状态级别
     */
    public static final int STATE_LEVEL_ORIGINAL = 0; // 初始状态
    public static final int STATE_LEVEL_DOWNLOADING = 1; // 下载中
    public static final int STATE_LEVEL_DOWNLOAD_PAUSED = 2; // 下载暂停
    public static final int STATE_LEVEL_DOWNLOAD_FAILED = 3; // 下载失败
    /**
     * Lower bound of canReliedUponDownloaded: levels 4 through 10 count as downloaded, so the
     * level numbers must stay in lifecycle order.
     */
    public static final int STATE_LEVEL_DOWNLOADED = 4; // 已下载
    public static final int STATE_LEVEL_INSTALLING = 5; // 安装中
    public static final int STATE_LEVEL_INSTALL_FAILED = 6;// 安装失败
    /**
     * Lower bound of canReliedUponInstalled: levels 7 through 10 count as installed.
     */
    public static final int STATE_LEVEL_INSTALLED = 7; // 已安装
    public static final int STATE_LEVEL_UNINSTALLING = 8; // 卸载中
    public static final int STATE_LEVEL_UNINSTALL_FAILED = 9;
    public static final int STATE_LEVEL_UNINSTALLED = 10;
    /**
     * Highest level. Both completed checks exclude it, and it is the only level that
     * canReliedUponDownload and canReliedUponInstall refuse.
     */
    public static final int STATE_LEVEL_OFFLINE = 11;

    /* 状态切换触发事件 */
    public static final String EVENT_INITIALIZE = "initialize";
    public static final String EVENT_MANUALLY_DOWNLOAD = "manually download";
    public static final String EVENT_MANUALLY_PAUSE = "manually pause download";
    public static final String EVENT_AUTO_DOWNLOADING = "auto download";
    public static final String EVENT_AUTO_PAUSE = "auto pause download";
    public static final String EVENT_DOWNLOADED = "download completed";
    public static final String EVENT_MANUALLY_INSTALL = "manually install";
    public static final String EVENT_AUTO_INSTALL = "auto install";
    public static final String EVENT_UPDATE_DOWNLOAD_FROM_RELIED_UPON = "download update triggered by relied upon";
    public static final String EVENT_FIRST_AUTO_INSTALL = "the first time auto install";
    public static final String EVENT_LAUNCH_FROM_INVOKE_PLUGIN = "launch when start plugin";
    public static final String EVENT_INSTALL_FROM_INVOKE_PLUGIN = "install when start plugin";
    public static final String EVENT_UNINSTALL_MANUALLY = "manually uninstall";
    public static final String EVENT_PRE_DOWNLOAD = "pre download";
    public static final String EVENT_BACKGOUND_DOWNLOAD = "background download";
    public static final String EVENT_ONLINE_BY_NET = "online plugin by network data";
    public static final String EVENT_OFFLINE_BY_NET = "offline plugin by no network data";
    public static final String EVENT_OFFLINE_BELOW_MIN = "offline plugin below min";
    public static final String EVENT_BUILT_IN_INITIALIZE = "init built in";
    // 兜底状态，谨慎使用
    public static final String EVENT_FALLBACK = "fallback state when restore from local";

    /**
     * handlePluginException joins this text, a spaced colon and its reason; for reason timeout the
     * owner gets reset state from handle exception : timeout.
     */
    public static final String EVENT_HANDLE_RUNTIME_EXCEPTION = "reset state from handle exception";

    public static final String EVENT_PLUGIN_LIST_CHANGED = "onPluginListChanged";
    public static final String EVENT_PLUGIN_STATE_CHANGED = "onPluginStateChanged";
    public static final String EVENT_UNINSTALL_BELOW_MIN = "below minimum version";
    public static final String EVENT_UNINSTALL_CLOUD_AUTO = "uninstall from cloud config";
    public static final String EVENT_UNINSTALL_ABI_CHANGED = "uninstall by abi changed";
    public static final String EVENT_UNINSTALL_ADB_UPGRADE = "uninstall by adb upgrade";
    public static final String EVENT_UNINSTALL_PLUGIN_TYPE_CHANGED = "uninstall by pluign type changed";
    public static final String EVENT_OFFLINE_FORCE_UPDATE = "offline local plugin from force update when same version";
    public static final String EVENT_OFFLINE_ABOVE_ONLINE_VER = "offline local plugin version above online instance";

    public static final String EVENT_INSTALLING_TIMEOUT = "install plugin timeout";

    public static final String EVENT_PLUGIN_FILE_VALIDATE = "downloaded_plugin_file_not_pass_validate";
    public static final String EVENT_PLUGIN_SIGN_VALIDATE = "downloaded_plugin_sign_not_pass_validate";

    /* patch插件状态变更 */
    public static final String EVENT_PLUGIN_PATCH_FILE_VALIDATE = "downloaded_plugin_patch_file_not_pass_validate";
    public static final String EVENT_PLUGIN_PATCH_SIGN_VALIDATE = "downloaded_plugin_patch_sign_not_pass_validate";
    public static final String EVENT_PLUGIN_PATCH_MERGE_FAILED = "plugin_patch_merge_failed";
    public static final String EVENT_PLUGIN_PATCH_DOWNLOAD_FAILED = "plugin_patch_download_failed";
    public static final String EVENT_PLUGIN_OLD_FILE_VALIDATE = "downloaded_plugin_old_file_not_pass_validate";

    /**
     * Results of canInstallExt. canInstall maps only CAN_INSTALL_HINT_YES to true, so
     * FILE_INCORRECT reads as not installable through canInstall.
     */
    public static final int CAN_INSTALL_HINT_NO = 0;
    public static final int CAN_INSTALL_HINT_YES = 1;
    public static final int CAN_INSTALL_HINT_FILE_INCORRECT = 2;

    /**
     * 插件配置type，控制插件权限
     */
    public static final int DEFAULT_ALLOW_INSTALL_PLUGIN = 0;
    public static final int DEFAULT_NOT_ALLOW_INSTALL_PLUGIN = 1;
    public static final int DEFAULT_JUST_DOWNLOAD_NOT_INSTALL = 2;

    /**
     * Event text that led to this state, fixed at construction and read by isInstallStatus() and
     * toString.
     */
    public final String mStateReason;

    /**
     * Owner that the transition methods delegate to. It is not null-checked, so update, offLine,
     * canOffLine, onLine and handlePluginException need it non-null.
     */
    protected final OnLineInstance mOnLineInstance;

    /**
     * Public and mutable. At the initial 0, canReliedUponDownload and canReliedUponInstall return
     * true while both completed checks return false.
     */
    public int mStateLevel = STATE_LEVEL_ORIGINAL;

    /**
     * Creation time in epoch milliseconds; the constructor overwrites the 0 initializer.
     */
    public long mTime = 0;

    public BasePluginState(OnLineInstance onLineInstance, String stateReason) {
        mOnLineInstance = onLineInstance;
        mStateReason = stateReason;
        this.mTime = System.currentTimeMillis();
    }

    @Override
    public OnLineInstance update(OnLineInstance installation) {
        return mOnLineInstance.update(installation);
    }

    @Override
    public boolean canInstall(String reason) {
        // canInstall is derived from canInstallExt, so overriding only canInstallExt changes both
        // answers.
        int canInstall = canInstallExt(reason);
        return canInstall == CAN_INSTALL_HINT_YES;
    }

    @Override
    public int canInstallExt(String reason) {
        return CAN_INSTALL_HINT_NO;
    }

    @Override
    public boolean canDownload(String reason) {
        return false;
    }

    @Override
    public boolean canUninstall(String reason) {
        return false;
    }

    @Override
    public boolean canLaunch(String reason) {
        return false;
    }

    @Override
    public boolean canPauseDownload(String reason) {
        return false;
    }

    @Override
    public boolean offLine(String reason) {
        // Asks the owner to switch to offline with the reason, then returns false whatever the
        // switch did.
        mOnLineInstance.switchToOffLineState(reason);
        return false;
    }

    @Override
    public boolean canOnLine() {
        return false;
    }

    @Override
    public boolean canReliedUponDownload(String reason) {
        // 处于下线状态的插件样本不可被依赖下载更新
        return mStateLevel != STATE_LEVEL_OFFLINE;
    }

    /**
     * Example: levels 4 (downloaded) and 10 (uninstalled) pass, while 3 (download failed) and 11
     * (offline) fail.
     */
    @Override
    public boolean canReliedUponDownloaded(String reason) {
        // 处于已下载及之后、下线之前状态的插件样本可视作依赖已完成下载
        return mStateLevel >= STATE_LEVEL_DOWNLOADED && mStateLevel < STATE_LEVEL_OFFLINE;
    }

    @Override
    public boolean canReliedUponInstall(String reason) {
        // 处于下线状态的插件样本不可被依赖安装更新
        return mStateLevel != STATE_LEVEL_OFFLINE;
    }

    /**
     * Example: level 7 passes, while 6 (install failed) and 11 fail.
     */
    @Override
    public boolean canReliedUponInstalled(String reason) {
        // 处于已安装及之后、下线之前状态的插件样本可视作依赖已完成安装
        return mStateLevel >= STATE_LEVEL_INSTALLED && mStateLevel < STATE_LEVEL_OFFLINE;
    }

    @Override
    public boolean canOffLine(String reason) {
        return mOnLineInstance.canOffLine(reason);
    }

    @Override
    public void onLine(String reason) {
        // No level check is made; the owner is sent back to its original state with the given
        // reason.
        mOnLineInstance.switchToOriginalState(reason);
    }

    @Override
    public void downloading(String reason, PluginDownloadObject downloadObject) {

    }

    @Override
    public void downloaded(String reason, PluginDownloadObject downloadObject) {

    }

    @Override
    public void downloadPaused(String reason, PluginDownloadObject downloadObject) {

    }

    @Override
    public void downloadFailed(String reason, PluginDownloadObject downloadObject) {

    }

    @Override
    public void installing(String reason) {

    }

    @Override
    public void installFailed(String reason) {

    }

    @Override
    public void installed(String reason) {

    }

    @Override
    public void uninstalling(String reason) {

    }

    @Override
    public void uninstallFailed(String reason) {

    }

    @Override
    public void uninstalled(String reason) {

    }

    @Override
    public boolean onRestore() {
        return false;
    }

    @Override
    public void handlePluginException(String reason) {
        mOnLineInstance.switchToOriginalState(BasePluginState.EVENT_HANDLE_RUNTIME_EXCEPTION + " : " + reason);
    }

    /**
     * Builds a state by reflection from a class name, first trying a constructor taking
     * (OnLineInstance, String). A null or empty name returns null. A reflection failure also
     * returns null after its stack trace is printed.
     */
    public static BasePluginState create(OnLineInstance onLineInstance, String stateClassName, String reason) {
        if(TextUtils.isEmpty(stateClassName)){
            return null;
        }
        BasePluginState state = null;
        try {
            state = (BasePluginState) ReflectionUtils.on(stateClassName).create(onLineInstance, reason).get();
        } catch (ReflectionUtils.ReflectException e) {
            // 内部类的构造方法需额外传入外部类实例
            if(stateClassName.contains("$")){
                // Nested-class retry: the owner itself is passed as the enclosing instance and
                // again as the OnLineInstance argument. A name without $ gets no retry.
                try {
                    state = (BasePluginState) ReflectionUtils.on(stateClassName)
                            .create(onLineInstance, onLineInstance, reason)
                            .get();
                } catch (ReflectionUtils.ReflectException e2) {
                    e2.printStackTrace();
                }
            }else{
                e.printStackTrace();
            }
        }
        return state;
    }


    /**
     * Only exact matches of manually install or download completed count; a reason with added
     * text, such as the exception reset text, does not.
     */
    public boolean isInstallStatus(String reason) {
        return EVENT_MANUALLY_INSTALL.equals(reason) || EVENT_DOWNLOADED.equals(reason);
    }

    public boolean isInstallStatus() {
        return isInstallStatus(mStateReason);
    }

    public String getName() {
        return TAG;
    }

    @Override
    public String toString() {
        // Example for a base state created with reason initialize:
        // BasePluginState{name=BasePluginState'mStateReason='initialize', mStateLevel=0}.
        return getClass().getSimpleName() + "{" +
                "name=" + getName() + "'" +
                "mStateReason='" + mStateReason + '\'' +
                ", mStateLevel=" + mStateLevel +
                '}';
    }
}
