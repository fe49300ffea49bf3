/*
 * Lets the user push a chosen episode into a remote device's cache, and shows that device's name,
 * the default cache resolution, the remaining space and how many videos are cached. Cache data
 * comes from the hosting Context when it implements ICacheInfoInterface; its "value" map holds
 * "cache_video_list", "total_cache" and "used_cache". pushCacheVideoWrap runs its checks in order
 * (already queued, VIP permission, resolution VIP, currently playing) before pushCacheVideo
 * records the episode as caching and sends a CacheVideoPush. getCacheFlag, addCacheList and update
 * share the cacheList field. The resolution the user picks is saved in preferences per site and
 * kept in currentResInfo for the next push.
 */
package module.videodetail.card;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import common.base.push.CacheVideoPush;
import common.interfaces.CacheObserver;
import common.manager.CommonDialogManager;
import common.manager.ConfigPushAppManager;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.ShowSourceChooseView;

import entry.MyApplicationLike;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.home.model.PushAppInfo;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import module.web.model.SwitchResListInfo;

import org.jetbrains.annotations.NotNull;

import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiPassportUtils;
import tv.landerel.androidphone.R;

/**
 * Subclasses get the site id, resolution list, picked resolution and album data through protected
 * fields.
 */
public class CacheListAndGridDetailViewCardBase extends ListAndGridDetailViewCard implements CacheObserver {

    /**
     * CACHED and CACHING are the non-negative results of getCacheFlag, which returns -1 for an id
     * not in the list; addCacheList also stores CACHING as the "state" of entries it adds.
     */
    public static final int CACHED = 0;
    public static final int CACHING = 1;

    /**
     * Stays null until the user picks a resolution in resolutionChangeClick; while it is null,
     * pushes leave the resolution unset and the chooser highlights the preference default.
     */
    protected SwitchResListInfo currentResInfo;
    /**
     * Filled once by initResData in the order the ids are added; getPresentRes treats the last
     * element as the fallback.
     */
    protected ArrayList<SwitchResListInfo> resolutionList = new ArrayList<>();
    /**
     * Defaults to "iqiyi" when the builder has no doc info; it selects both the resolution name
     * table and the preference key used.
     */
    protected String site = "iqiyi";
    protected SparseArray<IqiyiAlbumInfo> iqiyiAlbumInfo;
    /**
     * Lazily loaded by getCacheFlag and reloaded by update; it may be null when the host Context
     * does not supply cache info.
     */
    List<Map<String, Object>> cacheList;
    private CacheVideoPush cacheVideoPush;
    private List<Integer> resIntList;


    /**
     * initResData must run before updateCacheView, because getDefaultResolution reads the site it
     * sets.
     */
    public CacheListAndGridDetailViewCardBase(@NotNull BaseDetailViewCard.Builder builder) {
        super(builder);
        initResData();
        updateCacheView();
    }

    @Override
    public void update() {
        // The list is re-read on the calling thread, and the view work is then posted to the main
        // handler under a key derived from this class's hashCode.
        cacheList = getCacheList();

        MainHandleUtil.getInstance().send(CacheListAndGridDetailViewCardBase.class.hashCode(), new Action1<Integer>() {
            @Override
            public void invoke(Integer o) {
                updateCacheView();
                initPresentView();
            }
        });
    }

    @Override
    public void notifyAdapterForDataChange() {

    }

    @Override
    public void updateData(@NotNull SparseArray<IqiyiAlbumInfo> albumInfo) {
        super.updateData(albumInfo);
        // Kept so subclasses can reach the latest album data.
        iqiyiAlbumInfo = albumInfo;
    }

    private void initResData() {
        if (getBuilder().getDocInfo() != null) {
            site = getBuilder().getDocInfo().siteId;
        }
        // baiduyun offers two resolution ids (2, 1); every other site offers five (5, 4, 2, 1,
        // 96).
        if ("baiduyun".equals(site)) {
            resolutionList.add(getResInfo(2));
            resolutionList.add(getResInfo(1));
        } else {
            resolutionList.add(getResInfo(5));
            resolutionList.add(getResInfo(4));
            resolutionList.add(getResInfo(2));
            resolutionList.add(getResInfo(1));
            resolutionList.add(getResInfo(96));
        }
    }

    /**
     * Also used to rebuild currentResInfo from the id the user picks, so the name always comes
     * from the table that matches the current site.
     */
    private SwitchResListInfo getResInfo(int resolution) {
        SwitchResListInfo info = new SwitchResListInfo();
        info.mResId = resolution;

        if ("baiduyun".equals(site)) {
            info.mResName = Utils.getResNameForQimoAB(resolution);
        } else {
            info.mResName = Utils.getResNameForIqiyi(resolution);
        }
        return info;
    }

    /**
     * The argument is ignored: the result is the id of the last resolution in the list, for
     * example 96 for a non-baiduyun site, or -1 when the list is empty.
     */
    private int getPresentRes(int settingRes) {
        if (!CollectionUtils.isNullOrEmpty(resolutionList)) {
            return resolutionList.get(resolutionList.size() - 1).mResId;
        }
        return -1;
    }

    /**
     * Returns true only when the push is sent at once; it returns false when a check blocks the
     * push and also when the confirmation dialog is shown, since that dialog may still push later.
     */
    public boolean pushCacheVideoWrap(final IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo) {
        BaseDetailViewCard.Builder builder = getBuilder();
        final AlbumInfo.AlbumDocInfo albumDocInfo = builder.getDocInfo();
        if (builder.isCacheChooseVideo() && iqiyiVideoInfo != null && albumDocInfo != null) {
            // Shows a toast and stops when the episode is already cached or caching; the id is
            // built the same way addCacheList builds it.
            if (checkInTaskList(Utils.getCacheVideoId(albumDocInfo.siteId, iqiyiVideoInfo.play_url), true)) {
                return false;
            }

            // For VIP episodes, checkPushPermission shows a login or buy dialog and blocks the
            // push.
            if (iqiyiVideoInfo.is_vip && !checkPushPermission(iqiyiVideoInfo)) {
                return false;
            }

            // This checks the stored default cache resolution, not currentResInfo.
            if (toastResNeedVip(PreferenceUtil.getmInstance().getDefaultCacheRes())) {
                return false;
            }

            // When the device is playing this same episode, the user must confirm; only the
            // dialog's right button pushes.
            if (!Utils.isEmptyOrNull(DeviceUtil.getDeviceTvid()) && DeviceUtil.getDeviceTvid().equals(iqiyiVideoInfo.tv_id)) {
                // 当前播放视频
                CommonDialogManager.getInstance().showHasTitleDialog(getBuilder().getCtx(),
                        getString(R.string.cache_playing_video),
                        getString(R.string.cache_now),
                        2,
                        getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {

                            @Override
                            public void onRightClick(View which) {
                                pushCacheVideo(albumDocInfo, iqiyiVideoInfo);
                            }
                        });
            } else {
                pushCacheVideo(albumDocInfo, iqiyiVideoInfo);
                return true;
            }
        } else {
            // Reached when the builder is not in cache-choose mode or when the episode or doc info
            // is missing.
            LogUtil.e("myVersion517data error.");
        }
        return false;
    }

    /**
     * Adding the entry first makes a later getCacheFlag for this episode report CACHING, which
     * blocks a duplicate push before the host refreshes its list.
     */
    private void pushCacheVideo(AlbumInfo.AlbumDocInfo albumDocInfo, IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo) {
        // record the video as caching in the local cache list
        addCacheList(albumDocInfo.siteId, iqiyiVideoInfo.play_url);

        Utils.showDefaultToast(R.string.cache_success);
        // Any earlier push object is destroyed before it is replaced, so only one is held at a
        // time.
        if (cacheVideoPush != null) {
            cacheVideoPush.onDestroy();
        }

        // The album id prefers qipu_id and falls back to albumId when qipu_id is empty or null.
        cacheVideoPush = new CacheVideoPush.Builder()
                .setSiteId(albumDocInfo.siteId)
                .setAlbumId(Utils.isEmptyOrNull(albumDocInfo.qipu_id) ? albumDocInfo.albumId : albumDocInfo.qipu_id)
                .setChannel(albumDocInfo.channel)
                .setIqiyiVideoInfo(iqiyiVideoInfo)
                .build(getBuilder().getCtx());
        if (currentResInfo != null) {
            cacheVideoPush.setResolution(currentResInfo.mResId);
        }

        if (cacheVideoPush != null) {
            cacheVideoPush.push();
        }
    }

    /**
     * @return true if need toast
     */
    protected boolean toastResNeedVip(int resolution) {

        // Only resolution 5 is gated: it needs a logged-in account with a valid VIP, and otherwise
        // a toast is shown and true is returned so the caller aborts.
        if (5 == resolution && (!QiyiPassportUtils.isLogin() || !QiyiPassportUtils.isVipValid())) {
            Utils.showDefaultToast(getString(R.string.need_iqiyi_vip));
            return true;
        }
        return false;
    }

    /**
     * Implemented by the host Context; the returned map must hold a "value" map with the cache
     * list and the storage totals.
     */
    public interface ICacheInfoInterface {
        public Map<String, Object> getCacheInfo();
    }

    /**
     * @return 0:已缓存  1:缓存中  -1:不在缓存列表中
     */
    public int getCacheFlag(String videoId) {
        LogUtil.d("myVersion517 videoId " + videoId);
        // If loading still yields null, an empty list is used instead, so addCacheList can record
        // pushes; no reload happens until update runs.
        if (cacheList == null) {
            cacheList = getCacheList();
        }
        if (cacheList != null) {
            LogUtil.d("myVersion517 cacheList " + cacheList.toString());
            for (Map<String, Object> map : cacheList) {
                if (videoId != null && videoId.equals(map.get("id"))) {
                    LogUtil.d("myVersion517" + map.get("id") + " " + map.get("state"));
                    // A state of 3 counts as cached, and any other state on a matching id counts
                    // as caching, including the CACHING value written by addCacheList; the state
                    // is turned into a string before parsing, so stored numbers and strings are
                    // handled alike.
                    if (3 == Utils.myParseInt("" + map.get("state"))) {
                        return CACHED;
                    }
                    return CACHING;
                }
            }
        } else {
            cacheList = new ArrayList<>();
        }
        return -1;
    }

    private List<Map<String, Object>> getCacheList() {
        Context context = getBuilder().getCtx();
        if (context instanceof CacheListAndGridDetailViewCardBase.ICacheInfoInterface) {
            CacheListAndGridDetailViewCardBase.ICacheInfoInterface cacheInterface = (CacheListAndGridDetailViewCardBase.ICacheInfoInterface) context;
            Map<String, Object> jsonObject = cacheInterface.getCacheInfo();
            try {
                // Any failure, such as a null map, a missing "value" key or a wrong type, is
                // logged and leads to a null return.
                List<Map<String, Object>> cacheList = (List<Map<String, Object>>) (((Map) (jsonObject.get("value"))).get("cache_video_list"));
                return cacheList;
            } catch (Exception e) {
                LogUtil.e("myVersion517" + e.toString());
            }
        }
        return null;
    }

    private void addCacheList(String siteId, String playUrl) {
        if (cacheList != null) {
            // The id goes through Utils.getCacheVideoId, like the lookup in pushCacheVideoWrap, so
            // the new entry matches later checks.
            String playId = Utils.getCacheVideoId(siteId, playUrl);
            Map<String, Object> map = new HashMap<>(8);
            map.put("id", playId);
            map.put("state", CACHING);
            cacheList.add(map);
        } else {
            LogUtil.e("myVersion517 cacheList is null.");
        }
    }

    /**
     * Returns true for both cached and caching ids; toasts are posted through executeToast, not
     * shown directly.
     */
    public boolean checkInTaskList(String videoId, boolean toast) {
        switch (getCacheFlag(videoId)) {
            case CACHED:
                if (toast) {
                    executeToast(getString(R.string.cached_toast));
                }
                return true;

            case CACHING:
                if (toast) {
                    executeToast(getString(R.string.caching_toast));
                }
                return true;
        }
        return false;
    }

    /**
     * Only the iqiyi and baiduyun sites open the chooser; any other site returns without doing
     * anything.
     */
    protected void resolutionChangeClick() {
        String defaultResName = Utils.getResNameForIqiyi(PreferenceUtil.getmInstance().getDefaultCacheRes());
        if ("baiduyun".equals(site)) {
            defaultResName = Utils.getResNameForQimoAB(PreferenceUtil.getmInstance().getDefaultBaiduCacheRes());
        } else if (!"iqiyi".equals(site)) {
            return;
        }
        String currentRes = defaultResName;
        if (currentResInfo != null) {
            currentRes = currentResInfo.mResName;
        }
        CommonDialogManager.getInstance().ShowSourceChooseView(getBuilder().getCtx(), resolutionList, currentRes, new ShowSourceChooseView.SelectSourceListener() {
            @Override
            public void onSourceClicked(String keyCode, String sourceName) {
                // keyCode holds the resolution id: 10 is rejected with a toast and 5 goes through
                // the VIP check; an accepted id updates the label, the site-specific preference
                // and currentResInfo.
                int value = Utils.myParseInt(keyCode);
                if (value == 10) {
                    Utils.showDefaultToast(StringUtil.getString(R.string.not_support_4k));
                    return;
                } else if (toastResNeedVip(value)) {
                    return;
                }

                TextView textView = ((TextView) getDataBinding().getRoot().findViewById(R.id.tvCacheResolution));
                textView.setText(sourceName);
                if ("baiduyun".equals(site)) {
                    PreferenceUtil.getmInstance().setDefaultBaiduCacheRes(value);
                } else {
                    PreferenceUtil.getmInstance().setDefaultCacheRes(value);
                }
                currentResInfo = getResInfo(value);
            }
        }, 4, Utils.isSupportDongleAutoPlay(Utils.getControlDevice()), Utils.isSupportDongleBaiduAutoPlay((Utils.getControlDevice())), true);
    }

    /**
     * @return false 检查权限
     */
    private boolean checkPushPermission(final IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo) {
        // Returns false whenever it shows a dialog. Users who are not logged in get a login dialog
        // whose confirm starts silentLogin, and users whose VIP has lapsed get a buy dialog whose
        // confirm opens the iqiyi app.
        if (iqiyiVideoInfo.is_vip) {
            if (!QiyiPassportUtils.isLogin()) {
                CommonDialogManager.getInstance().showHasTitleDialog(getBuilder().getCtx(),
                        getString(R.string.cache_need_login),
                        getString(R.string.login),
                        2,
                        getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {

                            @Override
                            public void onLeftClick(View which) {
                                CommonDialogManager.getInstance().dismissHasTitleDialog();
                            }

                            @Override
                            public void onRightClick(View which) {
                                CommonDialogManager.getInstance().dismissHasTitleDialog();
                                CacheListAndGridDetailViewCardBase.this.silentLogin();
                            }
                        });

                return false;
            } else if (!QiyiPassportUtils.isVipValid()) {
                CommonDialogManager.getInstance().showHasTitleDialog(getBuilder().getCtx(),
                        getString(R.string.cache_need_login),
                        getString(R.string.buy_vip),
                        2,
                        getString(com.velreren.qyreact.R.string.cancel), getString(R.string.jump_buy), new BaseDialog.DialogCallback() {

                            @Override
                            public void onLeftClick(View which) {
                                CommonDialogManager.getInstance().dismissHasTitleDialog();
                            }

                            @Override
                            public void onRightClick(View which) {
                                jumpQiyiApp();
                                CommonDialogManager.getInstance().dismissHasTitleDialog();
                            }
                        });
                return false;
            }
        }
        return true;
    }

    /**
     * The device name and resolution labels are set first, so they update even when the host
     * supplies no cache info.
     */
    public void updateCacheView() {
        final Context context = getBuilder().getCtx();

        ((TextView) getDataBinding().getRoot().findViewById(R.id.tvDeviceName)).setText(DeviceUtil.getFriendlyName());
        ((TextView) getDataBinding().getRoot().findViewById(R.id.tvCacheResolution)).setText(getDefaultResolution());
        if (context instanceof CacheListAndGridDetailViewCardBase.ICacheInfoInterface) {
            Map<String, Object> jsonObject = ((ICacheInfoInterface) context).getCacheInfo();

            if (jsonObject != null) {
                try {
                    Map dataMap = ((Map) jsonObject.get("value"));

                    // Casting to int throws unless the values are Integers; the exception is
                    // caught and logged, and the space and count labels then stay unchanged.
                    int totalCache = (int) dataMap.get("total_cache");
                    int usedCache = (int) dataMap.get("used_cache");

                    // The difference is divided by 1024 twice and formatted to one decimal: for
                    // example, total 3145728 and used 1048576 give 2097152, which is shown as
                    // "2.0".
                    double remainStorageSizeLong = 1.0 * (totalCache - usedCache);
                    DecimalFormat df = new DecimalFormat("0.0");
                    String remainStorageSize = String.format(context.getString(R.string.cache_size_remain),
                            df.format(remainStorageSizeLong / 1024 / 1024));
                    ((TextView) getDataBinding().getRoot().findViewById(R.id.tvCacheSpace)).setText(remainStorageSize);

                    // The count is taken from the freshly read map, not from the cacheList field,
                    // so entries added locally are not included.
                    List<Map<String, Object>> cacheList = (List<Map<String, Object>>) (((Map) (jsonObject.get("value"))).get("cache_video_list"));
                    ((TextView) getDataBinding().getRoot().findViewById(R.id.tvCacheNum)).setText(cacheList == null ? "0" : "" + cacheList.size());
                } catch (Exception e) {
                    LogUtil.e("myVersion517" + e.toString());
                }
            } else {
                LogUtil.e("myVersion517 cacheInfo is null.");
            }
        } else {
            LogUtil.e("myVersion517 context error.");
        }
    }

    /**
     * baiduyun uses its own preference, any other non-iqiyi site shows the name of id 1 from the
     * QimoAB table, and iqiyi uses its stored default, which is replaced through getPresentRes
     * when resIntList is set and lacks that id.
     */
    private String getDefaultResolution() {
        if ("baiduyun".equals(site)) {
            return Utils.getResNameForQimoAB(PreferenceUtil.getmInstance().getDefaultBaiduCacheRes());
        } else if (!"iqiyi".equals(site)) {
            return Utils.getResNameForQimoAB(1);
        }

        int defaultCacheRes = PreferenceUtil.getmInstance().getDefaultCacheRes();
        if(resIntList != null && !resIntList.contains(defaultCacheRes)) {
            defaultCacheRes = getPresentRes(defaultCacheRes);
        }
        return Utils.getResNameForIqiyi(defaultCacheRes);
    }

    private void jumpQiyiApp() {
        String appKey = "iqiyi";
        // Looks up the app's package through the push-app config; nothing happens when the config
        // or its extra data is missing.
        PushAppInfo.AppItemInfo appItemInfo = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(appKey);
        if (appItemInfo != null && appItemInfo.extra != null) {
            if (Utils.checkApp(appItemInfo.extra.pkg_Android)) {
                Intent appIntent = MyApplicationLike.getInstance().getPackageManager()
                        .getLaunchIntentForPackage(appItemInfo.extra.pkg_Android);
                Context context = getBuilder().getCtx();
                if (appIntent != null && context != null) {
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the context is not an
                    // Activity.
                    appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(appIntent);
                }
            } else {
                LogUtil.e("myVersion517 iqiyi app not installed." );
            }
        }
    }

    /**
     * A failed silent login only shows a toast if the host activity has finished; otherwise it
     * opens the login screen instead. A successful login does nothing here.
     */
    private void silentLogin() {
        final Context ctx = getBuilder().getCtx();
        Action1<Boolean> loginResultAction = new Action1<Boolean>() {
            @Override
            public void invoke(Boolean isLoggin) {
                if (Utils.isActivityFinished(ctx)) {
                    if (!isLoggin) {
                        Utils.showDefaultToast(Utils.getResources().getString(R.string.iqiyi_login_fail_tip));
                    }
                } else {
                    if (!isLoggin) {
                        QiyiLoginManager.getInstance().startLoginActivity(ctx, 2);
                    }
                }
            }
        };

        QiyiLoginManager.getInstance().silentLogin(loginResultAction, null);
    }

    private String getString(int id) {
        return StringUtil.getString(id);
    }

    /**
     * Posting to the main handler lets callers such as checkInTaskList run on any thread and still
     * show the toast on the UI thread.
     */
    private void executeToast(final String toast) {
        MainHandleUtil.getInstance().send(CacheListAndGridDetailViewCardBase.class.hashCode(), new Action1<Integer>() {
            @Override
            public void invoke(Integer integer) {
                Utils.showDefaultToast(toast);
            }
        });
    }
}
