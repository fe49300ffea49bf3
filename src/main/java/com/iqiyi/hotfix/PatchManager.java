package com.iqiyi.hotfix;

import androidx.annotation.Nullable;

import com.iqiyi.hotfix.patchrequester.PatchInfo;

/**
 * Contract behind HotFix. In PatchManagerImpl, the update variants queue work on the background
 * thread, while install, cleanPatch and reportPatchResult run on the caller's thread.
 */
public abstract class PatchManager {

    /**
     * 请求升级补丁，安装任务在后台线程中异步执行。
     * @param patchKey 补丁申请的key
     * @param params  来自业务方的参数
     */
    public abstract void update(@Nullable String patchKey, Object... params);

    /**
     * 请求升级补丁，安装任务在后台线程中异步执行。
     * @param patchKey  补丁申请的key
     * @param patchInfo 指定的补丁信息
     * @param params    来自业务方的参数
     */
    public abstract void update(@Nullable String patchKey, @Nullable PatchInfo patchInfo, Object... params);

    /**
     * 请求升级补丁，安装任务在后台线程中异步执行。
     * @param patchKey  补丁申请的key
     * @param listener  安装补丁的回调函数
     * @param params    来自业务方的参数
     */
    public abstract void update(@Nullable String patchKey, @Nullable PatchInstallListener listener, Object... params);

    /**
     * 请求升级补丁，安装任务在后台线程中异步执行。
     * @param patchKey  补丁申请的key
     * @param listener  安装补丁的回调函数
     * @param patchInfo 指定的补丁信息
     * @param params    来自业务方的参数
     */
    public abstract void update(@Nullable String patchKey, @Nullable PatchInstallListener listener, @Nullable PatchInfo patchInfo, Object... params);

    /**
     * 直接安装本地的补丁
     */
    public abstract boolean install(String patchPath);

    /**
     * PatchManagerImpl treats resultType 0 as success and persists the patch id and version only
     * for it.
     */
    public abstract void reportPatchResult(String patchKey, int resultType, String resultMsg, long costTime);

    /**
     * 获取已加载补丁的版本
     * @return
     */
    public abstract String getLoadedPathVersion();

    /**
     * 清除所有的补丁信息
     */
    public abstract void cleanPatch();

    /**
     * Package-private, so only classes in this package, such as HotFix, can record the loaded
     * version.
     */
    abstract void onPatchLoaded();
}
