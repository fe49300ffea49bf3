/*
 * Runs the boot-screen ad through one shared instance. initBootScreenAd creates the SDK client
 * once; requestBootScreenAd then asks for an ad on a worker thread while a timer races the reply.
 * Whichever of the timer and the reply callback claims the shared timeout flag first decides the
 * outcome: a late reply is dropped, and an early reply suppresses the timeout report. A reply in
 * time becomes a BootIqScreenAdInfo built from the first ad of the first slot, is handed to the
 * cache controller and becomes the current ad; the listener is told of it only when its file
 * already exists in the ad directory. The notify methods forward display, download and error
 * events to the SDK, most of them keyed by the current ad.
 */
package support.ad;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.CupidAd;
import com.norvabex.ads.CupidAdSlot;
import com.norvabex.ads.constants.AdEvent;

import common.manager.ThreadExecutorManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 本类主要用来调用爱奇艺广告
 */
public class IqAdManager {
    private static final String TAG = "LandeRelAD:iqiyi:";
    // 爱奇艺广告的播放器编码
    private static final String PLAYER_ID = "YOUR_PLAYER_ID";
    // 爱奇艺广告的密钥
    private static final String MOBILE_KEY = "YOUR_MOBILE_KEY";

    private static final String CLIENT_TYPE = "gphone";
    /**
     * Reply deadlines in milliseconds: the longer one applies to the day's first request, the
     * shorter one to all later requests.
     */
    private static final int FIRST_TIME_OUT = 1500;
    private static final int TIME_OUT = 380;
    private Timer timer = null;
    /**
     * Set by whichever of the timer and the reply callback calls claimTimer first, and reset to
     * false when a new timer starts.
     */
    private volatile boolean isTimerTo = false;
    /**
     * The deadline used by the last started timer, sent back to the SDK as the request duration on
     * timeout.
     */
    private int timeoutMs = TIME_OUT;
    /**
     * Resolved once at class load from the application's files directory; cached creative files
     * are looked up under its ad subdirectory.
     */
    public static String AD_FATHER_PATH = MyApplicationLike.getInstance().getFilesDir().getAbsolutePath()
            + File.separator + "tvguoad";
    public static String AD_DIR_PATH = AD_FATHER_PATH + File.separator + "ad";
    private AdsClient adsClient;
    private CommonAdListener listener;
    private BootIqScreenAdInfo curBootScreenAdInfo;

    private static volatile IqAdManager instance = null;

    /**
     * Static guard: initBootScreenAd runs its body once, and both request methods return early
     * until it has run.
     */
    private static boolean isInit = false;

    private long startDownloadTime;
    // 已经请求到广告的时候，要记录resultid 后续会使用到
    public static int resultId = -1;

    /**开始下载app，下载完成，安装完成**/
    public static final String AD_DOWNLOAD_START="started";
    public static final String AD_DOWNLOAD_COMPLETE="complete";
    public static final String AD_DOWNLOAD_INSTALL="install";

    // bootscreen ad cache controller
    private BSIqAdCacheController bsAdCacheController;

    private IqAdManager() {
        LogUtil.d(TAG,"AdManager...");
        //开机屏广告缓存
        bsAdCacheController = new BSIqAdCacheController();
    }

    public static IqAdManager getInstance() {
        // Double-checked locking; the volatile field lets other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (IqAdManager.class) {
                if (instance == null) {
                    instance = new IqAdManager();
                }
            }
        }
        return instance;
    }

    public void updateSdkStatus(){
        // Does nothing before initBootScreenAd; the resolution is sent as width and height joined
        // by a comma, e.g. "1920,1080".
        if (adsClient != null) {
            int netWork = getNetWork();
            Map<String, Object> deviceInfo = new HashMap<>(4);
            deviceInfo.put("playerId", PLAYER_ID);
            deviceInfo.put("clientType",CLIENT_TYPE);
            deviceInfo.put("resolution", Utils.getScreenWidth() + "," + Utils.getScreenHeight());
            deviceInfo.put("networkType", netWork);
            adsClient.setSdkStatus(deviceInfo);
        }
    }

    private int getNetWork() {
        // 1:wifi 2:其他网络 0:无网络
        if (Utils.isConnectWifi()) {
            return 1;
        } else if (Utils.isConnectNetWork()) {
            return 2;
        } else {
            return 0;
        }
    }


    public void initBootScreenAd() {
        if (isInit) {
            return;
        }
        LogUtil.d(TAG,"initBootScreenAd...");
        // The uppercased hashed id from getUserId fills both user-id positions of the constructor.
        adsClient = new AdsClient(getUserId(), Utils.getVersion(), getUserId(), MOBILE_KEY);
        // 在init后立即使用。
        updateSdkStatus();
        // 手机首次安装请求之前通知，安装后第一次打开
        if (PreferenceUtil.getmInstance().getBooleanDataDefaultTrue("splashAdIsFirst")) {
            adsClient.notifyBootScreenRelativeScene(1, null);
            PreferenceUtil.getmInstance().saveBooleanData("splashAdIsFirst",false);
        }
        isInit = true;
    }

    public void setStartDownloadTime(long startDownloadTime) {
        this.startDownloadTime = startDownloadTime;
    }


    /**
     * 请求开机屏广告
     */
    public void requestBootScreenAd(CommonAdListener otherListener) {
        LogUtil.d(TAG,"requestBootScreenAd...");
        // The listener is stored before the init check, so a call made before initBootScreenAd
        // replaces the listener but triggers no callback at all.
        this.listener = otherListener;
        if (!isInit) {
            return;
        }
        ThreadExecutorManager.getmInstance().execute(()->{
            Map<String, String> paramsRequests = null;
            // Both checks read the stored time before it is overwritten below, so isFirstAd always
            // matches whether firstStart=1 is sent.
            boolean isFirstAd = !Utils.isToday(PreferenceUtil.getmInstance().getLongData("splashAdRequestTime"));// 是否为当天首次请求广告
            if (!Utils.isToday(PreferenceUtil.getmInstance().getLongData("splashAdRequestTime"))) {
                // 当天首次请求开机屏广告
                paramsRequests = new HashMap<>(1);
                paramsRequests.put("firstStart", "1");// 是否为当天首次开机屏广告
                // 保存请求广告的时间
                PreferenceUtil.getmInstance().saveLongData("splashAdRequestTime", System.currentTimeMillis());
            }
            // The timer starts before the request, so its deadline covers the whole SDK round
            // trip.
            startTimer(isFirstAd);
            adsClient.requestAd(1, paramsRequests, resultId -> {
                try {
                    LogUtil.d(TAG,"requestAd... callbackResultId.. resultId:"+resultId);
                    IqAdManager.resultId =resultId;
                    // 请求到广告以后，判断是否已经超时
                    if (claimTimer()) {
                        LogUtil.d(TAG,"requestAd... timeout and requestPreBootScreenAd:"+resultId);
                        if(isFirstAd) {
                            otherListener.onAdTimeout(3);
                        }else{
                            otherListener.onError(20005, "", 3);
                        }
                        return;
                    }
                    // Claiming the flag above stops the timer from reporting a timeout. The timer
                    // still fires and then cancels itself.

                    //获取需要展示的广告，为空则回调错误
                    BootIqScreenAdInfo needShowAd;
                    needShowAd = getNeedShowAd(resultId);
                    LogUtil.d(TAG,"requestAd... callbackResultId create need show ad:"+needShowAd);
                    // A missing slot or ad, or a resultId of -1, gives null and onError 20001;
                    // thrown exceptions report the same code.
                    if (needShowAd != null) {
                        //需要展示广告
                        bsAdCacheController.startLoadAd(needShowAd);
                        needShowAd.setShow(true);
                        setCurBootIqScreenAdInfo(needShowAd);
                     }else{
                        LogUtil.d(TAG,"requestAd... callbackResultId don't show ad:");
                        otherListener.onError(20001, "", 3);
                        return;
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage(), e);
                    otherListener.onError(20001, "", 3);
                }
            });
        });

    }

    /**
     * 清空缓存队列
     */
    public void clearCacheQueue(){
        LogUtil.d(TAG,"clearCacheQueue... start");
        if(bsAdCacheController!=null){
            LogUtil.d(TAG,"clearCacheQueue... end");
            bsAdCacheController.clearMsg();
        }

    }
    /**
     * 请求未来广告。
     */
    public void requestPreBootScreenAd() {
        LogUtil.d(TAG,"requestPreBootScreenAd... start");
        if (!isInit) {
            return;
        }
        bsAdCacheController.requestPreBootScreenAd(adsClient);
        LogUtil.d(TAG,"requestPreBootScreenAd... end");

    }
    /**
     * 设置当前展示的BootIqScreenAdInfo
     * @param curAdInfo
     */
    public void setCurBootIqScreenAdInfo(BootIqScreenAdInfo curAdInfo){
        LogUtil.d(TAG,"setCurBootIqScreenAdInfo... curAdInfo:"+(curAdInfo!=null?curAdInfo.toString():"null"));
        curBootScreenAdInfo = curAdInfo;
        // The file is looked up by getSaveFileName under AD_DIR_PATH. The ad is stored as current
        // before the check so that notifyAdError(-1) is attributed to it.
        File file=curAdInfo!=null?new File(AD_DIR_PATH,curAdInfo.getSaveFileName()):null;
        if (curAdInfo!=null && listener != null&&file.exists()) {
            listener.onAdIqLoad(curAdInfo);
        } else {
            // Reached for a null ad, a missing file or no listener; with a null ad, notifyAdError
            // reports nothing.
            notifyAdError(-1);
            if (listener != null) {
                listener.onError(20004, "", 3);
            }
        }

    }
    /**
     * 下载失败
     */
    public void notifyAdDownError(BootIqScreenAdInfo adInfo) {
        LogUtil.d(TAG,"notifyAdDownError... adinfo:"+(adInfo==null?"null":adInfo.toString()));
        notifyDownloadAd(3, adInfo);
    }

    /**
     * 下载成功。
     */
    public void notifyAdDownSuccess(BootIqScreenAdInfo adinfo) {
        LogUtil.d(TAG,"notifyAdDownSuccess... ");
        notifyDownloadAd(1, adinfo);
    }
    /**
     * 广告展示
     */
    public void notifyAdShow(){
        // Calls the client without a null check, so it must follow initBootScreenAd;
        // notifyNoSpaceEnough has the same precondition.
        adsClient.notifyBootScreenRelativeScene(12);
    }
    /**
     * 磁盘空间不足
     */
    public void notifyNoSpaceEnough() {
        adsClient.notifyBootScreenRelativeScene(5);
    }

    public void notifyAdDownStart(BootIqScreenAdInfo adinfo) {
        LogUtil.d(TAG,"notifyAdDownStart... ");
        notifyDownloadAd(4, adinfo);
    }
    /**
     * 请求超时。
     */
    private void notifyAdTimerout() {
        Map<String, String> paramsRequests = new HashMap<>();
        // Reports the deadline that expired, 1500 or 380 depending on which timer started, as
        // requestDuration with scene 8.
        paramsRequests.put("requestDuration", String.valueOf(timeoutMs));
        LogUtil.d(TAG,"notifyAdTimerout... ");
        adsClient.notifyBootScreenRelativeScene(8, paramsRequests);
    }

    /**
     * 通知广告SDK 广告的操作事件
     */
    public void notifyAdEvent(AdEvent adEvent,Map<String, Object> properties) {
        LogUtil.e(TAG,"notifyAd... notifyAdEvent:"+adEvent+" adInfo:"+(curBootScreenAdInfo==null?"is null":curBootScreenAdInfo.toString()));
        // Skipped silently when there is no client, no current ad or no event; the event is keyed
        // by the current ad's id.
        if(adsClient!=null&&curBootScreenAdInfo!=null&& adEvent!=null) {
            adsClient.onAdEvent(curBootScreenAdInfo.getAdId(), adEvent, properties);
        }
    }

    public void notifyAdError(int type) {
        LogUtil.e(TAG,"notifyAd... notifyAdEvent:"+type+" adInfo:"+(curBootScreenAdInfo==null?"is null":curBootScreenAdInfo.toString()));
        if(adsClient!=null&&curBootScreenAdInfo!=null){
            adsClient.onAdError(curBootScreenAdInfo.getAdId(),type,null);
        }
    }

    /**
     * 通知广告创意文件下载完成
     */
    private void notifyDownloadAd(int state,BootIqScreenAdInfo adinfo) {
        LogUtil.d(TAG,"notifyDownloadAd... createState:"+state+" ad:"+(adinfo==null?"null":adinfo.toString()));
        if(adinfo!=null) {
            // State codes come from the callers: 4 on start, 1 on success, 3 on failure. The
            // current time in milliseconds is passed as text alongside the material URL, and a
            // null ad is ignored.
            adsClient.onCreativeDownloadFinished("" + System.currentTimeMillis(), adinfo.getDownloadUrl(), state);
        }
    }

    /**
     * 通知广告系统 广告的下载信息.
     *
     * @param info 更新情况 :AD_DOWNLOAD_START AD_DOWNLOAD_COMPLETE AD_DOWNLOAD_INSTALL
     */
    public void notifyDownloadApp(String info) {
        // Needs a current ad, since its tunnel data is read without a null check; any other string
        // does nothing.
        if (AD_DOWNLOAD_START.equals(info)) {// 广告资源开始下载
            AdsClient.onAppDownloadStart(curBootScreenAdInfo.getTunnelData());
        } else if (AD_DOWNLOAD_COMPLETE.equals(info)) {// 广告资源下载完成
            AdsClient.onAppDownloaded(curBootScreenAdInfo.getTunnelData());
        } else if (AD_DOWNLOAD_INSTALL.equals(info)) {// 广告资源安装完成
            AdsClient.onAppInstallFinished(curBootScreenAdInfo.getTunnelData());
        }
    }

    private String getUserId() {
        // Uppercased MD5 of the phone id, used for both identifiers passed to the client.
        return Utils.md5(Utils.getPhoneId()).toUpperCase();
    }

    /**
     *
     * 用来判断是否需要展现广告
     */
    private BootIqScreenAdInfo getNeedShowAd(int requestResultId) {
        LogUtil.d(TAG,"getNeedShowAd... start");
        // -1 marks a request with no result, so nothing is shown.
        if(requestResultId==-1){
            return null;
        }
        final BootIqScreenAdInfo bootScreenAdInfo = new BootIqScreenAdInfo();
        List<CupidAdSlot> slotAds = adsClient.getSlotSchedules(requestResultId);//通过当前请求，获取广告位列表
        LogUtil.d(TAG,"getNeedShowAd... slotAds size:"+(slotAds==null?0:slotAds.size()));
        if (slotAds != null && slotAds.size() > 0) {
            // 获取第一个广告位
            CupidAdSlot slotAdFirst = slotAds.get(0);
            LogUtil.d(TAG,"getNeedShowAd... slotAdFirst:"+(slotAdFirst==null?null:slotAdFirst.toString()));
            if (slotAdFirst == null) {
                return null;
            } else {
                // Only the first slot and its first ad are used; the slot id is stored even if no
                // ad follows, but the object is then discarded.
                bootScreenAdInfo.setSlotId(slotAdFirst.getSlotId());
                // 获取广告位下的广告
                List<CupidAd> adsList = adsClient.getAdSchedules(slotAdFirst.getSlotId());
                LogUtil.d(TAG,"getNeedShowAd... adsList size:"+(adsList==null?0:adsList.size()));
                if (adsList != null && adsList.size() > 0) {
                    CupidAd neeShowAd = adsList.get(0);//只取广告位下的第一个广告
                    LogUtil.d(TAG,"getNeedShowAd... neeShowAd"+neeShowAd);
                    if (neeShowAd != null) {
                        bootScreenAdInfo.setAdId(neeShowAd.getAdId());
                        bootScreenAdInfo.setOffsetInTimeline(neeShowAd.getOrderItemEndTime());
                        bootScreenAdInfo.setCreativeObject(neeShowAd.getCreativeObject());
                        bootScreenAdInfo.setClickThroughType(neeShowAd.getClickThroughType().value());
                        bootScreenAdInfo.setClickThroughUrl(neeShowAd.getClickThroughUrl());
                        bootScreenAdInfo.setTunnelData(neeShowAd.getTunnelData());
                        bootScreenAdInfo.setDetailPageUrl(neeShowAd.getDetailPageUrl());
                        LogUtil.d(TAG,"getNeedShowAd... bootScreenAdInfo:"+bootScreenAdInfo.toString());
                        return bootScreenAdInfo;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    private void startTimer(boolean isFirstAd) {
        try {
            // The flag is reset, and the old timer cancelled, before a new one is scheduled for
            // this request.
            isTimerTo = false;
            stopTimer();
            final Timer curTimer = new Timer();
            timer = curTimer;
            // 1500 ms for the day's first request and 380 ms otherwise, stored so the timeout
            // report can send it.
            timeoutMs = isFirstAd ? FIRST_TIME_OUT : TIME_OUT;
            curTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    LogUtil.d(TAG,"startTimer... running");
                    // False means the reply has not arrived, so this timer takes the flag and
                    // reports scene 8; true means the reply won and nothing is reported.
                    if (!claimTimer()) {
                    	//超时后标记，之后返回的广告结果将被忽略
                        notifyAdTimerout();
                    }
                    // Cancelling ends this timer's thread; the field is cleared only if no newer
                    // timer has replaced this one.
                    curTimer.cancel();
                    if (timer == curTimer) {
                        timer = null;
                    }
                }
            }, isFirstAd ? FIRST_TIME_OUT : TIME_OUT);
        } catch (Exception e) {
        	// If scheduling throws, the listener is told of a timeout at once.
        	e.printStackTrace();
            if (listener != null) {
                listener.onAdTimeout(3);
            }
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Test-and-set under the instance lock: it returns the previous value and leaves the flag
     * true, so within one request only the first caller sees false.
     */
    private synchronized boolean claimTimer() {
        boolean wasSet = isTimerTo;
        isTimerTo = true;
        return wasSet;
    }
}
