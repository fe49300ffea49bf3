/*
 * Holds the ad-related constants the player shares: string keys for ad slots, ad player ID
 * strings, request scope codes, enums for request positions, delivery outcomes and overlay or
 * cue-point display states, plus two immutable value holders. getADPlayerId is the only logic. It
 * picks one player ID constant by checking the client type from PlayerStrategy first, then the pad
 * flag, then the package check.
 */
package org.velreren.android.corejar.utils;

import android.content.Context;

import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CreativeEvent;

import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.context.utils.ApkInfoUtil;

public class ADConstants {
    public static final String AD_PASUE                 = "ad_pasue";            //暂停
    public static final String AD_FOCUS_PICTURE         = "ad_focus_picture";    //焦点图
    public static final String AD_APK_TRANSFER          = "exappop";             //弹窗
    public static final String AD_INSERTED_VIDEO        = "ad_inserted_video";   //视频广告
    public static final String AD_PLAYER_TAB            = "ad_player_tab";       //右上角
    public static final String AD_OUTSEARCH             = "outsearch";           //结束页右上
    public static final String AD_BEFORE_VIDEO          = "ad_before_video";     //前贴片
    public static final String AD_SUBSCRIPT             = "ad_subscript";
    public static final String AD_MIXAD                 = "mixad";               //混合广告
    /**
     * Of these six IDs, getADPlayerId below returns only TOUTIAO_PLAYER_ID, PAD_QY_AD_PLAYER_ID,
     * PPS_AD_PLAYER_ID_H and QY_AD_PLAYER_ID.
     */
    public static final String PPS_AD_PLAYER_ID_L       = "qc_100001_100134";
    public static final String PAD_QY_AD_PLAYER_ID      = "qc_100001_100149";
    public static final String TOUTIAO_PLAYER_ID        = "qc_105174_100750";
    public static final String TOUTIAO_PAD_PLAYER_ID    = "qc_105174_100752";
    public static final String QY_AD_PLAYER_ID          = "qc_100001_100086";
    public static final String PPS_AD_PLAYER_ID_H       = "qc_105000_100299";

    /**
     * These are distinct codes, not bit flags: ALL_AD is not PRE_AD | MID_AD (8801 | 8802 = 8803),
     * so compare them with equality.
     */
    public static final int ALL_AD = 8800;       //前贴+暂停+角标
    public static final int PRE_AD = 8801;       //前贴
    public static final int MID_AD = 8802;       //暂停+角标

    public enum GET_AD_POSITION {
        GET_AD_GETALBUM,
        GET_AD_CUEPOINT,
        GET_AD_PAUSE,
        GET_AD_VIEW_POINT,
        GET_AD_ALL
    }

    /**
     * The kind of event a DeliverObj carries, held in its mDeliverType field.
     */
    public enum AD_DELIVER_TYPE {
        SUCCESS,
        FAIL,
        ONERROR,
        ONCREATIVE,
        ONSTART,
        ONCLICK,
        SENDPINGBACK
    }

    public enum PlayVIPType{
        VIP_GOLDPACKAGE,  //黄金会员
        VIP_SILVERPACKAGE //白银会员
    }

    /**
     * Shares the same six-stage shape as CuePointShowStatus below, running from default through
     * init, show and the two hidden-timing states to destroy.
     */
    public enum CommonOverLayADShowStatus{
        COMMON_OVERLAY_DEFAULT,
        COMMON_OVERLAY_INIT,
        COMMON_OVERLAY_SHOW,
        COMMON_OVERLAY_HIDDEN_TIMING,
        COMMON_OVERLAY_HIDDEN_STOP_TIMING,
        COMMON_OVERLAY_DESTROY
    }

    public enum CuePointShowStatus{
        CUE_DEFAUT,
        CUE_INIT,
        CUE_SHOW,
        CUE_HIDDEN_TIMING,
        CUE_HIDDEN_STOP_TIMING,
        CUE_DESTROY
    }

    /**
     * An immutable set of three flags. The constructor takes them in the order show, reset, pause,
     * which differs from the field order, so positional callers must follow the constructor.
     */
    public static class CuePointStatus{
        public final boolean isPause;
        public final boolean isReset;
        public final boolean isShow;

        public CuePointStatus(boolean isShow, boolean isReset, boolean isPause){
            this.isShow = isShow;
            this.isReset = isReset;
            this.isPause = isPause;
        }
    }

    /**
     * NO_ERROR is the sentinel -1, which lies outside the positive failure codes.
     */
    public static class FailureCode {
        public static final int NO_ERROR = -1;
        public static final int URL_ERROR = 3;
        public static final int NETWORK_TIME_OUT = 4;
        public static final int PRESENT_ERROR = 5;
    }

    /**
     * An immutable record of one ad delivery event. reqIndex ties it back to the request that
     * produced it, and the ad_url argument is stored as adUrl.
     */
    public static class DeliverObj{
        public final GET_AD_POSITION mType;
        public final AD_DELIVER_TYPE mDeliverType;
        public final int adId;
        public final CreativeEvent creativeEvent;
        public final int reqIndex;    // 请求ID
        public final String adUrl;
        public final AdEvent adEvent;

        public DeliverObj(GET_AD_POSITION mType, AD_DELIVER_TYPE mDeliverType, int adId, CreativeEvent creativeEvent, int reqIndex, String ad_url, AdEvent adEvent){
            this.mType = mType;
            this.mDeliverType = mDeliverType;
            this.adId = adId;
            this.creativeEvent = creativeEvent;
            this.reqIndex = reqIndex;
            this.adUrl = ad_url;
            this.adEvent = adEvent;
        }
    }

    public static String getADPlayerId(Context mContext) {
        String channelStr;
        IQIYIClientType qiyiClientType = PlayerStrategy.getInstance().getIQIYIClientType();
        // The client type is checked before the pad flag, so a pad build whose type is
        // CLIENT_TOUTIAO still gets TOUTIAO_PLAYER_ID rather than PAD_QY_AD_PLAYER_ID.
        if(qiyiClientType == IQIYIClientType.CLIENT_TOUTIAO){
            channelStr = TOUTIAO_PLAYER_ID;
        }else if (QYProperties.isClientPad()) {
            channelStr = PAD_QY_AD_PLAYER_ID;
        } else if(!ApkInfoUtil.isQiyiPackage(mContext)){
            channelStr = PPS_AD_PLAYER_ID_H;
        } else {
            channelStr = QY_AD_PLAYER_ID;
        }

        return channelStr;
    }
}
