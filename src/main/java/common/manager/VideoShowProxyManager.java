/*
 * Routes the switch-resolution or switch-source tap on the playback controller to the flow that
 * fits what a casting device is playing. initDevice, through updateVideoType, sorts the device's
 * reported info into mCurrentType and caches resolution and live-channel state; disposeOnclick
 * later branches on that type to one of several chooser dialogs. Each dialog callback turns the
 * pick into a command: control-point pushes for live and "iqiyi" sources, PluginControlCenter
 * requests for "mgtv", "bilibili" and "acfun", and a fetched or composed stream URL for Baidu
 * cloud. Device, UUID, fsid and isSwitchingOpe are shared between these flows, so initDevice
 * should run before disposeOnclick.
 */
package common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;

import common.interfaces.IClosable;
import common.model.LiveShowList;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.Constants;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.ToolExKt;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.ShowSourceChooseView;

import entry.MyApplicationLike;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import module.controller.LockScreenActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.plugin.ab.BasePluginDispose;
import module.plugin.ab.BasePluginVideoInfo;
import module.plugin.ab.PluginControlCenter;
import module.plugin.ab.bilibili.ABVideoInfo;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;
import module.web.activity.BaiduYunActivity;
import module.web.activity.WebVideoPlayActivity;
import module.web.model.SwitchResListInfo;

import org.json.JSONArray;
import org.json.JSONException;

import tv.landerel.androidphone.R;

/**
 * 播放页切换源的代理类
 * 将直播，爱奇艺,芒果TV，百度云等不同的业务区分开来
 */
public class VideoShowProxyManager implements IClosable {
    private static final String TAG = "VideoShowProxyManager";
    /**
     * Device whose info drives every flow. It is replaced by initDevice, disposeOnclick,
     * updateVideoType, createCurrenUrlForId and disposeBaiduUrlOnclick, and createRequestParams
     * also swaps in the refreshed copy from the device list.
     */
    private Device mCurrentDevice;
    private Context mContext;
    private String mCookie;
    private String mTitle;
    private String mCurrentVideoFsid;
    /**
     * Resolution picked in the plugin dialog. It must be set before pushMgtvVideo runs, because
     * that method copies it into the request's resType.
     */
    public  int  mNeedSwtichRes;
    private int mResolutionType = BaiduyunSwitchManager.RES_NORMAL_VIDEO;
    private String mBaiduUserName;
    /**
     * Content category chosen by updateVideoType: 1 live, 2 mgtv, 3 Baidu cloud, 4 iqiyi, 5
     * bilibili, 6 acfun, 7 wo live, 8 "pandatv", 9 "hanjutv", -1 none. Until updateVideoType first
     * runs it is 4, so disposeOnclick takes the iqiyi branch.
     */
    private volatile int mCurrentType = 4;
    /**
     * Set while a switch is in flight. It is cleared from a Timer thread, from the executor thread
     * used for high-resolution Baidu requests, and from device reports, which is why it is
     * volatile. It is also sent as the "is change res" flag in the Baidu pushes.
     */
    private volatile boolean isSwitchingOpe;
    private String mCurrentUUID = "";
    private final int ERROR_REPEAT_NUM = 5;
    /**
     * Remaining retry budget for sendHightVideoUrls. Each IOException takes one away, and the
     * budget is reset to ERROR_REPEAT_NUM when it runs out.
     */
    private int mRequestError = ERROR_REPEAT_NUM;
    /**
     * Playback position sent as "history" with live and Baidu pushes. Only baiduSwitchOnclick
     * updates it, so a live switch sends "0" or the last Baidu position.
     */
    private String mCurrentTime = "0";
    /**
     * Display states returned by getDolbyStatus. DOLBY_DISPLAY_PRESSED is also compared with
     * DeviceUtil.getDolbyStatusNew() in the iqiyi dialog.
     */
    private final int DOLBY_DISPLAY_NONE = 0;
    private final int DOLBY_DISPLAY_NORMAL = 1;
    private final int DOLBY_DISPLAY_PRESSED = 2;
    private final int DOLBY_DISPLAY_DISABLE = 3;
    /**
     * Pingback fields filled by disposeOnclick. sendResPingback reads entries 0 and 1, so it
     * relies on disposeOnclick having run first.
     */
    private String[] pbParams;

    public VideoShowProxyManager(Context context) {
        mContext = context;
    }

    /**
     * Entry point whenever a device reports new state. The order matters: updateVideoType sets
     * mCurrentType, which saveRes and checkSwitchForInfo both branch on, and checkSwitchForInfo
     * writes the "livecur+" entry that updateSourceList then shows. A null device only clears
     * mCurrentUUID to "".
     */
    public void initDevice(Device device) {
        mCurrentDevice = device;
        mCurrentUUID = mCurrentDevice != null ? mCurrentDevice.getUUID() : "";
        if (device == null) {
            return;
        }
        updateVideoType(mCurrentDevice);
        saveRes(device.getInfo());
        checkSwitchForInfo(device);
        updateSourceList();
    }

    /**
     * Refreshes the open source dialog only for live content, marking the channel stored under
     * "livecur+<uuid>". That value may have just been written by checkSwitchForInfo.
     */
    private void updateSourceList() {
        ShowSourceChooseView showLiveshowdialog = CommonDialogManager.getInstance().getShowSourceChooseView();
        if (showLiveshowdialog != null && showLiveshowdialog.isShowing()) {
            if (mCurrentType == 1) {
                SharedPreferences sharedPreferences = MyApplicationLike.getInstance().getSharedPreferences("urlsave", Activity.MODE_PRIVATE);
                String curValue = sharedPreferences.getString("livecur+" + mCurrentUUID, "");
                showLiveshowdialog.updateChooseSource(curValue);
            }
        }
    }

    /**
     * 获取当前设备分辨率信息
     *
     * @return
     */
    private int getResFromDevice() {
        // Returns the device's numeric "res" field, or -1 when the info, value or res is missing
        // or empty. A non-numeric res throws NumberFormatException from Integer.parseInt.
        if (mCurrentDevice != null && mCurrentDevice.getInfo() != null && mCurrentDevice.getInfo().value != null) {
            String res = mCurrentDevice.getInfo().value.res;
            if (!Utils.isEmptyOrNull(res)) {
                return Integer.parseInt(res);
            }
        }
        return -1;
    }

    public void disposeOnclick() {
        // Re-reads the top activity, the control device and the pingback params on every tap, so
        // the dialog attaches to whatever screen is in front. mCurrentType is not recomputed here;
        // it keeps the value from the last updateVideoType call.
        mContext = Utils.getTopActivity();
        pbParams = DeviceUtil.pingbackDocNativefieldForDevice(Utils.getTopActivity());
        mCurrentDevice = Utils.getControlDevice();
        mCurrentUUID = mCurrentDevice != null ? mCurrentDevice.getUUID() : "" ;
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        // For live-type content (1, 8, 9), the player state is recorded for the pingback: state 5
        // maps to "0" and state 1 to "1". Any other state leaves it unset. isSwitchingOpe is
        // cleared so the live dialog accepts the first tap.
        if (mCurrentType == 1 || mCurrentType == 8 || mCurrentType == 9) {
            Device device = Utils.getControlDevice();
            if (device != null && device.getInfo() != null && device.getInfo().value != null) {
                behaviorPingBackInfo.setS2_1(device.getInfo().value.source);
                if ( device.getInfo().value.player_state == 5) {
                    behaviorPingBackInfo.setState("0");
                } else if (device.getInfo().value.player_state  == 1) {
                    behaviorPingBackInfo.setState("1");
                }
            }
            isSwitchingOpe = false;
            // switchABMgtvOclick returns false only when the device lacks auto-play support. Only
            // then does the older live dialog open.
            if (switchABMgtvOclick()) {
                //bilibili  or acfun live
            } else {
                liveShowSwitchOnClick();
            }
        } else if (mCurrentType == 2) {
            if (mContext != null && mContext instanceof WebVideoPlayActivity) {
                ((WebVideoPlayActivity) mContext).isCasting = true;
            }
            if (switchABMgtvOclick()) {
                //mgtv new video
            } else {
                pluginShowSwitchOnclick();
            }
        } else if (mCurrentType == 3) {
            behaviorPingBackInfo.setS2_1("baiduyun");
            if (Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice)) {
                // Only the Baidu auto-play check is made here. switchABMgtvOclick still shows
                // nothing unless Utils.isSupportDongleAutoPlay also passes.
                switchABMgtvOclick();
            } else {
                baiduSwitchOnclick();
            }
        } else if (mCurrentType == 4) {
            iqiyiShowSwitchOnClick();
            behaviorPingBackInfo.setS2_1("iqiyi");
        } else if (mCurrentType == 5 || mCurrentType == 6) {
            if (switchABMgtvOclick()) {
                //new aci and bilibli dongle
            } else {
                abSwitchOnclick();
            }
        } else if (mCurrentType == 7) {
            //wo live
            switchABMgtvOclick();
        }
        // Sent for every type, including -1, where no branch matched. The s2_1 field stays unset
        // for types 2, 5, 6 and 7.
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("definition_switch_click", behaviorPingBackInfo);
    }

    private void abSwitchOnclick() {
        // Works from the device's reported clip and resolution. The list of choices comes either
        // from PluginControlCenter's cache or from a fresh pushVideoInfo request whose listener
        // opens the same dialog.
        ResultInfo resultInfo = mCurrentDevice.getInfo();
        if (resultInfo != null && resultInfo.value != null) {
            String clipId = resultInfo.value.video_id;
            String resId = resultInfo.value.res;
            String session = resultInfo.value.session;
            // An empty res falls back to "10003" before it is converted with
            // Utils.qimoResSwitchBiliRes.
            if (Utils.isEmptyOrNull(resId)) {
                //默认标清
                resId = "10003";
            }
            final ABVideoInfo biliInfo = new ABVideoInfo();
            biliInfo.mClipID = clipId;
            biliInfo.mCurrentRes = Utils.qimoResSwitchBiliRes(Integer.parseInt(resId));
            // Epoch seconds are taken as the first ten digits of the millisecond clock, e.g.
            // 1234567890123 gives 1234567890. Type 5 sends "bilibili" and every other type sends
            // "acfun".
            biliInfo.setBuilder(new BasePluginDispose.Builder()
                    .setSession(session)
                    .setResType(biliInfo.mCurrentRes)
                    .setUUID(mCurrentUUID)
                    .setClidId(clipId)
                    .setSource(mCurrentType == 5 ? "bilibili" : "acfun")
                    .setNowTime(Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10)))
                    .setIsChangeres(true)
                    .setListener(new PluginControlCenter.IPluginAppInfoResult() {
                        @Override
                        public void onCurrentResult(Object info, BasePluginDispose.Builder builder) {
                            if (info != null) {
                                ABVideoInfo abVideoInfo = (ABVideoInfo) info;
                                List<BasePluginVideoInfo.PluginVideoSources> reslist = abVideoInfo.mResList;
                                // The listener is cleared on the builder handed to the dialog, so
                                // its later pushVideoInfo does not open this chooser again.
                                showABResChooseView(reslist, biliInfo.getBuilder().setListener(null));
                            }
                        }

                        @Override
                        public void onJoincastResult(Object info, BasePluginDispose.Builder builder) {
                        }
                    }));
            List<BasePluginVideoInfo.PluginVideoSources> resList = (List<BasePluginVideoInfo.PluginVideoSources>)PluginControlCenter.getmInstance().getResList(new BasePluginDispose.Builder()
                    .setClidId(clipId)
                    .setSource(mCurrentType == 5 ? "bilibili" : "acfun"));
            // A cached, non-empty list opens the dialog at once. Otherwise the request is pushed,
            // and onCurrentResult above opens the dialog when the reply arrives.
            if ( resList != null && resList.size() > 0) {
                showABResChooseView(resList, biliInfo.getBuilder().setListener(null));
            } else {
                PluginControlCenter.getmInstance().pushVideoInfo(biliInfo, biliInfo.getBuilder());
            }
        }
    }

    private void showABResChooseView(final List<BasePluginVideoInfo.PluginVideoSources> reslist, final BasePluginDispose.Builder builder) {
        // Posted through MainHandleUtil keyed by TAG.hashCode(), which lets the plugin reply
        // callback build UI off its own thread.
        MainHandleUtil.getInstance().send(TAG.hashCode(), new Action1<Integer>() {
            @Override
            public void invoke(Integer code) {
                if (reslist != null && mContext != null) {
                    ArrayList<SwitchResListInfo> list = new ArrayList<>();
                    // Each source's mDefType becomes both the item id and, through
                    // Utils.getResNameForBilibi, its label. The preselected label comes from
                    // builder.resType.
                    for (int i = 0; i < reslist.size(); i++) {
                        SwitchResListInfo switchResListInfo = new SwitchResListInfo();
                        int defType = reslist.get(i).mDefType;
                        switchResListInfo.mResId = defType;
                        switchResListInfo.mResName = Utils.getResNameForBilibi(defType);
                        list.add(switchResListInfo);
                    }
                    if (null != mContext) {
                        CommonDialogManager.getInstance().ShowSourceChooseView(mContext, list, Utils.getResNameForBilibi(builder.resType), new ShowSourceChooseView.SelectSourceListener() {
                            @Override
                            public void onSourceClicked(String resId, String tvid) {
                                final ABVideoInfo abVideoInfo = new ABVideoInfo();
                                abVideoInfo.mClipID = builder.clidId;
                                // The picked id is the mDefType stored above. The same builder is
                                // updated with it, the current position as history and a fresh
                                // timestamp, then pushed as a resolution change.
                                abVideoInfo.mCurrentRes = Integer.parseInt(resId);
                                //清晰度切换
                                abVideoInfo.setBuilder(builder
                                        .setResType(abVideoInfo.mCurrentRes)
                                        .setClidId(abVideoInfo.mClipID)
                                        .setIsChangeres(true)
                                        .setHistory(""+ DeviceUtil.getCurrentTime())
                                        .setSource(mCurrentType == 5 ? "bilibili" : "acfun")
                                        .setNowTime(Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10)))
                                        .setUUID(mCurrentUUID));
                                PluginControlCenter.getmInstance().pushVideoInfo(abVideoInfo, abVideoInfo.getBuilder());
                            }
                        },
                                mCurrentType,
                                Utils.isSupportDongleAutoPlay(mCurrentDevice),
                                Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice),
                                false);
                    }
                } else {
                    LogUtil.d(TAG, "error:res list is null");
                }
            }
        });
    }

    private void iqiyiShowSwitchOnClick() {
        // Needs full device info; otherwise nothing is shown.
        if (mCurrentDevice == null || mCurrentDevice.getInfo() == null || mCurrentDevice.getInfo().value == null) {
            return;
        }
        // A non-numeric danmaku_state is treated as 4, so only a reported "1" triggers the danmaku
        // warning below.
        final int danmaku_state = Utils.isNumeric(mCurrentDevice.getInfo().value.danmaku_state) ? Integer.parseInt(mCurrentDevice.getInfo().value.danmaku_state) : 4;
        String[] resList = mCurrentDevice.getInfo().value.res_list;
        final String session = mCurrentDevice.getInfo().value.session;
        // A non-empty res_list only gates the dialog. The items shown come from
        // Utils.getResInfoList(), and the preselected name comes from the current res.
        if (null != resList && resList.length > 0 && mContext != null) {
            final int currentRes = getResFromDevice();
            CommonDialogManager.getInstance().ShowSourceChooseView(mContext, Utils.getResInfoList(), Utils.getResNameForIqiyi(currentRes), new ShowSourceChooseView.SelectSourceListener() {
                @Override
                public void onSourceClicked(String resId, String tvid) {
                    // from is re-read at click time, so it reflects any change made while the
                    // dialog was open.
                    int from = getResFromDevice();
                    int to = Integer.parseInt(resId);
                    int dolbyDisplayStatus = DeviceUtil.getDolbyStatusNew();
                    // Three paths follow. With danmaku on and a target that needs the 4K dialog,
                    // confirming closes danmaku and then switches. When Dolby is pressed and the
                    // target needs the Dolby dialog, confirming switches. Otherwise the switch
                    // happens at once.
                    if (Utils.isShow4kDialogForDanmu(to + "", mCurrentDevice) && danmaku_state == 1) {
                        CommonDialogManager.getInstance().showNoTitleDialog(mContext, mContext.getResources().getString(R.string.control_hint_03), mContext.getResources().getString(R.string.control_hint_01), mContext.getResources().getString(R.string.more_hint_05), new BaseDialog.DialogCallback() {
                            @Override
                            public void onLeftClick(View view) {
                                if (mCurrentDevice != null) {
                                    //关闭弹幕
                                    ControlPointManager.getmInstance().setDanMaku(mCurrentDevice.getUUID(), 120);
                                    //强制切换到4k 杜比
                                    int resId = Utils.switchDobly(from, to, mCurrentDevice.getUUID(),session);
                                    LanderelTrackApi.trackTypedSeat(Utils.getBlockTypeForTrack(mContext),
                                            LanderelTrackApi.getSeatMap(24).put("duby", "" + resId));
                                }
                            }
                        });
                    } else if (Utils.isShow4KDialogForDolby(to + "") && dolbyDisplayStatus == DOLBY_DISPLAY_PRESSED) {
                        CommonDialogManager.getInstance().showNoTitleDialog(mContext, mContext.getResources().getString(R.string.control_open_4k),
                                mContext.getResources().getString(R.string.control_hint_01), mContext.getResources().getString(R.string.more_hint_05),
                                new BaseDialog.DialogCallback() {
                                    @Override
                                    public void onLeftClick(View view) {
                                        if (mCurrentDevice != null) {
                                            Utils.switchDobly(from, to, mCurrentDevice.getUUID(), session);
                                        }
                                    }
                                });
                    } else {
                        if (mCurrentDevice != null) {
                            Utils.switchDobly(from, to, mCurrentDevice.getUUID(), session);
                            LanderelTrackApi.trackTypedSeat(Utils.getBlockTypeForTrack(mContext),
                                    LanderelTrackApi.getSeatMap(11).put("ra", "" + to).build());
                        }
                    }
                    // Reached on all three paths as soon as the item is tapped, before any
                    // confirmation dialog is answered.
                    sendResPingback(from + "", resId);
                }
            }, 4, Utils.isSupportDongleAutoPlay(mCurrentDevice), Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice), false);
        }

    }

    /**
     * Decides how the Dolby option is shown. Nothing is computed unless res_list contains a Dolby
     * entry. Bit 0x02 of feature_bitmap marks Dolby support: 6 (binary 110) has it, while 5
     * (binary 101) gives DOLBY_DISPLAY_DISABLE.
     */
    private int getDolbyStatus(Device device) {
        int isEnableDobly = DOLBY_DISPLAY_NONE;
        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            if (Utils.isContainDolby(device.getInfo().value.res_list)) {
                long featureBitmap = device.getInfo().value.feature_bitmap;
                //feature_bitmap 是当前的杜比状态
                boolean isSupportDobly = (featureBitmap & 0x02) != 0;
                if (!isSupportDobly && (device.getInfo().value.feature_bitmap != -1)) {
                    return DOLBY_DISPLAY_DISABLE;
                }
                // A Dolby current resolution makes the option pressable. Otherwise Utils.hasDolby
                // decides between shown-but-inactive and disabled.
                if (Utils.isDolbyRes(Integer.parseInt(device.getInfo().value.res))) {
                    //杜比可点击
                    isEnableDobly = DOLBY_DISPLAY_PRESSED;
                } else {
                    if (Utils.hasDolby(device.getInfo().value.res, device.getInfo().value.res_list)) {
                        //杜比可显示，不可点击
                        isEnableDobly = DOLBY_DISPLAY_NORMAL;
                    } else {
                        //设备都不支持
                        isEnableDobly = DOLBY_DISPLAY_DISABLE;
                    }
                }
            }
        }
        // DOLBY_DISPLAY_NONE when res_list has no Dolby entry or device info is missing.
        return isEnableDobly;

    }

    /**
     * Reads the control device fresh rather than mCurrentDevice. The player state is only reported
     * when the session string contains "live".
     */
    private void sendResPingback(String from, String to) {
        Device device = Utils.getControlDevice();
        int state = -1;
        String source = "";
        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            if (device.getInfo().value.session != null && device.getInfo().value.session.contains("live")) {
                state = device.getInfo().value.player_state;
            }
            source = device.getInfo().value.source;
        }

        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo()
                .setAction("ra")
                .setFrom(from)
                .setTo(to)
                .setS2_1(source)
                .setDosdocid(pbParams[0])
                .setIsnative(pbParams[1]);
        // State 5 maps to "0" and any other positive state to "1". The default -1, used for
        // non-live sessions, adds no state.
        if (state > 0) {
            behaviorPingBackInfo.setState(state == 5 ? "0" : "1");
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", behaviorPingBackInfo);
    }


    private void liveShowSwitchOnClick() {
        // The channel list is stored as LiveShowList JSON under "live+<uuid>" and the playing
        // channel under "livecur+<uuid>", both in the "urlsave" preferences. No stored list or no
        // context means no dialog.
        SharedPreferences sharedPreferences = MyApplicationLike.getInstance().getSharedPreferences("urlsave", Activity.MODE_PRIVATE);
        String livejson = sharedPreferences.getString("live+" + mCurrentUUID, "");
        String curValue = sharedPreferences.getString("livecur+" + mCurrentUUID, "");
        if (!livejson.equals("") && mContext != null) {
            final LiveShowList list = new Gson().fromJson(livejson, LiveShowList.class);
            CommonDialogManager.getInstance().showLiveshowDialog(mContext, list.options, curValue, new ShowSourceChooseView.SelectSourceListener() {
                @Override
                public void onSourceClicked(String urlString, String tvid) {
                    // Drops repeated taps until the 2 s timer below or a device report in
                    // checkSwitchForInfo clears the flag. Each accepted tap starts a new Timer
                    // thread, which the timer's task ends.
                    if (isSwitchingOpe) {
                        return;
                    }
                    LogUtil.d(TAG, "click " + urlString + ", name: " + tvid);
                    Device device = Utils.getCheckDeviceExistForList(mCurrentUUID);
                    String session = device != null && device.getInfo() != null && device.getInfo().value != null ? device.getInfo().value.session : "";
                    // Only the text before the first "-" is sent as the title, e.g. "News - HD"
                    // becomes "News".
                    String title = list.title.split("-")[0].trim();
                    // The picked channel URL goes out as a stream change ("changestream" true,
                    // "changeres" false) with tag 45. The session comes from the device list
                    // entry, not from mCurrentDevice.
                    ControlPointManager.Builder cmd = new ControlPointManager.Builder()
                            .setUUID(mCurrentUUID)
                            .setIsChangerres("false")
                            .setTitle(title)
                            .setUrl(urlString)
                            .setSource("zhibo")
                            .setSession(session)
                            .setKey(Utils.getQiyiId())
                            .setHistory(mCurrentTime)
                            .setTag(45)
                            .setChangestream("true")
                            .setTvid(tvid)
                            .build();
                    ControlPointManager.getmInstance().pushNetVideo(cmd);
                    LogUtil.d("save url for device " + mCurrentUUID + ", " + urlString);
                    isSwitchingOpe = true;
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isSwitchingOpe = false;
                            timer.cancel();
                        }
                    }, 2000);
                }
            });
        }
    }

    /**
     * 为A B 插件请求创建builder
     *
     * @return
     */
    private BasePluginDispose.Builder createRequestParams(String resId) {
        // Builds an mgtv plugin request from the device's colon-separated video_id. Returns null
        // when there is no device, no video_id or no ":" in it.
        if (mCurrentDevice != null) {
            Device checkDeviceExistForList = Utils.getCheckDeviceExistForList(mCurrentDevice.getUUID());
            if (null != checkDeviceExistForList) {
                mCurrentDevice = checkDeviceExistForList;
            }
            ResultInfo info = mCurrentDevice.getInfo();
            if (info != null && info.value != null && info.value.video_id != null) {
                if (info.value.video_id.contains(":")) {
                    // With three parts the first is skipped: "a:b:c" gives videoId b and clipId c,
                    // while "b:c" gives the same pair.
                    int subIndex = 0;
                    String[] array = info.value.video_id.split(":");
                    if (null != array && array.length == 3) {
                        subIndex = 1;
                    }
                    String session = info.value.session;
                    String videoId = info.value.video_id.split(":")[subIndex];
                    String clipId = info.value.video_id.split(":")[subIndex + 1];
                    if (resId == null) {
                        resId = info.value.res;
                    }
                    final BasePluginDispose.Builder builder = new BasePluginDispose.Builder();
                    String detailUrl = PreferenceUtil.getmInstance().getPluginParams("mgtvdetailUrl");
                    LogUtil.d(TAG, "videoID:" + videoId + " detailApi:" + detailUrl);
                    // The template stored as "mgtvdetailUrl" gets its "[videoId]" and "[clipId]"
                    // placeholders filled. Without a template, url stays unset.
                    if (detailUrl != null && null != videoId) {
                        detailUrl = detailUrl.replace("[videoId]", videoId).replace("[clipId]", clipId);
                        builder.url = detailUrl;
                    }
                    builder.source = "mgtv";
                    // The resolution is resolved in order: the passed resId or the device's res,
                    // converted by Utils.qimoResSwitchMgtRes; then the "mgtvresUrl" value that
                    // saveRes caches; then "2".
                    if (!Utils.isEmptyOrNull(resId)) {
                        resId = "" + Utils.qimoResSwitchMgtRes(Integer.parseInt(resId));
                    }
                    if (Utils.isEmptyOrNull(resId)) {
                        resId = PreferenceUtil.getmInstance().getPluginParams("mgtvresUrl");
                    }
                    resId = Utils.isEmptyOrNull(resId) ? "2" : resId;
                    builder.resType = Integer.parseInt(resId);
                    builder.isCurrent = true;
                    builder.isNeedJoincast = true;
                    builder.videoId = videoId;
                    builder.clidId = clipId;
                    builder.isChangeres = true;
                    builder.session = session;
                    builder.uuid = mCurrentDevice.getUUID();
                    LogUtil.d(TAG, "params:" + builder);
                    return builder;
                }
            }
        }
        return null;
    }

    /**
     * 新的dongle 切换
     *
     * @return
     */
    private boolean switchABMgtvOclick() {
        // Returns false only when the device lacks auto-play support, which tells callers to fall
        // back to their older dialogs. It returns true even when no dialog could be shown for
        // missing info or context.
        if (!Utils.isSupportDongleAutoPlay(mCurrentDevice)) {
            return false;
        }
        if (mCurrentDevice != null && mCurrentDevice.getInfo() != null && mCurrentDevice.getInfo().value != null) {
            String[] resList = mCurrentDevice.getInfo().value.res_list;
            final String session = mCurrentDevice.getInfo().value.session;
            ArrayList<SwitchResListInfo> list = new ArrayList<>();
            if (null != resList && resList.length > 0) {
                for (int i = 0; i < resList.length; i++) {
                    SwitchResListInfo switchResListInfo = new SwitchResListInfo();
                    int resId = Integer.parseInt(resList[i]);
                    switchResListInfo.mResId = resId;
                    switchResListInfo.mResName = getResNameForId(resId);
                    // Dolby resolutions are left out of this list, though they still pass through
                    // Integer.parseInt, so every res_list entry must be numeric.
                    if (!Utils.isDolbyRes(resId)) {
                        list.add(switchResListInfo);
                    }
                }
            }
            final int currentRes = getResFromDevice();
            final String resName = getResNameForId(currentRes);
            if (null != mContext) {
                CommonDialogManager.getInstance().ShowSourceChooseView(mContext, list, resName, new ShowSourceChooseView.SelectSourceListener() {
                    @Override
                    public void onSourceClicked(String resId, String tvid) {
                        sendResPingback(currentRes + "", resId);
                        // A LockScreenActivity context is tracked as block 4, any other context as
                        // block 0. Live content (type 1) is tracked under seat 26 without the
                        // resolution, and all other types under seat 11 with it.
                        int blockType = mContext instanceof LockScreenActivity ? 4 : 0;
                        ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 41, resId, session);
                        if (mCurrentType == 1) {
                            LanderelTrackApi.trackTypedSeat(blockType,
                                    LanderelTrackApi.getSeatMap(26));
                        } else {
                            LanderelTrackApi.trackTypedSeat(blockType,
                                    LanderelTrackApi.getSeatMap(11).put("ra", resId).build());
                        }
                    }
                }, mCurrentType, Utils.isSupportDongleAutoPlay(mCurrentDevice), Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice), false);
            }
        }
        return true;
    }

    /**
     * 根据分辨率ID返回名称
     *
     * @param resId
     * @return
     */
    private String getResNameForId(final int resId) {
        // Maps a resolution id to a label with the helper that fits mCurrentType. Type -1 and
        // unknown types keep the generic definition label.
        String resName = StringUtil.getString(R.string.play_definition);
        switch (mCurrentType) {
            case -1:
                break;
            case 1:
            case 8:
            case 9:
                //直播资源
                resName = Utils.getLiveChannelForRes("" + resId);
                break;
            case 2:
                //芒果TV列表
                resName = Utils.getResNameForMgtv(resId);
                break;
            case 3:
                //百度资源
                resName = Utils.getResNameForQimoAB(resId);
                break;
            case 4:
                //爱奇艺
                resName = Utils.getResNameForIqiyi(resId);
                break;
            case 5:
            case 6:
                resName = Utils.getResNameForQimoAB(resId);
                break;
            case 7:
                //wolive
                resName = Utils.getResNameForQimoAB(resId);
                break;
            default:
                break;
        }
        return resName;
    }

    /**
     * A B 插件 对应 dongle 切换分辨率的弹窗
     */
    private void pluginShowSwitchOnclick() {
        // No request can be built without a parseable video_id, and then nothing is shown.
        final BasePluginDispose.Builder builder = createRequestParams(null);
        LogUtil.d(TAG, "plugin on click");
        if (builder == null) {
            return;
        }
        builder.listener = new PluginControlCenter.IPluginAppInfoResult() {
            @Override
            public void onCurrentResult(final Object infos, BasePluginDispose.Builder builder) {
                if (mContext != null) {
                    // The reply may come off the UI thread, so the dialog is built on the top
                    // activity's UI thread, where mContext is checked again in case releaseData
                    // ran meanwhile.
                    final Activity activity = Utils.getTopActivity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext == null) {
                                return;
                            }
                            BasePluginVideoInfo info = null;
                            if (infos != null) {
                                info = (BasePluginVideoInfo) infos;
                            }
                            if (null != info && info.mResList != null && info.mResList.size() > 0) {
                                String resName = "";
                                // The preselected label is the entry whose mDefType equals
                                // mCurrentRes. It stays "" when none match.
                                for (BasePluginVideoInfo.PluginVideoSources sources : info.mResList) {
                                    if (sources.mDefType == info.mCurrentRes) {
                                        resName = sources.mResName;
                                        break;
                                    }
                                }

                                CommonDialogManager.getInstance().showPluginshowDialog(mContext,
                                        (ArrayList<BasePluginVideoInfo.PluginVideoSources>) info.mResList,
                                        resName,
                                        new ShowSourceChooseView.SelectSourcePluginListener() {
                                            @Override
                                            public void onSourceColicked(BasePluginVideoInfo.PluginVideoSources resBean) {
                                                // Stored first because pushMgtvVideo reads it when
                                                // building its request.
                                                mNeedSwtichRes = resBean.mDefType;
                                                pushMgtvVideo();
                                                ShowSourceChooseView pluginShowSourceChooseView = CommonDialogManager.getInstance().getPluginShowSourceChooseView();
                                                if (null != pluginShowSourceChooseView) {
                                                    pluginShowSourceChooseView.updateChooseSource(resBean.mResName);
                                                }
                                                LogUtil.d(TAG, "onSourceColicked item name:" + resBean.mResName);
                                            }
                                        });
                            }
                        }
                    });
                }
            }

            @Override
            public void onJoincastResult(Object info, BasePluginDispose.Builder builder) {
            }
        };
        PluginControlCenter.getmInstance().pushInfo(builder);
    }

    private void baiduSwitchOnclick() {
        if (mContext == null) {
            return;
        }
        // The saved Baidu resolution preselects either the high or the normal entry. Anything
        // other than RES_HIGHT_VIDEO shows as normal.
        mResolutionType = PreferenceUtil.getmInstance().getBaiduyunRes();
        CommonDialogManager.getInstance().showBaiduSourceDialog(mContext, mResolutionType == BaiduyunSwitchManager.RES_HIGHT_VIDEO ? Constants.BAIDU_YUN_HIGH : Constants.BAIDU_YUN_NORMAL, new ShowSourceChooseView.SelectSourceListener() {
            @Override
            public void onSourceClicked(String deviceId, String tvid) {
                // The flag is raised before the push so the push methods send it as the change-res
                // flag. Both push methods clear it afterwards.
                isSwitchingOpe = true;
                mCurrentTime = "" + DeviceUtil.getCurrentTime();
                mResolutionType = Integer.parseInt(deviceId);
                PreferenceUtil.getmInstance().setBaiduyunRes(mResolutionType);
                if (mResolutionType == BaiduyunSwitchManager.RES_HIGHT_VIDEO) {
                    // The high-resolution path does network I/O, so it runs on the executor. The
                    // normal path only composes a URL and runs inline.
                    ThreadExecutorManager.getmInstance().execute(() -> sendHightVideoUrls());
                } else if (mResolutionType == BaiduyunSwitchManager.RES_NORMAL_VIDEO) {
                    sendNormalVideoUrls();
                }
            }
        });
    }

    /**
     * 判断是否是百度云公开分享视频
     *
     * @return
     */
    public boolean isBaiduShareVideo() {
        if (null == mCurrentDevice) {
            return false;
        }
        ResultInfo info = mCurrentDevice.getInfo();
        if (info == null || info.value == null) {
            return false;
        }
        String web_url = info.value.web_url;
        // web_url is URL-decoded before the "shareid=" test. If decoding fails, the raw value is
        // tested instead.
        try {
            web_url = Utils.isEmptyOrNull(web_url) ? null : URLDecoder.decode(web_url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return (null != info.value.video_id && info.value.video_id.contains("baiduyunshare")) || (null != web_url && web_url.contains("shareid="));
    }

    /**
     * 缓存分辨率信息
     *
     * @param info
     */
    private void saveRes(ResultInfo info) {
        // Only numeric res values are cached, and only for mgtv, bilibili and acfun content on
        // devices without auto-play. The key becomes "<source>resUrl", such as "mgtvresUrl", which
        // createRequestParams reads back.
        if (info != null && info.value != null && !Utils.isEmptyOrNull(info.value.res) && Utils.isNumeric(info.value.res)) {
            int resId = Integer.parseInt(info.value.res);
            String key = null;
            if (mCurrentType == 2) {
                key = "mgtv";
            } else if (mCurrentType == 5) {
                key = "bilibili";
            } else if (mCurrentType == 6) {
                key = "acfun";
            }
            if (key != null && !Utils.isSupportDongleAutoPlay(mCurrentDevice)) {
                PreferenceUtil.getmInstance().savePluginParams(key + "resUrl", (key.equals("mgtv") ? Utils.qimoResSwitchMgtRes(resId) : Utils.qimoResSwitchBiliRes(resId)) + "");
            }
        }
    }

    /**
     * 直播当前视频保存历史下次切换不会受到影响
     *
     * @param device
     */
    private void checkSwitchForInfo(Device device) {
        // Live only, and only for the device whose UUID matches mCurrentUUID. Its reported
        // video_id is recorded as the playing channel, and the pending-switch flag is cleared
        // because the device confirmed a stream.
        if (mCurrentType != 1) {
            //不是直播类型
            return;
        }
        if (device == null || !device.getUUID().equals(mCurrentUUID)) {
            return;
        }
        ResultInfo info = device.getInfo();
        if (info != null && info.value != null) {
            String currentPlayingUrl = info.value.video_id;
            if (currentPlayingUrl != null && !currentPlayingUrl.equals("")) {
                SharedPreferences sharedPreferences = MyApplicationLike.getInstance().getSharedPreferences("urlsave", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("livecur+" + mCurrentUUID, currentPlayingUrl);
                editor.apply();
                isSwitchingOpe = false;
            }
        }
    }

    /**
     * 打开百度云盘播放
     *
     * @param device
     */
    public void disposeBaiduUrlOnclick(Device device) {
        mCurrentDevice = device;
        // Besides the URL, this call also parses the fsid into mCurrentVideoFsid, which the
        // "videoId" extra and getBaiduCode use below.
        String url = createCurrenUrlForId(mCurrentDevice);
        // Devices with auto-play support use their reported web_url in place of the built one when
        // info is present.
        if (Utils.isSupportDongleAutoPlay(mCurrentDevice)) {
            if (mCurrentDevice != null && mCurrentDevice.getInfo() != null && mCurrentDevice.getInfo().value != null) {
                url = mCurrentDevice.getInfo().value.web_url;
            }
        }
        if (Utils.isEmptyOrNull(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // BaiduYunActivity is opened in detail-only mode. The share code is added only when a
        // cached share record has one.
        Intent intent = new Intent(mContext, BaiduYunActivity.class);
        intent.putExtra("isFromBaiduPoint", false);
        intent.putExtra("videoId", mCurrentVideoFsid);
        intent.putExtra("detailUrl", url);
        intent.putExtra("username", mBaiduUserName);
        intent.putExtra("isNeedJustDetail", true);
        String code = getBaiduCode();
        if (!Utils.isEmptyOrNull(code)) {
            intent.putExtra("Code", code);
        }
        mContext.startActivity(intent);
        // Records mCurrentUUID as the cast target, which this method does not update from the
        // device it is given.
        PreferenceUtil.getmInstance().setCastedDeviceUUID(mCurrentUUID);
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
    }

    /**
     * 切换播放A版 B版本的mgtv视频
     */
    private void pushMgtvVideo() {
        // Rebuilds the request from the current device, then overrides the resolution with
        // mNeedSwtichRes and marks it as a resolution change at the current position.
        BasePluginDispose.Builder builder = createRequestParams(null);
        if (builder == null) {
            return;
        }
        builder.resType = mNeedSwtichRes;
        builder.isNeedJoincast = true;
        builder.session = (mCurrentDevice.getInfo() != null && mCurrentDevice.getInfo().value != null) ? mCurrentDevice.getInfo().value.session : null;
        builder.uuid = mCurrentUUID;
        builder.isChangeres = true;
        builder.history = DeviceUtil.getCurrentTime() + "";
        builder.source = "mgtv";
        PluginControlCenter.getmInstance().pushInfo(builder);
    }


    /**
     * 获取当前视频的超清播放地址并推送到设备，网络异常时重试
     */
    private void sendHightVideoUrls() {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            final String HIGHJRL = "https://pan.baidu.com/api/filemetas?devuid=564993020920868&clienttype=1&channel=mi3_bd-netdisk_1001528c&version=7.11.7&logid=MTQ1NzM1NjQxOTQ4MiwxMC4wLjIuMTUsNzg5ODcz&rand=687b895a7295f9427c6e095d1189796dee3b4a31&time="
                    + System.currentTimeMillis()
                    + "&cuid=0100F968B90E4B4BF085FF0D09CE3710%257C564993020920868&network_type=wifi&target=**&media=1&dlink=1&bdstoken=YOUR_BDSTOKEN";
            // Both name and path come from the cached video record for mCurrentVideoFsid. A
            // missing record yields nulls and the early return below.
            String fileName = (String) getVideoInfoForId(mCurrentVideoFsid).get("server_filename");
            String mDir = verifyStr(ToolExKt.subStringForLastIndex((String) getVideoInfoForId(mCurrentVideoFsid).get("path"), 0, "/"), 0);
            fileName = verifyStr(fileName, 1);
            if (Utils.isEmptyOrNull(fileName) || Utils.isEmptyOrNull(mDir)) {
                LogUtil.d(TAG, "baidu yun fileName: " + fileName + "  dir:" + mDir);
                return;
            }
            // The "**" placeholder is replaced by a one-element array holding the quoted,
            // URL-encoded directory plus file name (%22 is an encoded double quote). verifyStr
            // makes the two parts join with a single "/".
            String targetUrl = HIGHJRL.replace("**", "[%22" + URLEncoder.encode(mDir, "utf-8") + URLEncoder.encode(fileName, "utf-8") + "%22]");
            LogUtil.d(TAG, "Hight video urls:" + targetUrl);
            URL url = new URL(targetUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Cookie", "session_cookie=" + mCookie);
            conn.setRequestProperty("User-agent", "Mozilla/4.0");
            conn.setRequestProperty("referer", "http://yun.baidu.com/play/video");
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // setDoOutput(true) is set, but no body is written.
            conn.setDoOutput(true);
            //大宝贝播放列表json数据
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = null;
            StringBuffer stringBuffer = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            String json = stringBuffer.toString();
            LogUtil.d(TAG, "get origin video json: " + json);
            HashMap<String, Object> jsonMap = Utils.jsonStrToMap(json);
            String dlink = null;
            // The stream link is taken from info[0].dlink and extra query parameters are appended.
            // An empty dlink counts as none.
            if (jsonMap.containsKey("info")) {
                ArrayList<HashMap<String, Object>> info = (ArrayList) jsonMap.get("info");
                if (info != null && info.size() > 0) {
                    HashMap<String, Object> videoInfo = info.get(0);
                    if (videoInfo != null && videoInfo.containsKey("dlink")) {
                        dlink = (String) videoInfo.get("dlink");
                        if (!Utils.isEmptyOrNull(dlink)) {
                            dlink = dlink + "&user=1&origin=player&rand=0e4d5c5ac20582222177cc0bab4242a5db257762&network_type=wifi";
                        } else {
                            dlink = null;
                        }
                    }
                }
            }
            LogUtil.d(TAG, "baidu origin video stream url:" + dlink);
            reader.close();
            if (!Utils.isEmptyOrNull(dlink)) {
                pushHightVideo(dlink);
            } else {
                LogUtil.e(TAG, "Error: Baiduyun get Hight Video Url Fail ");
            }
            // The budget is restored when a pass reaches this line without an IOException,
            // including a pass that found no dlink, and once the retries have run out.
            mRequestError = ERROR_REPEAT_NUM;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The budget starts at 5, so one call makes at most six attempts. Each retry is a
            // nested call made before this attempt's finally block closes its reader and
            // connection. MalformedURLException is caught above and is never retried.
            mRequestError--;
            if (mRequestError >= 0) {
                sendHightVideoUrls();
            } else {
                // After the last failure the switch is abandoned, and isSwitchingOpe is cleared
                // here because pushHightVideo never ran.
                isSwitchingOpe = false;
                mRequestError = ERROR_REPEAT_NUM;
            }
            LogUtil.e(TAG, e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 查询视频信息根据视频的id
     *
     * @param curVideoId
     * @return
     */
    private Map<String, Object> getVideoInfoForId(String curVideoId) {
        // Looks up the cached record for a fsid, first in the "BaiduVideoLists" array, then in the
        // single "BaiduDetailVideo" object. It returns an empty map rather than null, so callers
        // can call get() directly.
        HashMap<String, Object> map = new HashMap<>();
        if (Utils.isEmptyOrNull(curVideoId)) {
            return map;
        }
        String jsonArray = PreferenceUtil.getmInstance().getStrData("BaiduVideoLists");
        if (!Utils.isEmptyOrNull(jsonArray)) {
            try {
                List<Object> resList = Utils.jsonStrToList(new JSONArray(jsonArray));
                if (null != resList && resList.size() > 0) {
                    for (Object obj : resList) {
                        // In the list, fs_id is compared as a String. The detail record below
                        // compares ""+fs_id, so a numeric value also matches.
                        if (obj instanceof Map && curVideoId.equals((String) ((Map) obj).get("fs_id"))) {
                            return (Map) obj;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //直接在视频列表中找不到，大宝贝会有两个视频列表，需要进一步获取
        LogUtil.d(TAG, "video list don't has fsid need check detail video info");
        String extraJsonList = PreferenceUtil.getmInstance().getStrData("BaiduDetailVideo");
        if (!Utils.isEmptyOrNull(extraJsonList)) {
            Map jsonMap = Utils.jsonStrToMap(extraJsonList);
            if (curVideoId.equals("" + jsonMap.get("fs_id"))) {
                LogUtil.d(TAG, "curent video find fs_id");
                return jsonMap;
            }
        }
        return map;
    }

    /**
     * 拼出当前视频的标清播放地址并推送到设备
     */
    private void sendNormalVideoUrls() {
        String url = "https://pcs.baidu.com/rest/2.0/pcs/file?method=streaming&path=%s&type=M3U8_AUTO_720&app_id=YOUR_APP_ID&t=0.6972305476665497";
        // Each get call reparses the cached JSON. The path is cut back to its directory here, and
        // verifyStr then makes sure it ends in "/".
        String fileName = (String) getVideoInfoForId(mCurrentVideoFsid).get("server_filename");
        String mDir = (String) getVideoInfoForId(mCurrentVideoFsid).get("path");
        mDir = ToolExKt.subStringForLastIndex(mDir, 0, "/");
        try {
            mDir = verifyStr(mDir, 0);
            fileName = verifyStr(fileName, 1);
            if (Utils.isEmptyOrNull(fileName) || Utils.isEmptyOrNull(mDir)) {
                LogUtil.e(TAG, "Error: baiduyun get Normal file name is null and mDir is null");
                return;
            } else {
                // The single %s is filled with the encoded directory and file name joined
                // together.
                url = String.format("https://pcs.baidu.com/rest/2.0/pcs/file?method=streaming&path=%s&type=M3U8_AUTO_720&app_id=YOUR_APP_ID&t=0.6972305476665497", URLEncoder.encode(mDir, "utf-8") + URLEncoder.encode(fileName, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String normalVideoUrl = url;
        LogUtil.d(TAG, "normalVideoUrl: " + normalVideoUrl);
        LogUtil.d(TAG, "normalVideoCookie: " + (Utils.isEmptyOrNull(mCookie) ? "empty" : "set"));
        if (!Utils.isEmptyOrNull(normalVideoUrl)) {
            pushNormalVideo(normalVideoUrl);
        } else {
            LogUtil.e(TAG, "Error: baiduyun get Normal Video urls is null");
        }
    }

    /**
     * 校验字符串的合法性
     * type 为 0 时保证目录以 / 结尾，为 1 时去掉文件名开头的 /
     *
     * @param str
     * @return
     */
    private String verifyStr(String str, int type) {
        // Examples: ("/a/b", 0) gives "/a/b/"; ("/x.mp4", 1) gives "x.mp4"; ("/", 1) stays "/"
        // because the length must exceed 1. Empty or null input is returned unchanged.
        if (!Utils.isEmptyOrNull(str) && type == 0) {
            String lastStr = "" + str.charAt(str.length() - 1);
            boolean isActualLive = "/".equals(lastStr);
            if (!isActualLive) str += "/";
        }
        if (!Utils.isEmptyOrNull(str) && type == 1) {
            if (str.startsWith("/") && str.length() > 1) {
                str = str.substring(1);
            }
        }
        return str;
    }

    /**
     * 传递到后台在线地址播放
     */
    private void pushNormalVideo(String normalVideoUrl) {
        // Only logs a null fsid; the push still goes ahead.
        if (mCurrentVideoFsid == null) {
            LogUtil.e(TAG, "Error: push normal fsid must not null");
        }
        String session = getSessionFormDevice();
        String tvid = getVidFormDevice();
        // Normal-resolution push, tag 108, sent through pushBaiduNormalVideo with the stored
        // cookie attached.
        ControlPointManager.Builder cmd = new ControlPointManager.Builder()
                .setUUID(mCurrentUUID)
                .setTag(108)
                .setDanmaku()
                .setIsChangerres(String.valueOf(isSwitchingOpe))
                .setTitle(mTitle)
                .setUrl(normalVideoUrl)
                .setSource("baiduyun")
                .setSession(session)
                .setKey(Utils.getQiyiId())
                .setHistory(mCurrentTime)
                .setCookie(mCookie)
                .setTvid(tvid)
                .build();
        ControlPointManager.getmInstance().pushBaiduNormalVideo(cmd);
        String json = PreferenceUtil.getmInstance().getStrData("BaiduJoincastLists");
        // When a joincast list is stored, the waiting type is set first, then the runnable is run
        // on the current thread, not started on a new one.
        if (!Utils.isEmptyOrNull(json)) {
            BaiduyunSwitchManager.CustomRunable runable = BaiduyunSwitchManager.getmInstance().new CustomRunable(BaiduyunSwitchManager.RES_NORMAL_VIDEO, json, mCookie, mCurrentUUID, tvid);
            BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(BaiduyunSwitchManager.RES_NORMAL_VIDEO);
            runable.run();
        }
        // Cleared only after the push and any joincast run finish.
        isSwitchingOpe = false;
    }

    private void pushHightVideo(String urls) {
        if (mCurrentVideoFsid == null) {
            LogUtil.e(TAG, "Error: push hight fsid must not null");
        }
        String session = getSessionFormDevice();
        String tvid = getVidFormDevice();
        // High-resolution push, tag 107, with an explicit res and "changestream" false, sent
        // through pushNetVideo without a cookie.
        ControlPointManager.Builder cmd = new ControlPointManager.Builder()
                .setUUID(mCurrentUUID)
                .setIsChangerres(String.valueOf(isSwitchingOpe))
                .setRes(String.valueOf(BaiduyunSwitchManager.RES_HIGHT_VIDEO))
                .setTitle(mTitle)
                .setUrl(urls)
                .setSource("baiduyun")
                .setSession(session)
                .setKey(Utils.getQiyiId())
                .setHistory(mCurrentTime)
                .setTag(107)
                .setChangestream("false")
                .setDanmaku()
                .setTvid(tvid)
                .build();
        ControlPointManager.getmInstance().pushNetVideo(cmd);
        String json = PreferenceUtil.getmInstance().getStrData("BaiduJoincastLists");
        if (!Utils.isEmptyOrNull(json)) {
            // Follows the same joincast sequence as pushNormalVideo, tagged RES_HIGHT_VIDEO.
            BaiduyunSwitchManager.CustomRunable runable = BaiduyunSwitchManager.getmInstance().new CustomRunable(BaiduyunSwitchManager.RES_HIGHT_VIDEO, json, mCookie, mCurrentUUID, tvid);
            BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(BaiduyunSwitchManager.RES_HIGHT_VIDEO);
            runable.run();
        }
        isSwitchingOpe = false;
    }

    /**
     * 从session 或video id 中解析出fsid
     *
     * @param session
     * @param video_id
     * @return
     */
    private String paseFsidFromSession(String session, String video_id) {
        String fsId = null;
        // The session is only used when video_id is empty. It must contain "baiduyun", and the
        // fsid is the text after its last "fsid", e.g. "...fsid999" gives "999".
        if (Utils.isEmptyOrNull(video_id)) {
            if (Utils.isEmptyOrNull(session)) {
                return fsId;
            }
            if (!session.contains("baiduyun")) {
                return fsId;
            }
            int index = session.lastIndexOf("fsid");
            if (index != -1) {
                fsId = session.substring(index + "fsid".length());
                if (Utils.isEmptyOrNull(fsId)) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            // The prefix length is cut off the front: "baiduyun12345" gives "12345" and
            // "baiduyunshare678" gives "678". The prefix is assumed to sit at the start.
            String replaceStr = "baiduyun";
            if (video_id.contains("baiduyunshare")) {
                replaceStr = "baiduyunshare";
            }
            if (video_id.contains("baiduyun")) {
                fsId = video_id.substring(replaceStr.length());
                if (Utils.isEmptyOrNull(fsId)) {
                    return null;
                }
            } else {
                return null;
            }
        }
        // Only a successful parse updates mCurrentVideoFsid. Every failure path returns early and
        // leaves the previous fsid in place.
        mCurrentVideoFsid = fsId;
        return fsId;
    }

    /**
     * 根据fsid 查询播放url
     *
     * @param device
     * @return
     */
    public String createCurrenUrlForId(Device device) {
        mCurrentDevice = device;
        // Share links are detected before parsing, so they never get the generic view URL built at
        // the end.
        boolean isBaiduShareLink = device != null && device.getInfo() != null && device.getInfo().value != null && device.getInfo().value.video_id != null ? device.getInfo().value.video_id.contains("baiduyunshare") : false;
        paseDeviceInfo(device);
        String fsId = mCurrentVideoFsid;
        // A cached share record stored under "baiduyunshare<fsid>" wins when it has a "webUrl".
        String url = PreferenceUtil.getmInstance().getVauleForKey("baiduyunshare" + fsId);
        if (!Utils.isEmptyOrNull(url)) {
            Map<String, Object> result = Utils.jsonStrToMap(url);
            if (null != result && result.containsKey("webUrl")) {
                return "" + result.get("webUrl");
            }
        }

        //判断是否是百度云公开分享链接
        if (fsId == null || isBaiduShareLink) {
            return null;
        }
        url = "https://pan.baidu.com/wap/view?fsid=" + fsId;
        return url;
    }

    /**
     * 获取百度云分享的码值
     *
     * @return
     */
    private String getBaiduCode() {
        // Reads the same cached share record as createCurrenUrlForId and returns its "code", or ""
        // when there is none.
        String url = PreferenceUtil.getmInstance().getVauleForKey("baiduyunshare" + mCurrentVideoFsid);
        if (!Utils.isEmptyOrNull(url)) {
            Map<String, Object> result = Utils.jsonStrToMap(url);
            if (null != result && result.containsKey("code")) {
                String code = "" + result.get("code");
                return code;
            }
        }
        return "";
    }

    /**
     * 从设备通知中同步百度云分辨率，没有时使用本地保存的值
     *
     * @param device
     */
    private void syncResFromRemtoe(Device device) {
        if (null == device) {
            return;
        }
        ResultInfo info = device.getInfo();
        if (null == info || info.value == null) {
            return;
        }
        // The device's res is adopted and saved. When it is empty, the saved value is used
        // instead.
        String resName = info.value.res;
        if (Utils.isEmptyOrNull(resName)) {
            //通知消息没有分辨率
            LogUtil.e(TAG, "Warning: notfiy msg value res filed is empty !!!");
            mResolutionType = PreferenceUtil.getmInstance().getBaiduyunRes();
            return;
        }
        mResolutionType = Integer.parseInt(resName);
        PreferenceUtil.getmInstance().setBaiduyunRes(mResolutionType);
    }

    /**
     * 初始化百度云的cookie、标题、用户名和分辨率
     *
     * @param device
     */
    private void initBaidu(Device device) {
        // paseDeviceInfo has to run before the lookups, which key on mCurrentVideoFsid. The title
        // is the server file name up to its last ".", as split by ToolExKt.subStringForLastIndex.
        mCookie = PreferenceUtil.getmInstance().getStrData("BaiduYunCooke");
        paseDeviceInfo(device);
        mTitle = ToolExKt.subStringForLastIndex((String) getVideoInfoForId(mCurrentVideoFsid).get("server_filename"), 0, ".");
        mBaiduUserName = (String) getVideoInfoForId(mCurrentVideoFsid).get("username");
        syncResFromRemtoe(device);
    }

    /**
     * Session and video_id of mCurrentDevice, or null when its info is missing.
     */
    private String getSessionFormDevice() {
        if (mCurrentDevice != null && mCurrentDevice.getInfo() != null && mCurrentDevice.getInfo().value != null) {
            return mCurrentDevice.getInfo().value.session;
        }
        return null;
    }

    private String getVidFormDevice() {
        if (mCurrentDevice != null && mCurrentDevice.getInfo() != null && mCurrentDevice.getInfo().value != null) {
            return mCurrentDevice.getInfo().value.video_id;
        }
        return null;
    }

    public String baiduTitle() {
        // Same title derivation as initBaidu, recomputed from the cache on each call.
        return ToolExKt.subStringForLastIndex((String) getVideoInfoForId(mCurrentVideoFsid).get("server_filename"), 0, ".");
    }

    /**
     * 从推送的device 命令中解析出 fsid
     *
     * @param device
     */
    private void paseDeviceInfo(Device device) {
        if (null == device) {
            return;
        }
        ResultInfo info = device.getInfo();
        if (info != null && info.value != null) {
            // Parses into mCurrentVideoFsid only. The returned value is not used.
            paseFsidFromSession(info.value.session, info.value.video_id);
        }
    }

    /**
     * 更新当前类别
     *
     * @return
     */
    public int updateVideoType(Device device) {
        mCurrentDevice = device;
        // The checks run in order and the first match wins, so content that passes several checks
        // takes the earliest one. Only the Baidu type loads Baidu state through initBaidu.
        if (Utils.checkIsBaiduPush(mCurrentDevice)) {
            //百度云推送
            mCurrentType = 3;
            initBaidu(mCurrentDevice);
        } else if (Utils.checkIsLiveShow(mCurrentDevice)) {
            //直播数据
            mCurrentType = 1;
        } else if (Utils.checkIsIqiyiShow(mCurrentDevice)) {
            //爱奇艺
            mCurrentType = 4;
        } else if (Utils.checkIsMgtvShow(mCurrentDevice)) {
            //芒果TV
            mCurrentType = 2;
        } else if (Utils.checkIsBilibiliShow(mCurrentDevice)) {
            mCurrentType = 5;
        } else if (Utils.checkIsAcfunShow(mCurrentDevice)) {
            mCurrentType = 6;
        } else if (Utils.checkIsWoLiveShow(mCurrentDevice)) {
            //wo直播
            mCurrentType = 7;
        } else if(DeviceUtil.checkIsPushForSource("pandatv", mCurrentDevice)) {
            mCurrentType = 8;
        } else if(DeviceUtil.checkIsPushForSource("hanjutv", mCurrentDevice)) {
            mCurrentType = 9;
        } else {
            mCurrentType = -1;
        }
        return mCurrentType;
    }


    @Override
    public void releaseData() {
        // Dialog callbacks check mContext and do nothing once it is null. disposeOnclick sets it
        // again from the top activity.
        mContext = null;
    }
}
