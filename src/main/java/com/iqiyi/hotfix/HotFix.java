/*
 * Process-wide entry point for hotfixing. The first install call builds a PatchManagerImpl, stores
 * it in a single atomic slot and sets up the Tinker runtime, filling in defaults for any null
 * reporter, listener or result service. Later install calls find the slot taken and go no further,
 * while getInstance hands out the stored object. Its instance methods only forward to that
 * PatchManager, which does the requesting, downloading, installing and reporting of patches.
 */
package com.iqiyi.hotfix;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.hotfix.patchdownloader.Downloader;
import com.iqiyi.hotfix.patchreporter.Reporter;
import com.iqiyi.hotfix.patchrequester.PatchInfo;
import com.iqiyi.hotfix.patchrequester.Requester;
import com.iqiyi.hotfix.tinker.LoadReporterEx;
import com.iqiyi.hotfix.tinker.PatchReporterEx;
import com.iqiyi.hotfix.tinker.TinkerResultServiceEx;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import java.util.concurrent.atomic.AtomicReference;

public class HotFix {
    /**
     * Set at most once: compareAndSet(null, …) lets only the first install succeed, even when two
     * threads race.
     */
    private static final AtomicReference<HotFix> sHotFixRef = new AtomicReference<>();

    private final PatchManager patchManager;

    private HotFix(PatchManager patchManager) {
        this.patchManager = patchManager;
    }

    public static void install(@NonNull ApplicationLike appLike, @NonNull Requester requester, @NonNull Downloader downloader,
                               @NonNull Reporter reporter, @Nullable LoadReporter loadReporter, @Nullable PatchReporter patchReporter,
                               @Nullable PatchListener patchListener, @Nullable Class<? extends AbstractResultService> resultServiceClass) {
        // The HotFix and its PatchManagerImpl are built before compareAndSet runs. So every call
        // constructs a DefaultPatchInfoStorage and runs its TINKER_ID check, even when the result
        // is thrown away.
        if (sHotFixRef.compareAndSet(null, new HotFix(new PatchManagerImpl(appLike, requester, downloader, reporter)))) {
            // Only the winning call reaches installInternal, so Tinker is set up once.
            sHotFixRef.get().installInternal(appLike, loadReporter, patchReporter, patchListener, resultServiceClass);
        }
    }

    public static void install(@NonNull ApplicationLike appLike, @NonNull Requester requester, @NonNull Downloader downloader,
                               @NonNull Reporter reporter) {
        if (sHotFixRef.compareAndSet(null, new HotFix(new PatchManagerImpl(appLike, requester, downloader, reporter)))) {
            // Passing null for every optional part makes installInternal use its default
            // reporters, listener and result service.
            sHotFixRef.get().installInternal(appLike, null,null, null, null);
        }
    }

    /**
     * Throws instead of returning null before install; callers that may run earlier can check
     * hasInstance first.
     */
    public static HotFix getInstance() {
        if (sHotFixRef.get() == null) {
            throw new RuntimeException("Have you invoke HotFix#install(...) method?");
        }

        return sHotFixRef.get();
    }

    public static boolean hasInstance() {
        return sHotFixRef.get() != null;
    }

    public void update(String patchKey, Object... params) {
        patchManager.update(patchKey, params);
    }

    public void update(String patchKey, PatchInfo patchInfo, Object... params) {
        patchManager.update(patchKey, patchInfo, params);
    }

    public void update(String patchKey, PatchInstallListener listener, Object... params) {
        patchManager.update(patchKey, listener, params);
    }

    public boolean install(String patchPath) {
        return patchManager.install(patchPath);
    }

    public void cleanPatch() {
        patchManager.cleanPatch();
    }

    /**
     * Null until onPatchLoaded has run, since that is where the value is read from storage.
     */
    public String getLoadedPatchVersion() {
        return patchManager.getLoadedPathVersion();
    }

    /**
     * 上报补丁修复结果
     * @param patchKey       可以用来唯一确定一个补丁的key
     * @param resultType     补丁安装结果的类型
     * @param resultMsg      自定义结果信息
     * @param costTimeMillis 安装补丁的耗时
     */
    public void reportPatchResult(String patchKey, int resultType, String resultMsg, long costTimeMillis) {
        patchManager.reportPatchResult(patchKey, resultType, resultMsg, costTimeMillis);
    }

    public final void onPatchLoaded() {
        patchManager.onPatchLoaded();
    }

    private void installInternal(ApplicationLike appLike, LoadReporter loadReporter, PatchReporter patchReporter,
                                 PatchListener patchListener, Class<? extends AbstractResultService> resultServiceClass) {
        // Enables Tinker's upgrade-patch retry for this application before Tinker itself is
        // installed.
        UpgradePatchRetry.getInstance(appLike.getApplication()).setRetryEnable(true);
        // Each null argument is replaced by a default: the Ex reporters and result service from
        // this package, and Tinker's DefaultPatchListener.
        LoadReporter _loadReporter = loadReporter == null ? new LoadReporterEx(appLike.getApplication()) : loadReporter;
        PatchReporter _patchReporter = patchReporter == null ? new PatchReporterEx(appLike.getApplication()) : patchReporter;
        PatchListener _listener = patchListener == null ? new DefaultPatchListener(appLike.getApplication()): patchListener;
        UpgradePatch upgradePatchProcessor = new UpgradePatch();
        Class<? extends AbstractResultService> _resultServiceClass = resultServiceClass == null ? TinkerResultServiceEx.class : resultServiceClass;

        Tinker tinker = TinkerInstaller.install(
                appLike,
                _loadReporter,
                _patchReporter,
                _listener,
                _resultServiceClass,
                upgradePatchProcessor);

        // On API 21 and 22, for one manufacturer matched through Build.MANUFACTURER, the patch
        // service's notification id is set to 0. This happens after installation because the
        // setter needs the returned Tinker instance.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)
                && Build.MANUFACTURER.equals("vivo")) {
            tinker.setPatchServiceNotificationId(0);
        }
    }
}
