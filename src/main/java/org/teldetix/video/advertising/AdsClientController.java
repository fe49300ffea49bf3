/*
 * Wraps one AdsClient per player, keyed by the hash code given to the constructor. init creates
 * the client and clear discards it, and every forwarding method checks it for null, so calls made
 * before init or after clear do nothing or return defaults. getAdList(type) takes the first slot
 * of a type, builds one AD per scheduled ad and fires an asynchronous request to resolve each ad's
 * real MP4 address. The callbacks write their results back into adList by position. onAdPlaying
 * moves through a start, quartiles, completed sequence so each progress event is reported once.
 * clear flushes pingbacks and drops the lists, so callbacks that arrive late ignore their results.
 */
package org.teldetix.video.advertising;

import com.iqiyi.video.qyplayersdk.adsclient.AD;
import com.norvabex.ads.AdsClient;
import com.norvabex.ads.CupidAd;
import com.norvabex.ads.CupidAdSlot;
import com.norvabex.ads.CupidFutureSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.CurrentADPlayStats;
import org.teldetix.video.player.PlayerDataCenter;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.impl.IfacePlayerExceptionLogTask;
import org.teldetix.video.playernetwork.httpRequest.impl.MP4RealAddrTask;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.cupid.CornerAD;
import org.velreren.android.corejar.model.cupid.CupidAD;
import org.velreren.android.corejar.utils.PlayerVideoLib;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;

public class AdsClientController {
	private final static String TAG = "AdsClientController";
    private AdsClient mAdsClient = null;
    /**
     * Flags read and written through isPlayAD and setPlayADStats, where type 1 selects the first
     * flag and type 2 the second.
     */
    private boolean isPlayADForPre = false;
    private boolean isPlayADForMid = false;

    private int preCntTime = 0;
    private int midCntTime = 0;
    // 用于存放cupid广告位置启动时间
    private Map cupTimeList;

    // 表示播放中播广告的状态
    private enum AD_PLAY_STATUS {
        STATUS_START, STATUS_FIRST_QUARTILE, STATUS_SECOND_QUARTILE, STATUS_THIRD_QUARTILE, STATUS_COMPLETED
    }

    /**
     * Null until onAdStarted(int) sets STATUS_START. While it is null, onAdPlaying reports no
     * progress.
     */
    private AD_PLAY_STATUS adPlayStatus;
    
    //存放中间视频集合
    private List<AD> adList;
    //存放获取中间视频广告实际地址的异步回调
    private List<IPlayerRequestCallBack> adCallBacks;
    
    //当前播放器
    private int hashCode;
    /**
     * Created lazily by the first failed address request and reused for later failure reports.
     */
    private IfacePlayerExceptionLogTask ifaceExceptionLogTask;
    /**
     * cupid广告环境
     * @param playerHashCode	当前播放器ID
     */
    public AdsClientController(int playerHashCode){
    	super();
    	// The hash code picks the per-player CurrentADPlayStats and PlayerDataCenter instances
    	// that the address callbacks use.
    	this.hashCode = playerHashCode;
    }

    public static String adLog = "";
    

    public void init(String userId, String playerId, String albumId) {
        // Clearing first flushes the previous client's pingbacks and resets all ad state before
        // the new client replaces it.
        clear();
        mAdsClient = new AdsClient(QyContext.getQiyiId(QyContext.sAppContext), QyContext.getClientVersion(PlayerGlobalStatus.playerGlobalContext), PlayerVideoLib.getCupId(),
                AppConstants.param_mkey_phone);
    }

    public String getSDKVersion() {
        return mAdsClient != null ? AdsClient.getSDKVersion() : null;
    }

	public void onRequestMobileServer() {
        if (null != mAdsClient)
            mAdsClient.onRequestMobileServer();
    }

    public void setSdkStatus(Map<String,Object> status) {
        if (null != mAdsClient)
            mAdsClient.setSdkStatus(status);
    }

    public void onRequestMobileServerFailed() {
        if (null != mAdsClient) {
            mAdsClient.onRequestMobileServerFailed();
            DebugLog.log(TAG, "onRequestMobileServerFailed()");
        }
    }

    public void onAdStarted(int advId) {
        if (null != mAdsClient) {
            mAdsClient.onAdStarted(advId);
            adPlayStatus = AD_PLAY_STATUS.STATUS_START;
        }
    }

    public void onAdStarted(int advId,boolean isAds) {
        if (null != mAdsClient) {
            // Unlike the single-argument overload, this one leaves adPlayStatus unchanged, so
            // quartile tracking is not restarted.
            mAdsClient.onAdStarted(advId);
        }
    }

    public synchronized void onAdPlaying(int advId, float totalDuration, float currentPlayTime) {
        if (null != mAdsClient) {
            // The checks run in order and each one requires the previous stage, so a single call
            // can advance several stages. With a total of 30 and a current time of 29.5, the rate
            // of 0.98 fires the first, second and third quartiles, and the 0.5 remaining also
            // fires completion.
            float rate = currentPlayTime / totalDuration;
            if (rate >= 0.25 && adPlayStatus == AD_PLAY_STATUS.STATUS_START) {
                mAdsClient.onAdFirstQuartile(advId);
                adPlayStatus = AD_PLAY_STATUS.STATUS_FIRST_QUARTILE;

            }

            if (rate >= 0.5 && adPlayStatus == AD_PLAY_STATUS.STATUS_FIRST_QUARTILE) {
                mAdsClient.onAdSecondQuartile(advId);
                adPlayStatus = AD_PLAY_STATUS.STATUS_SECOND_QUARTILE;
            }

            if (rate >= 0.75 && adPlayStatus == AD_PLAY_STATUS.STATUS_SECOND_QUARTILE) {
                mAdsClient.onAdThirdQuartile(advId);
                adPlayStatus = AD_PLAY_STATUS.STATUS_THIRD_QUARTILE;
            }

            // Completion counts once no more than 1 unit of time is left, not at the exact end.
            if ((totalDuration - currentPlayTime) <= 1 && adPlayStatus == AD_PLAY_STATUS.STATUS_THIRD_QUARTILE) {
                mAdsClient.onAdCompleted(advId);
                adPlayStatus = AD_PLAY_STATUS.STATUS_COMPLETED;
            }

        }

    }

    public void onAdClicked(int advId) {
        if (null != mAdsClient) {
            mAdsClient.onAdClicked(advId);
        }
    }

    /**
     * Returns an empty string when there is no client.
     */
    public String getFinalUrl() {
        String url = "";
        if (null != mAdsClient) {
            url = mAdsClient.getFinalUrl().trim();
        }
        return url;
    }

    /**
     * Only the first slot of the requested type is used. Without a client or a slot, an empty list
     * is returned; otherwise the method returns whatever getAdSchedules gave.
     */
    public List<CupidAd> getAdList(int type) {
        List<CupidAd> cupidAdList = new ArrayList<CupidAd>();

        if (null != mAdsClient) {
            List<CupidAdSlot> mList = mAdsClient.getSlotsByType(type);
            if (mList != null && !mList.isEmpty()) {
                cupidAdList = mAdsClient.getAdSchedules(mList.get(0).getSlotId());
                
                // Replacing both lists means callbacks from an earlier call are no longer in
                // adCallBacks, so their results are dropped.
                this.adList = new ArrayList<AD>();
                adCallBacks = new ArrayList<IPlayerRequestCallBack>();

                if (null != cupidAdList && !cupidAdList.isEmpty()) {
                    for (CupidAd cupid : cupidAdList) {
                    	
                    	// Each ad's duration is divided by 1000 before it is stored in the AD.
                    	this.adList.add(new AD(cupid.getCreativeUrl(),cupid.getAdId(),cupid.getDuration()/1000));
                    	
                        final String mRateUrl = cupid.getCreativeUrl();
                        // Captures the position of the AD just added, so the asynchronous callback
                        // updates the matching entry even though the loop has moved on.
                        final int i = this.adList.size() - 1;
                        
                        //异步请求真实地址
                        MP4RealAddrTask mp4AddrTask = new MP4RealAddrTask();
                        IPlayerRequestCallBack callBack = new IPlayerRequestCallBack() {
                        	
                        
							@Override
                        	public void onSuccess(int what, Object object) {
								// The callback acts only while it is still registered. After
								// clear, or after a newer getAdList call, it returns without
								// touching anything.
								if(adCallBacks == null || !adCallBacks.contains(this)){//已经播放结束，不在处理结果
									return;
								}
								// Guards against a list that was emptied or replaced with fewer
								// entries since the request was sent.
								if(adList == null || adList.size() <= i){
									return;
								}
								if(null != object && object instanceof String){
									String adAddr = StringUtils.findUrlFromString((String) object);
									adList.get(i).setRealAddr(adAddr);
									// When the first ad's address is resolved while an image ad is
									// on screen, the player is told to wait for this MP4 ad after
									// the image.
									if(i == 0 && CurrentADPlayStats.getInstance(hashCode).isImageAdShowing()){
										//假如广告图片显示中，且是第一个mp4广告地址解析完成
										CurrentADPlayStats.getInstance(hashCode).setNeedWaitMp4AdAfterImageAd(true);
									}
								}else{
									// A null or non-string result marks the entry "error". For the
									// first ad, sendAdFinishMessage is also called.
									if(i == 0){//第一个广告位mp4解析失败，发送广告结束消息
										sendAdFinishMessage();
									}
									adList.get(i).setRealAddr("error");
								}
                        	}
                            
                            @Override
                            public void onFail(int what, Object object) {
								// Reports the failed creative URL together with the current
								// video's tvId and albumId.
								if(ifaceExceptionLogTask == null){
									ifaceExceptionLogTask = new IfacePlayerExceptionLogTask();
								}
								PlayerRequestManager.getInstance().sendRequest(
										PlayerGlobalStatus.playerGlobalContext,
										ifaceExceptionLogTask,
										null,
										mRateUrl,
										PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId(),
										PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId(),
										Utility.getAddr(mRateUrl));
                            }
                            
                        };
                        // The callback is registered before the request is sent, so the contains
                        // check in onSuccess finds it.
                        adCallBacks.add(callBack);
                        PlayerRequestManager.getInstance().sendRequest(
								PlayerGlobalStatus.playerGlobalContext,
								mp4AddrTask, callBack, mRateUrl);
                    }
                }
            }
        }
        return cupidAdList;
    }

    

    private void sendAdFinishMessage(){

	}

	/**
	 * Null before the first getAdList(type) call and after clear.
	 */
	public List<AD> getAdList(){
    	return adList;
    }
    
    public void sendAdPingBacks() {
        if (null != mAdsClient) {
            DebugLog.log(TAG, getClass().getName(), "::sendAdPingBacks");
            mAdsClient.sendAdPingBacks();
        }
    }

    public Map<String, Object> getCupidExtras() {
        Map<String, Object> mapCupidExtras = new HashMap<String, Object>();
        if (null != mAdsClient) {
            // Without a client, an empty map is returned instead.
            mapCupidExtras = mAdsClient.getCupidExtras();
        }
        return mapCupidExtras;
    }

    public List<CupidFutureSlot> getFutureSlots() {
        List<CupidFutureSlot> listCupidFutureSlot = new ArrayList<CupidFutureSlot>();
        // Replaced on every call, even when there is no client, which drops earlier start times.
        cupTimeList = new HashMap();

        if (null != mAdsClient) {
        	/*******************************************************************
        	 * 通过Cupid Core得到中插广告列表，并初始化、保存到内部列表中
        	 ******************************************************************/
        	listCupidFutureSlot = mAdsClient.getFutureSlots();
            if (listCupidFutureSlot != null && !listCupidFutureSlot.isEmpty()) {
                for (CupidFutureSlot tmp : listCupidFutureSlot) {
                    // Keys are slot start times, with negative values clamped to 0, and values are
                    // empty CupidAD placeholders. Slots with start times -5 and 0 share key 0, so
                    // the later one overwrites the earlier.
                    cupTimeList.put(tmp.getStartTime() > 0 ? tmp.getStartTime() : 0, new CupidAD());
                }
            }
        }

        return listCupidFutureSlot;
    }

    /**
     * Returns the raw map as a typed map without any check, and it is null until getFutureSlots or
     * a clear that follows it.
     */
    public Map<Integer, CupidAD<CornerAD>> getCupTimeList() {
        return cupTimeList;
    }

    /**
     * Any type other than 1 or 2 returns false.
     */
    public boolean isPlayAD(int type) {
        if (1 == type)
            return isPlayADForPre;
        else if (2 == type)
            return isPlayADForMid;
        return false;
    }

    /**
     * Types other than 1 or 2 are ignored.
     */
    public void setPlayADStats(int type, boolean isPlayAD) {
        if (1 == type)
            this.isPlayADForPre = isPlayAD;
        else if (2 == type)
            this.isPlayADForMid = isPlayAD;
    }

    public int getCupidAdByZoonId(String zoonId) {
        // Returns -1 when there is no client.
        return mAdsClient != null ? mAdsClient.getAdIdByAdZoneId(zoonId) : -1;
    }

    public int getPreAdTotalTime() {
        return preCntTime;
    }

    public int getMidAdTotalTime() {
        return midCntTime;
    }

    public int getTotalTime() {
        return preCntTime + midCntTime;
    }

	public void clear() {
		DebugLog.v("qiyippsplay","ad mode","clear ad ");
		// Empties the old map, which also empties it for anyone holding a reference from
		// getCupTimeList, and then installs a fresh one. If there was no map, it stays null.
		if (null != cupTimeList) {
            cupTimeList.clear();
            cupTimeList = new HashMap<Integer, CupidAD<CornerAD>>();
        }

        // 刷现cupid pingback
        if (null != mAdsClient) {
            // Pingbacks are flushed before the client reference is dropped on the next line.
            mAdsClient.flushCupidPingback();
        }

        mAdsClient = null;
        isPlayADForPre = false;
        isPlayADForMid = false;
        preCntTime = 0;
        midCntTime = 0;

        // Progress reporting stays off until onAdStarted(int) runs again.
        adPlayStatus = null;
        
        if(adList != null){
        	adList.clear();
        	adList = null;
        }
        
        // Emptying the callback list makes any address request still in flight discard its result.
        if(adCallBacks != null){
        	adCallBacks.clear();
        	adCallBacks = null;
        }
    }

	public void onAdError(int currentAdId) {
		if(null != mAdsClient)
			mAdsClient.onAdError(currentAdId);
	}
	
	/**
	 * Null before init and after clear.
	 */
	public AdsClient getmAdsClient(){
		return mAdsClient;
	}
}
