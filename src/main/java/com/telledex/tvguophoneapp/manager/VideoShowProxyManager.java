/*
 * Switches the playback definition, or for live streams the channel source, of video cast to a
 * remote device, with one path per source type held in mCurrentType. initDevice or updateVideoType
 * classify the device's reported ResultInfo into a type code and load per-type state (Baidu file
 * id, cookie, title, saved resolution). disposeOnclick then sends a click to the matching handler,
 * which builds a choice list, shows it through CommonDialogManager, and on selection sends a
 * change through ControlPointManager, PluginControlCenter or a direct HTTP fetch. mCurrentDevice,
 * mCurrentUUID, mCurrentType and the isSwitchingOpe flag are shared by all paths and are read
 * again inside dialog callbacks, timer tasks and a worker thread. releaseData drops the context,
 * after which the dialog and activity paths do nothing.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.activity.BaiduYunActivity;
import com.telledex.tvguophoneapp.activity.WebVideoPlayActivity;
import com.telledex.tvguophoneapp.interfaces.IClosable;
import com.telledex.tvguophoneapp.model.LiveShowList;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.model.SwitchResListInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.plugInApp.BasePluginDispose;
import com.telledex.tvguophoneapp.plugInApp.BasePluginDispose.Builder;
import com.telledex.tvguophoneapp.plugInApp.BasePluginVideoInfo;
import com.telledex.tvguophoneapp.plugInApp.PluginControlCenter;
import com.telledex.tvguophoneapp.plugInApp.bilibili.ABVideoInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.ShowSourceChooseView;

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

import org.json.JSONArray;
import org.json.JSONException;

/**
 * index:1 直播
 * index:2 芒果tv
 * index:3 百度云
 * index:4 爱奇艺
 * index:5 bilibili
 * index:6 acfun
 */
public class VideoShowProxyManager implements IClosable{
    private final  String TAG = "VideoShowProxyManager";
    /**
     * Baidu resolution choice; starts as RES_NORMAL_VIDEO and is replaced from preferences in
     * baiduSwitchOnclick or from the device's reported res in syncResFromRemtoe.
     */
    private int mResolutionType = BaiduyunSwitchManager.RES_NORMAL_VIDEO;
    /**
     * Type code of the current playback: set by updateVideoType, or taken from the view manager in
     * disposeOnclick; -1 when updateVideoType matches no source. saveRes, getResNameForId and the
     * bilibili/acfun source strings all branch on it.
     */
    private volatile int mCurrentType;
    private Device mCurrentDevice;
    private  Context mContext;
    private ControllerViewManager mViewManager;
    /**
     * True while a live or Baidu switch is in flight. It is cleared by the 2-second timer, by
     * checkSwitchForInfo, at the end of each Baidu push, or when the fetch retries run out. These
     * writes come from the timer and worker threads, so volatile makes them visible to the thread
     * that handles clicks.
     */
    private  volatile boolean isSwitchingOpe;
    private TextView mSwitchResText;
    private final  int ERROR_REPEAT_NUM = 5;
    /**
     * Retry budget for sendHightVideoUrls. Starting at 5, a failing fetch runs once plus five
     * retries: the counter goes 4,3,2,1,0 (retry each time) and then -1 (stop).
     */
    private int mRequestError = ERROR_REPEAT_NUM;
    /**
     * Playback position as text, sent as the history field of live and Baidu pushes; it stays "0"
     * until a Baidu selection records the view manager's position.
     */
    private String mCurrentTime = "0";
    /**
     * Filled from the chosen plugin entry's mDefType just before pushMgtvVideo copies it into the
     * request's resType.
     */
    public int mNeedSwtichRes;
    /**
     * Empty string rather than null when there is no device, so the preference keys built from it
     * ("live+", "livecur+") are always well formed.
     */
    private String mCurrentUUID = "";

    /**
     * Set only by paseFsidFromSession when it finds an id, so a failed parse leaves the previous
     * video's fsid in place.
     */
    private  String mCurrentVideoFsid;
    /**
     * Loaded by initBaidu from preferences and the cached video info; used in Baidu pushes and in
     * the BaiduYunActivity extras.
     */
    private  String mTitle,mCookie,mBaiduUserName;

    /**
     * The context must be able to show dialogs and start activities; every UI path checks it for
     * null, because releaseData clears it.
     */
    public VideoShowProxyManager(Context context) {
        this.mContext = context;
    }

    /**
     * The type is set first because saveRes and checkSwitchForInfo branch on mCurrentType; on a
     * null device the UUID becomes "" and both later steps do nothing.
     */
    public void initDevice(Device device){
        mCurrentDevice = device;
        mCurrentUUID = mCurrentDevice!=null? mCurrentDevice.getUUID():"";
        updateVideoType(mCurrentDevice);
        saveRes(device!=null? device.getInfo():null);
        checkSwitchForInfo(device);

    }

    /**
     * 获取当前设备的清晰度
     */
    private int getResFromDevice(){
        // Returns -1 when the device, its info or value is missing or res is empty; otherwise
        // Integer.parseInt, so a non-numeric res throws NumberFormatException.
        int currentRes = -1;
        if (mCurrentDevice != null && mCurrentDevice.getInfo() != null && mCurrentDevice.getInfo().value != null){
            String tmpRes = mCurrentDevice.getInfo().value.res;
            currentRes = Utils.isEmptyOrNull(tmpRes)?-1: Integer.parseInt(tmpRes);
        }
        return currentRes;
    }

    /**
     * 点击切换响应函数
     */
    public void disposeOnclick(ControllerViewManager viewManager){
        // Device, UUID, label view and type are all read again from the view manager on each
        // click, so this path does not depend on an earlier initDevice call.
        mViewManager = viewManager;
        mCurrentDevice = viewManager.getCurrentDevice();
        mCurrentUUID = mCurrentDevice!=null? mCurrentDevice.getUUID():"";

        mSwitchResText = viewManager.getTvSwitchRes();
        mCurrentType = viewManager.getCurrentVideoType();
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        // The live path clears the in-flight flag before opening its dialog, so the first pick
        // after a click always pushes even if an older timer has not fired yet.
        if (mCurrentType ==1){//live show
            info.setS2_1("zhibo");
            isSwitchingOpe = false;
            // switchABMgtvOclick returns true whenever the device supports dongle auto-play, and
            // then it has already shown its own dialog; only otherwise does the type's own handler
            // run.
            if (!switchABMgtvOclick()){
                liveShowSwitchOnClick();
            }
        }else if(mCurrentType ==2){//plugin
            // Marks the hosting WebVideoPlayActivity as casting before a plugin switch; other host
            // contexts are left alone.
            if (mContext!=null && mContext instanceof WebVideoPlayActivity){
                ((WebVideoPlayActivity)mContext).isCasting = true;
            }
            if (!switchABMgtvOclick()){
                pluginShowSwitchOnclick();
            }
        }else if(mCurrentType ==4){//iqiyi
            if (!switchABMgtvOclick()){
                iqiyiShowSwitchOnClick();
            }
            info.setS2_1("iqiyi");

        }else if(mCurrentType ==3){//baiduyun
            info.setS2_1("baiduyun");
            // For Baidu, the device-side dialog is used only when Baidu auto-play is supported,
            // and its return value is ignored because the branch already decided the path.
            if (Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice)){
                switchABMgtvOclick();
            }else{
                baiduSwitchOnclick();
            }

        }else if((mCurrentType ==5||mCurrentType ==6) ){//bilibili and acfun
            if (!switchABMgtvOclick()){
                abSwitchOnclick();
            }
        }
      // The pingback goes out for every click, including type -1; s2_1 is set only for types 1, 3
      // and 4, so plugin and bilibili/acfun clicks carry none.
      PingBackManager.getInstance().sendUserBehaviorPingBackInfo("definition_switch_click",info);
    }

    /**
     * Builds an ABVideoInfo from the device's video_id, res and session. It shows a definition
     * dialog at once when PluginControlCenter already has a list for the clip; otherwise it pushes
     * the info, and the listener shows the dialog when a result arrives.
     */
    private  void  abSwitchOnclick(){
        ResultInfo resultInfo = mCurrentDevice.getInfo();
        if (resultInfo!=null && resultInfo.value!=null){
            String clipId = resultInfo.value.video_id;
            String clipRes = resultInfo.value.res;
            String session = resultInfo.value.session;
            // A missing res defaults to the code "10003" before qimoResSwitchBiliRes maps it to
            // the plugin's own code.
            clipRes = Utils.isEmptyOrNull(clipRes)?"10003":clipRes;
            final ABVideoInfo biliInfo = new ABVideoInfo();
            biliInfo.mClipID = clipId;
            biliInfo.mCurrentRes = Utils.qimoResSwitchBiliRes(Integer.parseInt(clipRes));
            // setNowTime takes the first ten digits of System.currentTimeMillis(); for a 13-digit
            // millisecond value such as 1234567890123 that gives 1234567890, the whole seconds.
            biliInfo.setBuilder(new BasePluginDispose.Builder().setSession(session).setResType(biliInfo.mCurrentRes)
                    .setUUID(mCurrentUUID).setClidId(clipId).setSource(mCurrentType ==5?"bilibili":"acfun")
                    .setNowTime(Long.parseLong(String.valueOf(System.currentTimeMillis()).toString().substring(0, 10)))
                    .setIsChangeres(true).setListener(new PluginControlCenter.IPluginAppInfoResult() {
                        @Override
                        public void onJoincastResult(Object json, Builder builder) {
                            //do nothing
                        }
                        @Override
                        public void onCurrentResult(Object json,Builder builder) {
                            ABVideoInfo info = null;
                            if (json!=null){
                                info = (ABVideoInfo) json;
                                List<BasePluginVideoInfo.PluginVideoSources> reslist = info.mResList;
                                showABResChooseView(reslist, biliInfo.getBuilder().setListener(null));
                            }
                        }
                    }));
            // Looks up a list that may already be held for this clip and source; this builder
            // carries only the clip id and source.
            List<BasePluginVideoInfo.PluginVideoSources> resSourceList = (List<BasePluginVideoInfo.PluginVideoSources>) PluginControlCenter.getmInstance()
                    .getResList(new BasePluginDispose.Builder().setClidId(clipId).setSource(mCurrentType == 5?"bilibili":"acfun"));

            // The builder handed to the dialog has its listener cleared, so a push made from a
            // selection carries no result listener and does not open the dialog again.
            if (resSourceList!=null && resSourceList.size() >0){
                showABResChooseView(resSourceList, biliInfo.getBuilder().setListener(null));
            }else{
                PluginControlCenter.getmInstance().pushVideoInfo(biliInfo, biliInfo.getBuilder());
            }
        }

    }

    /**
     * Runs on the UI thread through the label view's post, because it can be called from
     * onCurrentResult.
     */
    private void showABResChooseView(final List<BasePluginVideoInfo.PluginVideoSources> reslist, final BasePluginDispose.Builder builder) {
        mViewManager.getTvSwitchRes().post(new Runnable() {
            @Override
            public void run() {
                // A null list or a released context only logs and returns, so no dialog is shown.
                if (reslist == null || mContext == null) {
                    LogUtil.d(TAG, "error:res list is null");
                    return;
                }
                // Each source's mDefType becomes both the id the dialog returns and the key for
                // its display name.
                ArrayList<SwitchResListInfo> biliResList = new ArrayList<>();
                for (int i = 0; i < reslist.size(); i++) {
                    SwitchResListInfo resListInfo = new SwitchResListInfo();
                    int index = reslist.get(i).mDefType;
                    resListInfo.mResId = index;
                    resListInfo.mResName = Utils.getResNameForBilibi(index);
                    biliResList.add(resListInfo);
                }
                if (mContext != null) {
                    // The name for the builder's current resType is passed as the entry to
                    // highlight.
                    CommonDialogManager.getInstance().ShowSourceChooseView(mContext, biliResList, Utils.getResNameForBilibi(builder.resType), new ShowSourceChooseView.SelectSourceListener() {
                        @Override
                        public void onSourceClicked(String itemSelect, String itemDisPlay) {
                            // The selection arrives as the text of the chosen id. A new
                            // ABVideoInfo is pushed that reuses the builder, with the chosen res,
                            // the current play position as history and a fresh timestamp.
                            ABVideoInfo abVideoInfo = new ABVideoInfo();
                            abVideoInfo.mClipID = builder.clidId;
                            abVideoInfo.mCurrentRes = Integer.parseInt(itemSelect);
                            abVideoInfo.setBuilder(builder.setResType(abVideoInfo.mCurrentRes).
                                    setClidId(abVideoInfo.mClipID).setIsChangeres(true).
                                    setHistory("" + mViewManager.getCurrentPosition()).
                                    setSource(mCurrentType ==5?"bilibili":"acfun").
                                    setNowTime(Long.parseLong(String.valueOf(System.currentTimeMillis()).toString().substring(0, 10))).
                                    setUUID(mCurrentUUID));
                            PluginControlCenter.getmInstance().pushVideoInfo(abVideoInfo, abVideoInfo.getBuilder());
                        }
                    }, mCurrentType, Utils.isSupportDongleAutoPlay(mCurrentDevice),Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice));
                }

            }
        });
    }
    /**
     * 爱奇艺清晰度切换项响应函数
     */
    private void iqiyiShowSwitchOnClick() {
        // Needs device info with a value; without it the click is ignored. Each res_list entry is
        // parsed as an int, so a non-numeric entry throws.
        if (mCurrentDevice == null || mCurrentDevice.getInfo() == null || mCurrentDevice.getInfo().value == null) return;
        String[] currentRes = mCurrentDevice.getInfo().value.res_list;
        final String session = mCurrentDevice.getInfo().value.session;
        if (currentRes != null && currentRes.length > 0) {
            final ArrayList<SwitchResListInfo> qiyiResList = new ArrayList<>();
            for (int i = 0; i < currentRes.length; i++) {
                SwitchResListInfo resListInfo = new SwitchResListInfo();
                int resId = Integer.parseInt(currentRes[i]);
                resListInfo.mResId = resId;
                resListInfo.mResName = Utils.getResNameForIqiyi(resId);
                qiyiResList.add(resListInfo);
            }
            if (mContext != null) {
                // The highlighted entry comes from the device's current res, and the dialog type
                // is fixed at 4.
                CommonDialogManager.getInstance().ShowSourceChooseView(mContext, qiyiResList, Utils.getResNameForIqiyi(getResFromDevice()), new ShowSourceChooseView.SelectSourceListener() {
                    @Override
                    public void onSourceClicked(String itemSelect,String itemDisPlay) {
                        // The current res is read again at click time, since the device may have
                        // changed definition while the dialog was open.
                        int currentRes = getResFromDevice();
                        // The two-step path below runs when at least one of the two codes is above
                        // 10 and not 17, 18, 19, 21 or 96, and the two are not both in
                        // {14,15,16,20}. For current 14 and target 15 it is skipped and only
                        // command 41 is sent. For current 14 and target 1 it sends 155 "4" and
                        // then 41 "1".
                        int resChange = Integer.parseInt(itemSelect);

                        // 需要时先用155指令切换对应的清晰度，再用41指令切换到所选清晰度
                        if ((currentRes > 10 && currentRes != 17 && currentRes != 18 && currentRes != 19 && currentRes != 21 && currentRes != 96 || resChange > 10 && resChange != 17 && resChange != 18 && resChange != 19 && resChange != 21 && resChange != 96) && (currentRes != 14 && currentRes != 15 && currentRes != 16 && currentRes != 20 || resChange != 14 && resChange != 15 && resChange != 16 && resChange != 20)) {

                            // The code pairs 14 with "4", 15 with "5", 16 with "10" and 20 with
                            // "2". Moving to a paired code sends 155 with its partner unless the
                            // device already plays that partner; for current 2 and target 14 that
                            // is 155 "4" followed by 41 "14".
                            if (resChange == 14 && currentRes != 4) {
                                ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "4", session);

                            } else if (resChange == 15 && currentRes != 5) {
                                ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "5", session);

                            } else if (resChange == 16 && currentRes != 10) {
                                ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "10", session);

                            } else if (resChange == 20 && currentRes != 2) {
                                ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "2", session);

                            } else if (resChange == 1 || resChange == 3 || resChange == 17 || resChange == 18 || resChange == 19 || resChange == 21 || resChange == 96) {
                                if (currentRes == 14) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "4", session);

                                } else if (currentRes == 15) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "5", session);

                                } else if (currentRes == 16) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "10", session);

                                } else if (currentRes == 20) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "2", session);

                                }
                            } else if (resChange == 2) {
                                if (currentRes == 14) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "4", session);

                                } else if (currentRes == 15) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "5", session);

                                } else if (currentRes == 16) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "10", session);

                                }
                            } else if (resChange == 4) {
                                if (currentRes == 15) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "5", session);

                                } else if (currentRes == 16) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "10", session);

                                } else if (currentRes == 20) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "2", session);

                                }
                            } else if (resChange == 5) {
                                if (currentRes == 14) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "4", session);

                                } else if (currentRes == 16) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "10", session);

                                } else if (currentRes == 20) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "2", session);

                                }
                            } else if (resChange == 10) {
                                if (currentRes == 14) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "4", session);

                                } else if (currentRes == 15) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "5", session);

                                } else if (currentRes == 20) {
                                    ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 155, "2", session);

                                }
                            }

                            // Command 41 with the chosen code is always sent last, after any 155
                            // step above.
                            ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 41, itemSelect, session);
                        } else {
                            ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 41, itemSelect, session);
                        }
                    }
                }, 4, Utils.isSupportDongleAutoPlay(mCurrentDevice),Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice));

            }

        }

    }

    /**
     * Reports a remote definition change as action "ra" with the from and to codes.
     */
    private  void sendResPingback(String from,String to){
        BehaviorPingBackInfo info = new BehaviorPingBackInfo().setAction("ra").setFrom(from).setTo(to);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",info);
    }

    /**
     * 直播切换项响应函数
     */
    private void liveShowSwitchOnClick() {
        // The live channel list and the current channel are kept per device in the "urlsave"
        // preferences, under "live+" and "livecur+" followed by the UUID; checkSwitchForInfo
        // writes the current one.
        SharedPreferences preferences =  MyApplicationLike.getInstance().getSharedPreferences("urlsave", Context.MODE_PRIVATE);
        String listJsonStr = preferences.getString("live+"+mCurrentUUID, "");
        String current = preferences.getString("livecur+"+mCurrentUUID, "");
        // Without a stored list, or after releaseData, there is nothing to show.
        if (listJsonStr.equals("") || mContext==null) return;
        Gson gson = new Gson();
        final LiveShowList list = gson.fromJson(listJsonStr, LiveShowList.class);
        // The stored JSON is parsed into LiveShowList; its options fill the dialog and the stored
        // current value marks the active entry.
        CommonDialogManager.getInstance().showLiveshowDialog(mContext, list.options, current, new ShowSourceChooseView.SelectSourceListener() {
            @Override
            public void onSourceClicked(String itemSelect,String itemDisPlay) {
                    // Picks made while a switch is in flight are dropped. The flag opens again
                    // after two seconds or when the device reports a new video_id.
                    if (!isSwitchingOpe){
                        LogUtil.d(TAG, "click " + itemSelect + ", name: " + itemDisPlay);
                        String session = "";
                        // The session comes from a fresh lookup of the device by UUID, not the
                        // cached mCurrentDevice, and stays "" when none is found.
                        Device currentDevice =  Utils.getCheckDeviceExistForList(mCurrentUUID);
                        if (currentDevice != null && currentDevice.getInfo() != null) {
                            ResultInfo info = currentDevice.getInfo();
                            if (info.value != null) {
                                session = info.value.session;
                            }
                        }
                        // Keeps the text before the first hyphen, trimmed: "News - HD" becomes
                        // "News". A title with no hyphen is kept whole.
                        String title = list.title.split("\\-")[0].trim();
                        // The chosen option is pushed as a stream change (tag 45) with the picked
                        // value as url and its display text as tvid.
                        ControlPointManager.Builder builder = new ControlPointManager.Builder()
                                .setUUID(mCurrentUUID)
                                .setIsChangerres("false")
                                .setTitle(title)
                                .setUrl(itemSelect)
                                .setSource("zhibo")
                                .setSession(session)
                                .setKey(Utils.getMAC())
                                .setHistory(mCurrentTime)
                                .setTag(45)
                                .setChangestream("true")
                                .setTvid(itemDisPlay)
                                .build();
                        ControlPointManager.getmInstance().pushNetVideo(builder);
                        LogUtil.d("save url for device "+mCurrentUUID+", "+itemSelect);
                        isSwitchingOpe = true;
                        // A one-shot timer reopens the guard after 2000 ms and cancels itself, so
                        // its thread does not stay alive.
                        final Timer switchTimer = new Timer();
                        switchTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                isSwitchingOpe = false;
                                switchTimer.cancel();
                            }
                        },2000);
                    }

            }
        });


    }
    /**
     * Builds the plugin request for the current mgtv video, or returns null when there is no
     * device, no video_id or no ':' in it. targetRes null means the device's current res. The
     * device is first refreshed from the device list when a newer copy exists.
     */
    private Builder createRequestParams(String targetRes) {
        if (mCurrentDevice == null) return null;
        Device device = Utils.getCheckDeviceExistForList(mCurrentDevice.getUUID());
        if (device!= null) mCurrentDevice = device;
        ResultInfo resultInfo = mCurrentDevice.getInfo();
        if (resultInfo == null || resultInfo.value == null || resultInfo.value.video_id == null) return null;
        String videoId;
        String currentRes;
        if (!resultInfo.value.video_id.contains(":")){
            return null;
        }
        int imgoIndex = 0;
        // With three ':' parts the first is skipped: "a:b:c" gives video b and clip c, while "a:b"
        // gives video a and clip b.
        String[] vals = resultInfo.value.video_id.split(":");
        if (vals != null && vals.length == 3){
            imgoIndex = 1 ;
        }
        String session = resultInfo.value.session;
        videoId = resultInfo.value.video_id.split(":")[0 + imgoIndex];
        String clipId = resultInfo.value.video_id.split(":")[1 + imgoIndex];
        String source = "mgtv";// 默认都是mgtv
        // Any res is mapped to the plugin's code with qimoResSwitchMgtRes. An empty one falls back
        // to the "mgtvresUrl" value that saveRes stores, and then to "2".
        currentRes = targetRes == null ? resultInfo.value.res : targetRes;
        Builder params = new Builder();
        String baseUrl = PreferenceUtil.getmInstance().getPluginParams("mgtvdetailUrl");
        String url;
        LogUtil.d(TAG, "videoID:" + videoId+ " detailApi:"+baseUrl);
        // The url is set only when a detail template exists; its [videoId] and [clipId] markers
        // are replaced by the parsed ids.
        if (baseUrl != null && videoId!=null) {
            url = baseUrl.replace("[videoId]", videoId).replace("[clipId]", clipId);
            params.url = url;
        }
        params.source = source;

        if (!Utils.isEmptyOrNull(currentRes)) {
            int tmp = Utils.qimoResSwitchMgtRes(Integer.parseInt(currentRes));
            currentRes = "" + tmp;
        }
        if (Utils.isEmptyOrNull(currentRes)) {
            currentRes = PreferenceUtil.getmInstance().getPluginParams("mgtvresUrl");
        }
        params.resType = Integer.parseInt(Utils.isEmptyOrNull(currentRes) ? "2" : currentRes);//mgtv resCode
        params.isCurrent = true;//dispose plugin list params
        params.isNeedJoincast = true;//dispose plugin list params
        params.videoId = videoId;
        params.clidId = clipId;
        params.isChangeres = true;
        params.session = session;
        params.uuid = mCurrentDevice.getUUID();
        LogUtil.d(TAG, "params:" + params);
        return params;

    }

    /**
     * 设备端清晰度切换的点击响应函数
     *
     * @return 是否已由设备端切换处理
     */
    private boolean switchABMgtvOclick() {
        // Handles devices that switch definition themselves. It returns true as soon as dongle
        // auto-play is supported, even when the device reports no info and no dialog appears, so
        // callers skip their own path in that case too.
        boolean isAbDispose = false;
        if (Utils.isSupportDongleAutoPlay(mCurrentDevice)) {
            isAbDispose = true;
            if (mCurrentDevice == null || mCurrentDevice.getInfo() == null || mCurrentDevice.getInfo().value == null)
                return isAbDispose;
            String[] currentRes = mCurrentDevice.getInfo().value.res_list;
            final String session = mCurrentDevice.getInfo().value.session;
            // Entries are named through getResNameForId, so the labels follow mCurrentType; an
            // empty or missing res_list still opens a dialog with no entries.
            ArrayList<SwitchResListInfo> test = new ArrayList<>();
            if (currentRes != null && currentRes.length > 0) {
                for (int i = 0; i < currentRes.length; i++) {
                    SwitchResListInfo resListInfo = new SwitchResListInfo();
                    int resId = Integer.parseInt(currentRes[i]);
                    resListInfo.mResId = resId;
                    resListInfo.mResName = getResNameForId(resId);
                    test.add(resListInfo);
                }
            }
            // The res at dialog time is captured for the pingback's "from" value, while the
            // selection sends command 41 with the picked code and the session read before the
            // dialog.
            final int finalCurrentRes = getResFromDevice();
            String resId = getResNameForId(finalCurrentRes);
            if (mContext != null) {
                CommonDialogManager.getInstance().ShowSourceChooseView(mContext, test, resId, new ShowSourceChooseView.SelectSourceListener() {
                    @Override
                    public void onSourceClicked(String itemSelect,String itemDisPlay) {
                        sendResPingback(""+finalCurrentRes, itemSelect);
                        ControlPointManager.getmInstance().changeRes(mCurrentDevice.getUUID(), 41, itemSelect, session);
                    }
                }, mCurrentType, Utils.isSupportDongleAutoPlay(mCurrentDevice) , Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice));
            }


        }
        return isAbDispose;
    }

    /**
     * Maps a res code to a display name by source type; types 3, 5 and 6 share one naming, and any
     * other type keeps the generic label.
     */
    private String getResNameForId(int resId) {
        String resName = "清晰度";
        switch (mCurrentType) {
            case 1:
                resName = Utils.getLiveChannelForRes(""+resId);
                break;
            case 2:
                resName = Utils.getResNameForMgtv(resId);
                break;
            case 3:
                resName = Utils.getResNameForQimoAB(resId);
                break;
            case 4:
                resName = Utils.getResNameForIqiyi(resId);
                break;
            case 5:
            case 6:
                resName = Utils.getResNameForQimoAB(resId);
                break;
            default:
                break;
        }
        return resName;
    }
    /**
     * 插件接入应用的response 响应函数
     */
    private void pluginShowSwitchOnclick() {
        // Asks PluginControlCenter for the current mgtv info; onCurrentResult builds the
        // definition dialog from the returned list. Nothing happens when the request cannot be
        // built.
        Builder params = createRequestParams(null);
        LogUtil.d(TAG, "plugin on click");
        if (params != null) {
            params.listener = new PluginControlCenter.IPluginAppInfoResult() {
                @Override
                public void onJoincastResult(Object json, Builder builder) {
                    //do nothing
                }

                @Override
                public void onCurrentResult(final Object infos, Builder builder) {
                    // The result may arrive off the UI thread, so the dialog is built inside a
                    // post on the label view, and the context is checked again inside it.
                    if (mSwitchResText == null || mContext == null) return;
                    mSwitchResText.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext == null) return;
                            BasePluginVideoInfo baseInfo = null;
                            if (infos !=null) baseInfo = (BasePluginVideoInfo) infos;
                            // The entry whose mDefType equals the info's mCurrentRes is
                            // highlighted; if none matches, the empty string highlights nothing.
                            if (baseInfo == null || baseInfo.mResList==null || baseInfo.mResList.size()<=0) return;
                            String shouldSelect = "";
                            for (BasePluginVideoInfo.PluginVideoSources item : baseInfo.mResList){
                                if (item.mDefType == baseInfo.mCurrentRes){
                                    shouldSelect = item.mResName;
                                    break;
                                }
                            }
                            CommonDialogManager.getInstance().showPluginshowDialog(mContext, (ArrayList<BasePluginVideoInfo.PluginVideoSources>) baseInfo.mResList, shouldSelect, new ShowSourceChooseView.SelectSourcePluginListener() {
                                @Override
                                public void onSourceColicked(BasePluginVideoInfo.PluginVideoSources info) {
                                    // Stores the picked code for pushMgtvVideo, then updates the
                                    // open chooser's label to the picked name.
                                    mNeedSwtichRes = info.mDefType;
                                    pushMgtvVideo();

                                    ShowSourceChooseView view = CommonDialogManager.getInstance().getPluginShowSourceChooseView();
                                    if(view!= null){
                                        view.updateChooseSource(info.mResName); //动作回传给跟换清晰度的页面
                                    }
                                    LogUtil.d(TAG, "onSourceColicked item name:" + info.mResName);
                                }
                            });
                        }
                    });


                }
            };
            PluginControlCenter.getmInstance().pushInfo(params);

        }

    }

    /**
     * 百度网盘的点击切换清晰度的响应函数
     */
    private void baiduSwitchOnclick() {
        // The dialog label shows which of the two Baidu resolutions is stored; anything other than
        // RES_HIGHT_VIDEO counts as the normal one.
        if (mContext != null) {
            mResolutionType = PreferenceUtil.getmInstance().getBaiduyunRes();
            String msg = mResolutionType == BaiduyunSwitchManager.RES_HIGHT_VIDEO ? "原画" : "高清";
            CommonDialogManager.getInstance().showBaiduSourceDialog(mContext, msg, new ShowSourceChooseView.SelectSourceListener() {
                @Override
                public void onSourceClicked(String itemSelect,String itemDisPlay) {
                    // The flag marks this as a switch, so the following push sends isChangerres
                    // "true". The current position is saved as the resume point, and the choice is
                    // kept in preferences.
                    isSwitchingOpe = true;
                    mCurrentTime = ""+mViewManager.getCurrentPosition();
                    mResolutionType = Integer.parseInt(itemSelect);
                    PreferenceUtil.getmInstance().setBaiduyunRes(mResolutionType);
                    // The high-resolution URL needs a blocking HTTP request, which Android does
                    // not allow on the main thread, so it runs on a new thread; the normal URL is
                    // only formatted and is pushed on the calling thread.
                    if (mResolutionType == BaiduyunSwitchManager.RES_HIGHT_VIDEO) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                sendHightVideoUrls();
                            }
                        }).start();
                    } else if (mResolutionType == BaiduyunSwitchManager.RES_NORMAL_VIDEO) {
                        sendNormalVideoUrls();
                    }
                }
            });

        }
    }

    /**
     * 判断是否百度网盘分享的视频
     */
    public boolean isBaiduShareVideo() {
        // A video counts as shared when video_id contains "baiduyunshare" or the URL-decoded
        // web_url contains "shareid=". If decoding fails, the raw web_url is tested.
        boolean isShareVideo = false;
        if (mCurrentDevice != null) {
            ResultInfo resultInfo = mCurrentDevice.getInfo();
            if (resultInfo != null && resultInfo.value != null) {
                String webUrl = resultInfo.value.web_url;

                try {
                    webUrl = Utils.isEmptyOrNull(webUrl) ? null : URLDecoder.decode(webUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if ((resultInfo.value.video_id != null && resultInfo.value.video_id.contains("baiduyunshare")) || (webUrl != null && webUrl.contains("shareid="))) {
                    isShareVideo =  true;
                }
            }
        }
        return isShareVideo;
    }

    /**
     * Stores the device's res, converted to the plugin's code, under "mgtvresUrl",
     * "bilibiliresUrl" or "acfunresUrl" by type. Nothing is stored for other types or when the
     * device does switching itself. A non-numeric res throws NumberFormatException.
     */
    private  void saveRes(ResultInfo info) {
        if (info!=null && info.value!=null && !Utils.isEmptyOrNull(info.value.res)){
            int currentRes = Integer.parseInt(info.value.res);
            String key=null;
            if (mCurrentType ==2){
                key = "mgtv";
            }else if(mCurrentType ==5){
                key = "bilibili";
            }else if(mCurrentType ==6){
                key = "acfun";
            }
            if (key!=null &&!Utils.isSupportDongleAutoPlay(mCurrentDevice)){
                PreferenceUtil.getmInstance().savePluginParams(key+"resUrl",(key=="mgtv"?Utils.qimoResSwitchMgtRes(currentRes):Utils.qimoResSwitchBiliRes(currentRes))+"");
            }

        }
    }
    private void checkSwitchForInfo(Device device) {
        // For live playback, a reported video_id becomes the stored current channel and ends the
        // in-flight switch. The UUID check makes updates for another device change nothing.
        if (mCurrentType==1){//live show
            if (device!=null && device.getUUID().equals(mCurrentUUID)){
                ResultInfo resultInfo = device.getInfo();
                if (resultInfo!=null && resultInfo.value!=null){
                    String tvid = resultInfo.value.video_id;
                    if (tvid !=null && !tvid.equals("")){
                        SharedPreferences.Editor editor = MyApplicationLike.getInstance().getSharedPreferences("urlsave", Context.MODE_PRIVATE).edit();
                        editor.putString("livecur+"+mCurrentUUID, tvid);
                        editor.apply();
                        isSwitchingOpe = false;
                    }
                }
            }
        }
    }

    /**
     * Opens BaiduYunActivity for the device's current Baidu video. This happens only when the
     * device reports no info, or its session matches the one stored as cast for that UUID.
     */
    public  void disposeBaiduUrlOnclick(Device device) {
        mCurrentDevice = device;
        if (mCurrentDevice == null || mCurrentDevice.getInfo() == null || mCurrentDevice.getInfo().value == null || mCurrentDevice.getInfo().value.session.equals(PreferenceUtil.getmInstance().getCastedSession(mCurrentDevice.getUUID()))) {
            // The URL comes from createCurrenUrlForId, which also refreshes mCurrentVideoFsid.
            // When the device does the switching itself, its own web_url is used instead.
            String shareWebUrl = createCurrenUrlForId(mCurrentDevice);
            if (Utils.isSupportDongleAutoPlay(mCurrentDevice) && mCurrentDevice!=null && mCurrentDevice.getInfo() !=null && mCurrentDevice.getInfo().value !=null ){
                shareWebUrl = mCurrentDevice.getInfo().value.web_url;
            }
            if (!Utils.isEmptyOrNull(shareWebUrl) && mContext != null) {
                Intent intent = new Intent(mContext, BaiduYunActivity.class);
                intent.putExtra("isFromBaiduPoint", false);
                intent.putExtra("videoId", mCurrentVideoFsid);
                intent.putExtra("detailUrl", shareWebUrl);
                intent.putExtra("username", mBaiduUserName);
                intent.putExtra("isNeedJustDetail", true);
                // The share code is added only when one is stored for this fsid.
                String code = getBaiduCode();
                if (!Utils.isEmptyOrNull(code)) {
                    intent.putExtra("Code", code);
                }
                mContext.startActivity(intent);
                // After the activity starts, mCurrentUUID is recorded as the cast device and the
                // controller view is closed.
                PreferenceUtil.getmInstance().setCastedDeviceUUID(mCurrentUUID);
                CommonDialogManager.getInstance().dismissControllerViewDeeply();
            }

        }
    }
    /**
     * Rebuilds the mgtv request and replaces its res with the user's pick and its history with the
     * current position; it does nothing when the request cannot be built.
     */
    private void pushMgtvVideo() {
        Builder switchReSParams = createRequestParams(null);
        if (switchReSParams == null) return;
        switchReSParams.resType = mNeedSwtichRes;
        switchReSParams.isNeedJoincast = true;
        String session = (mCurrentDevice.getInfo() == null || mCurrentDevice.getInfo().value == null ? null : mCurrentDevice.getInfo().value.session);
        switchReSParams.session = session;
        switchReSParams.uuid = mCurrentUUID;
        switchReSParams.isChangeres = true;
        switchReSParams.history = "" + mViewManager.getCurrentPosition();
        switchReSParams.source = "mgtv";
        PluginControlCenter.getmInstance().pushInfo(switchReSParams);
    }
    /**
     * 获取百度网盘原画的下载链接并投屏
     */
    private void sendHightVideoUrls(){
        // Fetches the original-quality download link for mCurrentVideoFsid and pushes it. It logs
        // and stops when the file's name or folder is not in the cached video info.
        try {
            String getVideoUrl = "https://pan.baidu.com/api/filemetas?devuid=564993020920868&clienttype=1&channel=mi3_bd-netdisk_1001528c&version=7.11.7&logid=MTQ1NzM1NjQxOTQ4MiwxMC4wLjIuMTUsNzg5ODcz&rand=687b895a7295f9427c6e095d1189796dee3b4a31&time=" + System.currentTimeMillis() + "&cuid=0100F968B90E4B4BF085FF0D09CE3710%257C564993020920868&network_type=wifi&target=**&media=1&dlink=1&bdstoken=YOUR_BDSTOKEN";

            String mFileName = (String) getVideoInfoForId(mCurrentVideoFsid).get("server_filename");
            String mDir = (String) getVideoInfoForId(mCurrentVideoFsid).get("dir");
            // The folder gets a trailing '/' and the file name loses a leading one, so
            // concatenating them gives one path.
            mDir = verifyStr(mDir, 0);
            mFileName = verifyStr(mFileName, 1);
            if (Utils.isEmptyOrNull(mFileName) || Utils.isEmptyOrNull(mDir)) {
                LogUtil.d(TAG, "baidu yun fileName: " + mFileName+"  dir:"+ mDir);
                return;
            }
            // The path is URL-encoded and wrapped as an encoded one-element JSON string array,
            // which replaces the "**" marker in the query.
            String tmpPathFile = "[%22" + URLEncoder.encode(mDir, "utf-8") + URLEncoder.encode(mFileName, "utf-8") + "%22]";
            getVideoUrl = getVideoUrl.replace("**", tmpPathFile);
            LogUtil.d(TAG, "Hight video urls:" + getVideoUrl);
            String mHightUrl = null;
            URL urls = new URL(getVideoUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) urls.openConnection();
            // The stored cookie and a referer are sent with the GET; the body is read line by line
            // and joined without separators.
            urlConnection.setRequestProperty("Cookie", "session_cookie=" + mCookie);
            urlConnection.setRequestProperty("User-agent", "Mozilla/4.0");
            urlConnection.setRequestProperty("referer", "http://yun.baidu.com/play/video");
            urlConnection.setRequestMethod("GET");

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            BufferedReader in = null;
            try {
            in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String reponse;
            String decodedString;
            StringBuffer bufferStr = new StringBuffer();
            while ((decodedString = in.readLine()) != null) {
                bufferStr.append(decodedString);
            }
            reponse = bufferStr.toString();
            LogUtil.d(TAG, "get origin video json: " + reponse);

            // The link is the "dlink" of the first entry in the "info" array; a fixed query suffix
            // is appended before pushing.
            HashMap<String, Object> reponseMap = Utils.jsonStrToMap(reponse);
            if (reponseMap.containsKey("info")) {
                ArrayList<HashMap<String, Object>> tmpList = (ArrayList<HashMap<String, Object>>) reponseMap.get("info");
                if (tmpList != null && tmpList.size() > 0) {
                    HashMap<String, Object> tmpItem = tmpList.get(0);
                    if (tmpItem != null && tmpItem.containsKey("dlink")) {
                        String origin = (String) tmpItem.get("dlink");
                        if (!Utils.isEmptyOrNull(origin)) {
                            mHightUrl = origin + "&user=1&origin=player&rand=0e4d5c5ac20582222177cc0bab4242a5db257762&network_type=wifi";
                        }
                    }
                }
            }

            LogUtil.d(TAG, "baidu origin video stream url:" + mHightUrl);
            } finally {
                urlConnection.disconnect();
                if (in != null) in.close();
            }
            // An empty result only logs an error; isSwitchingOpe stays as it was.
            if (!Utils.isEmptyOrNull(mHightUrl)) {
                pushHightVideo(mHightUrl);
            } else {
                LogUtil.e(TAG, "Error: Baiduyun get Hight Video Url Fail ");
            }
            // The retry budget is reset here, after a request completes without an
            // IOException, and also once all retries have run out.
            mRequestError = ERROR_REPEAT_NUM;
        } catch (MalformedURLException e) {
            // A malformed URL is not retried, since this catch comes before the IOException one.
            e.printStackTrace();
        } catch (IOException e) {
            // Any other IOException, including an encoding failure, calls the method again until
            // the budget is spent; at that point the switch flag clears and the budget resets.
            mRequestError--;
            if (mRequestError >= 0) {
                sendHightVideoUrls();
            } else {
                isSwitchingOpe = false;
                mRequestError = ERROR_REPEAT_NUM;
            }
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Looks up a cached video by fsid: first in the stored video list, whose "fs_id" must be a
     * string equal to fsid, then in the stored detail video. It returns an empty map when neither
     * matches, so callers' get calls yield null instead of throwing.
     */
    private  Map<String, Object> getVideoInfoForId(String fsid) {
        Map<String, Object> tmp = new HashMap<>();
        if (Utils.isEmptyOrNull(fsid)) {
            return tmp;
        }
        String videoSJson = PreferenceUtil.getmInstance().getBaiduVideoLists();
        if (!Utils.isEmptyOrNull(videoSJson)) {
            try {
                JSONArray sourceArray = new JSONArray(videoSJson);
                List<Object> videos = Utils.jsonStrToList(sourceArray);
                if (videos != null && videos.size() > 0) {
                    for (Object item : videos) {
                        if (item instanceof Map) {
                            String fs_id = (String) ((Map) item).get("fs_id");
                            if (fsid.equals(fs_id)) {
                                return (Map<String, Object>) item;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtil.d(TAG, "video list don't has fsid need check detail video info");
        String detailVideoJson = PreferenceUtil.getmInstance().getBaiduDetailVideo();
        if (!Utils.isEmptyOrNull(detailVideoJson)){
            Map<String, Object> detailMap = Utils.jsonStrToMap(detailVideoJson);
            // The detail fs_id is turned into text with ""+, so a numeric value still matches; a
            // missing one becomes "null".
            String fs_id = ""+detailMap.get("fs_id");
            if (fsid.equals(fs_id)) {
                LogUtil.d(TAG, "curent video find fs_id");
                return detailMap;
            }
        }

        return tmp;
    }

    /**
     * Builds the streaming URL by putting the encoded folder and file path into the template's %s,
     * then pushes it.
     */
    private  void sendNormalVideoUrls() {
        String normalVideoUrl = "http://pcs.baidu.com/rest/2.0/pcs/file?method=streaming&path=%s&type=M3U8_AUTO_720&app_id=YOUR_APP_ID&t=0.6972305476665497";
        String mFileName = (String) getVideoInfoForId(mCurrentVideoFsid).get("server_filename");
        String mDir = (String) getVideoInfoForId(mCurrentVideoFsid).get("dir");
        try {
            mDir = verifyStr(mDir, 0);
            mFileName = verifyStr(mFileName, 1);
            if (Utils.isEmptyOrNull(mFileName) || Utils.isEmptyOrNull(mDir)) {
                LogUtil.e(TAG, "Error: baiduyun get Normal file name is null and mDir is null");
                return;
            }
            String decodePath = URLEncoder.encode(mDir, "utf-8") + URLEncoder.encode(mFileName, "utf-8");
            normalVideoUrl = String.format(normalVideoUrl, decodePath);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "normalVideoUrl: " + normalVideoUrl);
        if (!Utils.isEmptyOrNull(normalVideoUrl)) {
            pushNormalVideo(normalVideoUrl);
        } else {
            LogUtil.e(TAG, "Error: baiduyun get Normal Video urls is null");
        }
    }

    /**
     * 验证字符串
     *
     * @param target
     * @param type   0：mDir , 1:fileName
     */
    private String verifyStr(String target, int type) {
        // Type 0 adds a trailing '/' ("/movies" becomes "/movies/"). Type 1 strips one leading '/'
        // ("/a.mp4" becomes "a.mp4", but "/" stays). Null or empty input is returned unchanged.
        if (!Utils.isEmptyOrNull(target)) {
            if (type == 0) {
                if (!"/".equals("" + target.charAt(target.length() - 1))) {
                    target = target + "/";
                }
            } else if (type == 1) {

                if (target.startsWith("/") && target.length() > 1) {
                    target = target.substring(1);
                }
            }
        }
        return target;
    }

    /**
     * 推送高清（M3U8）的链接
     *
     * @param url
     */
    private void pushNormalVideo(String url) {
        // A missing fsid is only logged; the push still goes ahead.
        if (mCurrentVideoFsid == null) LogUtil.e(TAG, "Error: push normal fsid must not null");
        String session = getSessionFormDevice();
        String tvid = getVidFormDevice();
        // Pushed with tag 108; isChangerres reflects isSwitchingOpe, so it is "true" only when the
        // user started the switch.
        ControlPointManager.Builder builder = new ControlPointManager.Builder()
                .setUUID(mCurrentUUID)
                .setTag(108)
                .setDanmaku()
                .setIsChangerres(String.valueOf(isSwitchingOpe))
                .setTitle(mTitle)
                .setUrl(url)
                .setSource("baiduyun")
                .setSession(session)
                .setKey(Utils.getMAC())
                .setHistory(mCurrentTime)
                .setCookie(mCookie)
                .setTvid(tvid)
                .build();
        ControlPointManager.getmInstance().pushBaiduNormalVideo(builder);
        // When joincast page info is stored, a CustomRunable is run on this thread for the normal
        // resolution, after the waiting type is set to match.
        String pageInfoJoinCast = PreferenceUtil.getmInstance().getBaiduJoincast();
        if (!Utils.isEmptyOrNull(pageInfoJoinCast)) {
            BaiduyunSwitchManager.CustomRunable normalRunable = BaiduyunSwitchManager.getmInstance().new CustomRunable(BaiduyunSwitchManager.RES_NORMAL_VIDEO, pageInfoJoinCast, mCookie, mCurrentUUID, tvid);
            BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(BaiduyunSwitchManager.RES_NORMAL_VIDEO);
            normalRunable.run();
        }
        // Clearing the flag ends the switch started in baiduSwitchOnclick.
        isSwitchingOpe = false;
    }

    /**
     * 推送原片的链接
     *
     * @param mHightUrl
     */
    private  void pushHightVideo(String mHightUrl) {
        // Mirrors pushNormalVideo for the original link: tag 107, res set to RES_HIGHT_VIDEO,
        // changestream "false", sent through pushNetVideo.
        if (mCurrentVideoFsid == null) LogUtil.e(TAG, "Error: push hight fsid must not null");
        String session = getSessionFormDevice();
        String tvid = getVidFormDevice();

        ControlPointManager.Builder builder = new ControlPointManager.Builder()
                .setUUID(mCurrentUUID)
                .setIsChangerres(String.valueOf(isSwitchingOpe))
                .setRes(String.valueOf(BaiduyunSwitchManager.RES_HIGHT_VIDEO))
                .setTitle(mTitle)
                .setUrl(mHightUrl)
                .setSource("baiduyun")
                .setSession(session)
                .setKey(Utils.getMAC())
                .setHistory(mCurrentTime)
                .setTag(107)
                .setChangestream("false")
                .setDanmaku()
                .setTvid(tvid)
                .build();
        ControlPointManager.getmInstance().pushNetVideo(builder);
        String pageInfoJoinCast = PreferenceUtil.getmInstance().getBaiduJoincast();
        if (!Utils.isEmptyOrNull(pageInfoJoinCast)) {
            BaiduyunSwitchManager.CustomRunable normalRunable = BaiduyunSwitchManager.getmInstance().new CustomRunable(BaiduyunSwitchManager.RES_HIGHT_VIDEO, pageInfoJoinCast, mCookie, mCurrentUUID, tvid);
            BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(BaiduyunSwitchManager.RES_HIGHT_VIDEO);
            normalRunable.run();
        }
        isSwitchingOpe = false;
    }


    /**
     * 解析session或video_id中的fsid
     *
     * @param session
     * @param video_id
     */
    private String paseFsidFromSession(String session,String video_id) {
        // Reads the fsid from video_id when present, else from session, and stores it in
        // mCurrentVideoFsid. The session form takes the text after the last "fsid"
        // ("xbaiduyunfsid123" gives "123"). The video_id form drops a leading prefix of the key's
        // length ("baiduyunshare456" gives "456"). Input without "baiduyun" returns null.
        String res = null;
        if (Utils.isEmptyOrNull(video_id)){
            if (!Utils.isEmptyOrNull(session)) {
                if (!session.contains("baiduyun")) return null;
                int index = session.lastIndexOf("fsid");
                if (index != -1) {
                    String tmp = session.substring(index + "fsid".length());
                    if (!Utils.isEmptyOrNull(tmp)) {
                        res = tmp;
                        mCurrentVideoFsid = tmp;
                    }
                }
            }
        }else{
            if (!video_id.contains("baiduyun")){
                return null;
            }
            String key = "baiduyun";
            if (video_id.contains("baiduyunshare")) key = "baiduyunshare";
            String tmp = video_id.substring(key.length());
            if (!Utils.isEmptyOrNull(tmp)) {
                res = tmp;
                mCurrentVideoFsid = tmp;
            }
        }
        return res;
    }

    /**
     * 创建百度网盘视频的链接
     */
    public  String createCurrenUrlForId(Device device) {
        // Returns a stored share "webUrl" for the parsed fsid when one exists; otherwise the wap
        // view URL for a non-shared video with an fsid; otherwise null. It also replaces
        // mCurrentDevice.
        mCurrentDevice = device;
        boolean isShareVideo = false;

        if (mCurrentDevice!=null){
            ResultInfo resultInfo = mCurrentDevice.getInfo();
            if (resultInfo!=null && resultInfo.value!=null){
                if (resultInfo.value.video_id!=null) isShareVideo = resultInfo.value.video_id.contains("baiduyunshare");
            }
        }
        paseDeviceInfo(device);
        String fsid = mCurrentVideoFsid;
        String detailShareKey = "baiduyunshare"+fsid;
        String shareVideoResult = PreferenceUtil.getmInstance().getVauleForKey(detailShareKey);

        if (!Utils.isEmptyOrNull(shareVideoResult)) {
            Map<String, Object> resMap = Utils.jsonStrToMap(shareVideoResult);
            if (resMap != null) {
                if (resMap.containsKey("webUrl")) return "" + resMap.get("webUrl");
            }
        }
        if (fsid!=null && !isShareVideo){
            return "http://pan.baidu.com/wap/view?fsid="+fsid;
        }
        return null;
    }

    /**
     * Share code stored with the share details for the current fsid, or "" when there is none.
     */
    private String getBaiduCode(){
        String detailShareKey = "baiduyunshare"+ mCurrentVideoFsid;
        String shareVideoResult = PreferenceUtil.getmInstance().getVauleForKey(detailShareKey);
        if (!Utils.isEmptyOrNull(shareVideoResult)){
            Map<String, Object> resMap = Utils.jsonStrToMap(shareVideoResult);
            if (resMap!=null){
                if (resMap.containsKey("code")) return ""+resMap.get("code");
            }
        }
        return "";
    }
    /**
     * A reported res wins and is saved to preferences. An empty one falls back to the saved value,
     * and a non-numeric one throws.
     */
    private  void syncResFromRemtoe(Device device) {
        if (device!=null){
            ResultInfo resultInfo = device.getInfo();
            if (resultInfo!=null && resultInfo.value!=null){
                String res = resultInfo.value.res;
                if (Utils.isEmptyOrNull(res)){
                    LogUtil.e(TAG, "Warning: notfiy msg value res filed is empty !!!");
                    mResolutionType = PreferenceUtil.getmInstance().getBaiduyunRes();
                }else{
                    mResolutionType = Integer.parseInt(res);
                    PreferenceUtil.getmInstance().setBaiduyunRes(mResolutionType);
                }
            }
        }
    }

    /**
     * The fsid must be parsed before the title and user name lookups, because both key on
     * mCurrentVideoFsid.
     */
    private  void initBaidu(Device currentDevice) {
        mCookie = PreferenceUtil.getmInstance().getBaiduYunCooke();
        paseDeviceInfo(currentDevice);
        mTitle = (String) getVideoInfoForId(mCurrentVideoFsid).get("title");
        mBaiduUserName = (String) getVideoInfoForId(mCurrentVideoFsid).get("username");
        syncResFromRemtoe(currentDevice);
    }

    private String getSessionFormDevice() {
       // Null when any level of the device info is missing.
       return (mCurrentDevice == null || mCurrentDevice.getInfo() == null || mCurrentDevice.getInfo().value == null)?null:mCurrentDevice.getInfo().value.session;
    }

    private String getVidFormDevice() {
        return (mCurrentDevice == null || mCurrentDevice.getInfo() == null || mCurrentDevice.getInfo().value == null)?null:mCurrentDevice.getInfo().value.video_id;
    }
    public String baiduTitle(){
        // Title from the cached video info for the current fsid, or null when not cached.
        return (String) getVideoInfoForId(mCurrentVideoFsid).get("title");
    }
    /**
     * Only refreshes mCurrentVideoFsid; a null device or value leaves it unchanged.
     */
    private void paseDeviceInfo(Device device) {
        if (device!=null){
            ResultInfo resultInfo = device.getInfo();

            if (resultInfo!=null && resultInfo.value!=null){
                paseFsidFromSession(resultInfo.value.session, resultInfo.value.video_id);
            }
        }
    }

    /**
     * 更新当前设备的视频类型
     * @param device
     */
    public int updateVideoType(Device device) {
        // Checks run in a fixed order and the first match wins, so Baidu takes priority over live,
        // iqiyi, mgtv, bilibili and acfun. Only the Baidu match loads extra state.
        mCurrentDevice = device;
        if (Utils.checkIsBaiduPush(mCurrentDevice)) {
            mCurrentType = 3;
            initBaidu(mCurrentDevice);
        } else if (Utils.checkIsLiveShow(mCurrentDevice)) {
            mCurrentType = 1;
        } else if (Utils.checkIsIqiyiShow(mCurrentDevice)) {
            mCurrentType = 4;
        }else if (Utils.checkIsMgtvShow(mCurrentDevice)) {
            mCurrentType = 2;
        } else if (Utils.checkIsBilibiliShow(mCurrentDevice)) {
            mCurrentType = 5;
        } else if (Utils.checkIsAcfunShow(mCurrentDevice)){
            mCurrentType = 6;
        } else{
            mCurrentType = -1;
        }
        return mCurrentType;
    }

    @Override
    public void releaseData() {
        // After this the dialog, activity and post paths all return without acting.
        mContext = null;
    }
}
