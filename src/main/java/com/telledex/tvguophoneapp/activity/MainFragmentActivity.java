/*
 * Drives the app's main screen: it finds its views, hosts an IndexMainFragment, and at creation
 * starts patch, upgrade and config checks on a 20-thread pool, plus a hot-query download and a
 * history sync. Results from callbacks and listeners (forced upgrade, config changes, network
 * changes, history tips) are turned into message codes for a single Handler, which updates the
 * views on the thread that created the activity. Hot search words are kept in numbered preference
 * slots, loaded into hotQueryList and rotated by circulationFlag on each resume. The tag on ivMore
 * carries vip, update and pic markers, which onClick turns into "already shown" flags. onDestroy
 * clears the Handler and shuts down the pool, so later callbacks find handler null and post
 * nothing.
 */
package com.telledex.tvguophoneapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.qyhotfix.QYTinkerManager;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.index.IndexMainFragment;
import com.telledex.tvguophoneapp.interfaces.NotifyDataInterface;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.manager.ApiServiceManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ConfigAppListManager;
import com.telledex.tvguophoneapp.manager.ConfigJsonHotSearchManager;
import com.telledex.tvguophoneapp.manager.ConfigJsonInfoManager;
import com.telledex.tvguophoneapp.manager.ConfigJsonMainManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.HistoryUpdateManager;
import com.telledex.tvguophoneapp.manager.HotTopDataManager;
import com.telledex.tvguophoneapp.manager.PushMediaManager;
import com.telledex.tvguophoneapp.manager.SystemBarTintManager;
import com.telledex.tvguophoneapp.ota.UpdateOTAControl;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.DatabaseHelper;
import com.telledex.tvguophoneapp.tool.DoubleExitApp;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import tv.landerel.androidphone.R;

public class MainFragmentActivity extends BaseFragmentActivity implements View.OnClickListener, NotifyDataInterface, HistoryUpdateManager.IUpdateHistoryCallback {
    /**
     * Message codes handled by handler; the forced-upgrade and network-change paths use the
     * literal codes 891 and 900 instead of named constants.
     */
    private final int TAG_REFRESH_HOT_QUERY_DATA = 1001;//刷新热搜词
    private final int HISTORY_TIP_DISAPPEAR = 1002;
    private final int TAG_REFRESH_TOP_DATA = 1003;
    private final int TAG_REFRESH_BOTTOM_DATA = 1004;
    private final int TAG_HIDE_DRAGVIEW = 1005;
    private DoubleExitApp doubleExitApp;
    private final String TAG = "MainFragmentActivity";
    private boolean isWifiConnected;
    /**
     * Number of numbered preference slots that hold hot search words; it bounds both the read in
     * assembleQueryDataList and the slot clearing after a download.
     */
    private final int HOT_QUERY_ITEM_NUM = 10;//热搜词数量
    private List<String> hotQueryList;
    /**
     * Runs the start-up network tasks from requestDataInfo; it is shut down in onDestroy, so it
     * accepts no new tasks after that.
     */
    private ExecutorService fixedThreadpool = Executors.newFixedThreadPool(20);
    /**
     * Becomes true once some start-up guide or dialog has been chosen, so that showGuidePage shows
     * at most one of them per launch.
     */
    private boolean isAreadlyShowGuide = false;
    private ConfigJsonInfoManager helpManager;
    public Fragment fragment;
    private int circulationFlag = 0;//循环热搜词标志；
    private ConfigJsonInfoManager jsAndLiveInfoManager;
    private String siteId = "";
    private RelativeLayout reMainView;
    private TextView tvSearch;
    private RelativeLayout rlSearchLayout;
    private RelativeLayout rlHistoryTip;
    private TextView tvHistoryTip;
    private ImageView ivTipClose;
    private ImageView ivMore;
    private LinearLayout llTopBar;
    public ImageView ivGuideView;

    /**
     * Picks the hot word shown in the search bar. A list shorter than HOT_QUERY_ITEM_NUM is
     * indexed modulo its size: with 4 words and circulationFlag 6, 6 % 4 = 2 gives the third word.
     * A full list is indexed by circulationFlag directly, which onResume keeps in 0..9. An empty
     * or null list gives "".
     */
    private String getHotQueryStr() {
        if (hotQueryList == null || hotQueryList.size() == 0) {
            return "";
        }
        String str;
        if (hotQueryList.size() < HOT_QUERY_ITEM_NUM) {
            str = hotQueryList.get(circulationFlag % hotQueryList.size());
        } else {
            str = hotQueryList.get(circulationFlag);
        }
        return str;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent window format and the two layout flags let the content draw under the
        // status bar, which initStatusBarColor tints transparent.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_mainfragment);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The order matters: initData reads the fields that initView fills, and initAction
        // attaches listeners to those same views.
        initView();
        initData();
        initAction();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces the stored intent, so later getIntent calls see the newest one. Nothing
        // else on this screen reacts to a new intent.
        setIntent(intent);
    }

    private void initView() {
        reMainView = findViewById(R.id.reMainView);
        tvSearch = findViewById(R.id.tvSearch);
        rlSearchLayout = findViewById(R.id.rlSearchLayout);
        rlHistoryTip = findViewById(R.id.rlHistoryTip);
        tvHistoryTip = findViewById(R.id.tvHistoryTip);
        ivTipClose = findViewById(R.id.ivTipClose);
        ivMore = findViewById(R.id.ivMore);
        llTopBar = findViewById(R.id.llTopBar);//顶部栏
        ivGuideView = findViewById(R.id.ivGuideView);
    }

    /**
     * Wires the screen's data sources in order. Guides come first, then listener registration and
     * the background requests, then hot words cached from an earlier run, and last the index
     * fragment. The handler field is already set when this runs, because field initializers run
     * before onCreate.
     */
    private void initData() {
        showGuidePage();
        hotQueryList = new ArrayList<>();
        HistoryUpdateManager.getmInstance().setmListener(this);
        MyApplicationLike.getmInstance().appGlobalManager.addActivity(this);
        // mutate() gives these views their own background drawable state, so setting alpha to 0
        // does not change other users of the same drawable.
        llTopBar.getBackground().mutate().setAlpha(0);
        rlSearchLayout.getBackground().mutate().setAlpha(0);
        isWifiConnected = Utils.isConnectWifi();
        doubleExitApp = new DoubleExitApp();
        checkForcedUpgrade();
        requestDataInfo();
        HistoryUpdateManager.getmInstance().showMainHistoryDataForIqiyi();
        QiyiLoginManager.getInstance().prepare();
        // Fills the search bar from words stored by an earlier download, before the fresh download
        // in requestDataInfo finishes.
        assembleQueryDataList(HOT_QUERY_ITEM_NUM);//从Share获取热搜词
        ConfigJsonMainManager.getmInstance().setNotifyDataListener(this);
        fragment = new IndexMainFragment();
        ((IndexMainFragment) fragment).setView(reMainView, llTopBar, rlSearchLayout);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, IndexMainFragment.class.getSimpleName()).commit();
    }

    private void initAction() {
        rlSearchLayout.setOnClickListener(this);
        ivTipClose.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivGuideView.setOnClickListener(this);
    }

    @Override
    public void initStatusBarColor() {
        // Makes the status bar transparent; any exception from the tint manager is printed and
        // ignored.
        SystemBarTintManager sbtm;
        try {
            sbtm = new SystemBarTintManager(this);
            sbtm.setStatusBarTintEnabled(true);
            sbtm.setStatusBarTintResource(R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Each resume recomputes the More-icon state, clears the Wi-Fi-configuring flag that the
        // 900 handler checks, re-reads Wi-Fi state and moves to the next hot word.
        super.onResume();
        checkVip();
        PreferenceUtil.getmInstance().setConfigureWifi(false);
        isWifiConnected = Utils.isConnectWifi();
        // Wraps at 10 so that a full list indexed directly in getHotQueryStr stays within its ten
        // slots.
        circulationFlag++;
        if (circulationFlag >= 10) {
            circulationFlag = 0;
        }
        if (handler != null) {
            handler.sendEmptyMessage(TAG_REFRESH_HOT_QUERY_DATA);
        }
        if (fragment != null) {
            ((IndexMainFragment) fragment).setScrollAnimation(false);
        }

        // The drag guide is shown once, on the first resume while a video is playing, and the
        // "dotguide" flag is saved right away so it does not appear again.
        if (!PreferenceUtil.getmInstance().getBooleanData("dotguide") && Utils.isPlayingVideo()) {
            PreferenceUtil.getmInstance().saveBooleanData("dotguide", true);
            ivGuideView.setVisibility(View.VISIBLE);
        }
        if (ivGuideView.getVisibility() == View.VISIBLE) {
            // Whenever the guide is visible it hides itself after 10 seconds through
            // TAG_HIDE_DRAGVIEW, unless a click on it hides it first.
            handler.sendEmptyMessageDelayed(TAG_HIDE_DRAGVIEW, 10000);
        }
    }

    /**
     * Rebuilds hotQueryList from the first len preference slots and skips empty ones, so 3 filled
     * slots out of 10 give a 3-item list. It restarts the rotation at 0 and asks the handler to
     * redraw the search hint.
     */
    public void assembleQueryDataList(int len) {
        hotQueryList.clear();
        circulationFlag = 0;
        String tmpData;
        for (int i = 0; i < len; i++) {
            tmpData = PreferenceUtil.getmInstance().getHotQueryData(i);
            if (!Utils.isEmpty(tmpData)) {
                hotQueryList.add(tmpData);
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(TAG_REFRESH_HOT_QUERY_DATA);
        }
    }

    private void checkForcedUpgrade() {
        // The result is posted as message 891 with the title, content and size in a Bundle, so the
        // forced-upgrade dialog is shown from the handler. No message is posted when no update is
        // needed or the activity is already destroyed.
        UpdateOTAControl.getmInstance().checkForcedUpgradleApp(new UpdateOTAControl.OnForcedUpgradeResult() {
            @Override
            public void onForcedUpgradeState(boolean isNeedUpdate, String title, String content, String size) {
                if (isNeedUpdate) {
                    if (handler != null) {
                        Message msg = handler.obtainMessage(891);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("content", content);
                        bundle.putString("size", size);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Resets the More icon and its tag on every resume. The VIP icon and the "vip" tag appear only
     * while the VIP hint has not been acknowledged and at least one device in the list passes
     * Utils.isVip. The loop stops at the first such device.
     */
    private void checkVip() {
        ivMore.setTag("");
        ivMore.setImageResource(R.drawable.ic_more);
        ArrayList<Device> list = ControlPointManager.getmInstance().getDeviceList();
        if (!PreferenceUtil.getmInstance().getBooleanData("isVipHasShow")) {
            if (list != null && list.size() > 0) {
                Device item;
                for (int i = 0; i < list.size(); i++) {
                    item = list.get(i);
                    if (Utils.isVip(item)) {
                        ivMore.setImageResource(R.drawable.ic_more_vip);
                        ivMore.setTag("vip");
                        break;
                    }
                }
            }
        }
        checkHasNewFunForMy();
    }

    /**
     * Appends "update" when an upgrade is available and its dot has not been seen, and "pic" while
     * the function-picture dot has not been seen. For example, a tag of "vip" with both pending
     * becomes "vipupdatepic". The red-dot icon replaces the plain one only when the tag has no
     * "vip", so the VIP icon takes precedence.
     */
    private void checkHasNewFunForMy() {
        String tag = ivMore.getTag() + "";
        boolean isFunPic = !PreferenceUtil.getmInstance().getBooleanData("isDotFunPicHasShow");
        int state = PreferenceUtil.getmInstance().getCheckApkState();
        // 73, 74 and 76 are the check-apk states that mean an upgrade is available
        boolean isUpdate = state == 73 || state == 74 || state == 76;
        boolean isShowDot = (isUpdate && !PreferenceUtil.getmInstance().getBooleanData("isDotUpgradeHasShow")) || isFunPic;
        // onClick reads these markers later to decide which "has shown" flags to save.
        ivMore.setTag(tag + (isUpdate && !PreferenceUtil.getmInstance().getBooleanData("isDotUpgradeHasShow") ? "update" : "") + (isFunPic ? "pic" : ""));
        isShowDot = isShowDot && (Utils.isEmptyOrNull(tag) || !tag.contains("vip"));
        if (isShowDot) {
            ivMore.setImageResource(R.drawable.ic_more_dot);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (fragment != null) {
            ((IndexMainFragment) fragment).setScrollAnimation(true);
        }
    }

    /**
     * Chooses at most one start-up prompt. A forced-upgrade dialog that is already showing blocks
     * the rest. The launch where the go-app count is 2 moves the count to 3 and, when more than
     * one device is known, opens the device list. Otherwise the lock guide dialog is shown once
     * ever, and its preference flag is saved as it opens.
     */
    private void showGuidePage() {
        if (CommonDialogManager.getInstance().isShowForcedUpgradeDialog()) {
            isAreadlyShowGuide = true;
        }
        if (PreferenceUtil.getmInstance().getGoAppCount() == 2) {
            PreferenceUtil.getmInstance().setGoAppCount(3);
            isAreadlyShowGuide = true;
            List<Device> deviceList = controlPointManager.getDeviceList();
            if (deviceList != null && deviceList.size() > 1 && dragDotManager != null) {
                // Posting through reMainView with a 200 ms delay runs the device list after the
                // view has been attached and laid out.
                reMainView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dragDotManager.showDevicesList();
                    }
                }, 200);
            }
        }
        if (!isAreadlyShowGuide && !PreferenceUtil.getmInstance().isGuideShow("lockGuide")) {
            CommonDialogManager.getInstance().showLockGuideDialog(this);
            PreferenceUtil.getmInstance().setGuideShow("lockGuide", true);
            isAreadlyShowGuide = true;
        }
    }

    /**
     * Each config and patch check runs as its own pool task, so they run in parallel and their
     * order is not fixed. helpManager and jsAndLiveInfoManager are assigned inside worker threads.
     * The hot-query download and the history steps are started from the calling thread.
     */
    private void requestDataInfo() {
        fixedThreadpool.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "patchVersion====" + QYTinkerManager.getLoadedPatchVersion());
                QYTinkerManager.updatePatch(true, null);
            }
        });
        fixedThreadpool.execute(new Runnable() {
            @Override
            public void run() {
                UpdateOTAControl.getmInstance().checkOTATask(MainFragmentActivity.this, true);
            }
        });
        fixedThreadpool.execute(new Runnable() {
            @Override
            public void run() {
                ConfigAppListManager.getInstance().setNotifyDataChange(MainFragmentActivity.this);
                ConfigAppListManager.getInstance().checkAppListInfo();
            }
        });
        fixedThreadpool.execute(new Runnable() {
            @Override
            public void run() {
                helpManager = new ConfigJsonInfoManager(1);
                helpManager.checkAppListInfo();
            }
        });
        fixedThreadpool.execute(new Runnable() {
            @Override
            public void run() {
                jsAndLiveInfoManager = new ConfigJsonInfoManager(3);
                jsAndLiveInfoManager.checkJsAndLiveInfo();
            }
        });
        downloadHotQueryData();
        fixedThreadpool.execute(new Runnable() {
            @Override
            public void run() {
                ConfigJsonHotSearchManager.getInstance().requestHotSearchInfo();
            }
        });
        // History sync, cleanup of failed entries and the one-time merge run only on Wi-Fi. The
        // merge also needs a logged-in user and the "mergeIqiyiHistory" flag to be unset.
        if (isWifiConnected) {
            HistoryUpdateManager.getmInstance().syncOnceData();
            HistoryUpdateManager.getmInstance().deleteFailHistory();
            if (QiyiLoginManager.getInstance().isLogin() && !PreferenceUtil.getmInstance().getBooleanData("mergeIqiyiHistory")) {
                HistoryUpdateManager.getmInstance().mergeIqiyiHistory();
            }
        }
    }

    /**
     * Reads data[i].query from the JSON body into preference slot i. It then blanks slots len..9
     * so that stale words from a longer earlier list are not reloaded. With 3 items, slots 0–2 are
     * written, 3–9 are cleared and the list is rebuilt from 3 slots. An item without "query" keeps
     * its slot's old value. A body with no or an empty data array changes nothing, and parse
     * errors are printed. A failed request is ignored.
     */
    private void downloadHotQueryData() {
        ApiServiceManager.getmInstance().getHotQueryData(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null && response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray jsonArray = null;
                        if (jsonObject.has("data")) {
                            jsonArray = jsonObject.getJSONArray("data");
                        }
                        if (jsonArray != null && jsonArray.length() > 0) {
                            int len = jsonArray.length();
                            String queryItem;
                            for (int i = 0; i < len; i++) {
                                if (jsonArray.getJSONObject(i).has("query")) {
                                    queryItem = jsonArray.getJSONObject(i).getString("query");
                                    PreferenceUtil.getmInstance().setHotQueryData(i, queryItem);
                                }
                            }
                            for (int j = len; j < HOT_QUERY_ITEM_NUM; j++) {
                                PreferenceUtil.getmInstance().setHotQueryData(j, "");
                            }
                            assembleQueryDataList(len);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The More button saves a "has shown" flag for each marker found in its tag before it
        // opens MoreActivity, so each dot or VIP hint disappears after its first click.
        switch (v.getId()) {
            case R.id.ivGuideView:
                PreferenceUtil.getmInstance().saveBooleanData("dotguide", true);
                ivGuideView.setVisibility(View.GONE);
                break;
            case R.id.ivTipClose:
                if (rlHistoryTip != null) {
                    rlHistoryTip.setVisibility(View.GONE);
                }
                break;
            case R.id.ivMore:
                String tag = ivMore.getTag() + "";
                if (!Utils.isEmptyOrNull(tag)) {
                    if (tag.contains("update")) {
                        PreferenceUtil.getmInstance().saveBooleanData("isDotUpgradeHasShow", true);//小红点只出现一次
                    }
                    if (tag.contains("vip")) {
                        PreferenceUtil.getmInstance().saveBooleanData("isVipHasShow", true);
                    }
                    if (tag.contains("pic")) {
                        PreferenceUtil.getmInstance().saveBooleanData("isDotFunPicHasShow", true);
                    }
                }
                startActivity(new Intent(this, MoreActivity.class));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mine_click");
                break;
            case R.id.rlSearchLayout:
                Intent webIntent = new Intent(this, WebVideoSearchActivity.class);
                // Passes the word currently shown in the search bar to the search activity.
                webIntent.putExtra("hotQueryStr", getHotQueryStr());
                startActivity(webIntent);
                break;
        }
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        super.onNetChange(state);
        if (state == NetworkInfo.DetailedState.CONNECTED) {
            isWifiConnected = true;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(900, 1000);
            }
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            isWifiConnected = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes the lock guide dialog if it is open. Otherwise it deletes
        // the temporary push-media file and lets DoubleExitApp decide whether to exit. In both
        // cases the key is not passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonDialogManager instance = CommonDialogManager.getInstance();
            if (instance.getLockGuideDialog() != null && instance.getLockGuideDialog().isShowing()) {
                instance.dismissLockGuideDialog();
            } else {
                clearPictureTmpData();
                if (doubleExitApp != null) {
                    return doubleExitApp.onKeyDown(keyCode, event);
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clearPictureTmpData() {
        Utils.deleteFile(PushMediaManager.getInstance().mTmpFile);
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 900:
                    // Hot words are refetched only when Wi-Fi is not being configured; that flag
                    // is cleared again on each resume.
                    if (isWifiConnected && !PreferenceUtil.getmInstance().isConfigureWifi()) {
                        downloadHotQueryData();//重新拉取热搜词
                    }
                    if (isWifiConnected) {
                        HistoryUpdateManager.getmInstance().syncOnceData();
                    }
                    break;
                case TAG_REFRESH_HOT_QUERY_DATA:
                    // An empty list leaves the current search hint in place instead of blanking
                    // it.
                    if (hotQueryList != null && hotQueryList.size() > 0 && tvSearch != null) {
                        tvSearch.setText(getHotQueryStr());
                    }
                    break;
                case TAG_HIDE_DRAGVIEW:
                    ivGuideView.setVisibility(View.GONE);
                    break;
                case HISTORY_TIP_DISAPPEAR:
                    rlHistoryTip.setVisibility(View.GONE);
                    break;
                case TAG_REFRESH_TOP_DATA:
                    if (fragment != null) {
                        ((IndexMainFragment) fragment).updatePushAppView();
                    }
                    break;
                case TAG_REFRESH_BOTTOM_DATA:
                    if (fragment != null) {
                        ((IndexMainFragment) fragment).updateIndexView();
                    }
                    break;
                case 891:
                    // Missing bundle values fall back to empty strings before the dialog is shown.
                    Bundle bundle = msg.getData();
                    String title = "";
                    String content = "";
                    String size = "";
                    if (bundle != null) {
                        title = bundle.getString("title");
                        content = bundle.getString("content");
                        size = bundle.getString("size");
                    }
                    CommonDialogManager.getInstance().showForcedUpgradeDialog(MainFragmentActivity.this, title, content, size);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void notifyDataChanged(Integer type) {
        if (handler != null) {
            if (type == 1) {
                handler.sendEmptyMessage(TAG_REFRESH_TOP_DATA);
            } else if (type == 2) {
                handler.sendEmptyMessage(TAG_REFRESH_BOTTOM_DATA);
            }
        }
    }

    @Override
    public void syncOnceDataEvent(boolean isSuccess) {

    }

    @Override
    public void showMainViewEvent(final String albumName, final String content, final String progress, final String title, final String aid, final int orderPlay, final String siteIdTmp, final String videoUrl) {
        if (!Utils.isEmptyOrNull(content)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Text containing the watch-next string is shortened in the middle so both
                    // ends stay visible; any other text is cut at the end.
                    tvHistoryTip.setEllipsize(!Utils.isEmptyOrNull(content) && content.contains(getResources().getString(R.string.watch_next)) ? TextUtils.TruncateAt.MIDDLE : TextUtils.TruncateAt.END);
                    tvHistoryTip.setText(content);
                    rlHistoryTip.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The click always sends the pingback. One site id opens a detail page
                            // from the stored jump URL, another passes the arguments to
                            // HistoryUpdateManager's native detail jump, and any other id opens
                            // nothing.
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("history_out");
                            if ("baiduyun".equals(siteIdTmp)) {
                                Intent intent = new Intent(MainFragmentActivity.this, BaiduYunActivity.class);
                                intent.putExtra("isNeedJustDetail", true);
                                intent.putExtra("detailUrl", PreferenceUtil.getmInstance().getHistoryJumpUrl());
                                startActivity(intent);
                            } else {
                                if ("iqiyi".equals(siteIdTmp)) {
                                    HistoryUpdateManager.getmInstance().jumpToNativeDetail(albumName, title, aid, orderPlay, siteIdTmp, MainFragmentActivity.this, progress, videoUrl);
                                }
                            }
                        }
                    });
                    rlHistoryTip.setVisibility(View.VISIBLE);
                    if (handler != null) {
                        // The tip hides itself after 5 seconds through HISTORY_TIP_DISAPPEAR,
                        // unless the close button hides it first.
                        handler.sendEmptyMessageDelayed(HISTORY_TIP_DISAPPEAR, 5000);
                    }
                }
            });
        }
    }

    public DoubleExitApp getDoubleExitApp() {
        return doubleExitApp;
    }

    @Override
    protected void onDestroy() {
        // Teardown order matters. Pending messages are removed and handler is set to null first,
        // so callbacks that arrive later are stopped by their null checks. Then the fragment, the
        // OTA control, the pool, the database and the listeners are released.
        super.onDestroy();
        ivGuideView = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (fragment != null) {
            ((IndexMainFragment) fragment).releaseData();
            fragment = null;
        }
        UpdateOTAControl.getmInstance().releaseData();
        if (fixedThreadpool != null && !fixedThreadpool.isShutdown()) {
            // shutdown() lets tasks already queued finish but rejects new ones.
            fixedThreadpool.shutdown();
        }
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        databaseHelper.close();
        HotTopDataManager.getmInstance().setmListener(null);
        doubleExitApp = null;
        // The activity is removed from the global manager by its class hashCode, not by this
        // instance.
        MyApplicationLike.getmInstance().appGlobalManager.removeActivity(MainFragmentActivity.class.hashCode());
    }

}
