/*
 * Gives each ad placement kind an int code, with a matching IntDef annotation and a method that
 * maps a code back to its constant's name. Each instance also holds one mutable type value through
 * a getter and setter. The codes are not contiguous: 1, 5–7, 9, 11, 14 and 26 are unused, so they
 * cannot serve as array indexes.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QYAdType {
    public QYAdType() {

    }

    /**
     * 广告类型
     */
    private int adType;

    public int getAdType() {
        return adType;
    }

    /**
     * Stores any int as given; nothing checks it against the codes below.
     */
    public void setAdType(int type) {
        adType = type;
    }

    /**
     * These values are shared codes, so changing one changes the meaning of every stored or
     * compared type that uses it.
     */
    public static final int AD_PRE = 0;
    public static final int AD_MID = 2;
    public static final int AD_MRAID = 3;
    public static final int AD_POST = 4;
    public static final int AD_CORNER = 10;
    public static final int AD_PAUSE = 8;
    public static final int AD_PRE_DOWNLOAD_APP = 12;
    public static final int AD_APP_RELATED = 13;
    public static final int AD_BANNER = 15;
    public static final int AD_MOVIE_TICKET = 16;
    public static final int AD_VIEW_POINT = 17;
    public static final int AD_QY_LIVE = 18;
    public static final int AD_READ = 19;
    //渲染类型
    public static final int AD_RENDER = 20;
    //公共蒙层类型
    public static final int AD_COMMON_OVERLAY = 21;
    //公共暂停类型
    public static final int AD_COMMON_PAUSE = 22;

    //清晰度广告
    public static final int AD_DEFINITION_RATE = 23;

    //视频内相关推荐
    public static final int AD_RELATED_IMAGE = 24;

    //Banner cache ad
    public static final int AD_BANNER_CACHE_AD = 25;

    //Banner 选集广告
    public static final int AD_BANNER_EPISODE_AD = 27;

    /**
     * Lists all twenty codes. A new constant must be added both here and in adTypeToString, or
     * lint rejects it at annotated call sites and the name lookup returns "".
     */
    @IntDef({
            AD_PRE,
            AD_MID,
            AD_MRAID,
            AD_POST,
            AD_CORNER,
            AD_PAUSE,
            AD_PRE_DOWNLOAD_APP,
            AD_APP_RELATED,
            AD_BANNER,
            AD_MOVIE_TICKET,
            AD_VIEW_POINT,
            AD_QY_LIVE,
            AD_READ,
            AD_RENDER,
            AD_COMMON_OVERLAY,
            AD_COMMON_PAUSE,
            AD_DEFINITION_RATE,
            AD_RELATED_IMAGE,
            AD_BANNER_CACHE_AD,
            AD_BANNER_EPISODE_AD,
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface ADType {}

    /**
     * Maps a code to its constant name with one switch case per constant, so 8 gives "AD_PAUSE".
     * The case order differs from the declaration order, which has no effect.
     */
    public static String adTypeToString(@ADType int adType){
        String typeStr = "";
        switch (adType){
            case QYAdType.AD_VIEW_POINT:
                typeStr = "AD_VIEW_POINT";
                break;
            case QYAdType.AD_PAUSE:
                typeStr = "AD_PAUSE";
                break;
            case QYAdType.AD_POST:
                typeStr = "AD_POST";
                break;
            case QYAdType.AD_MRAID:
                typeStr = "AD_MRAID";
                break;
            case QYAdType.AD_MID:
                typeStr = "AD_MID";
                break;
            case QYAdType.AD_PRE_DOWNLOAD_APP:
                typeStr = "AD_PRE_DOWNLOAD_APP";
                break;
            case QYAdType.AD_APP_RELATED:
                typeStr = "AD_APP_RELATED";
                break;
            case QYAdType.AD_READ:
                typeStr = "AD_READ";
                break;
            case QYAdType.AD_RENDER:
                typeStr = "AD_RENDER";
                break;
            case QYAdType.AD_MOVIE_TICKET:
                typeStr = "AD_MOVIE_TICKET";
                break;
            case QYAdType.AD_QY_LIVE:
                typeStr = "AD_QY_LIVE";
                break;
            case QYAdType.AD_CORNER:
                typeStr = "AD_CORNER";
                break;
            case QYAdType.AD_PRE:
                typeStr = "AD_PRE";
                break;
            case QYAdType.AD_COMMON_OVERLAY:
                typeStr = "AD_COMMON_OVERLAY";
                break;
            case QYAdType.AD_COMMON_PAUSE:
                typeStr = "AD_COMMON_PAUSE";
                break;
            case QYAdType.AD_BANNER:
                typeStr = "AD_BANNER";
                break;
            case QYAdType.AD_DEFINITION_RATE:
                typeStr = "AD_DEFINITION_RATE";
                break;
            case QYAdType.AD_RELATED_IMAGE:
                typeStr = "AD_RELATED_IMAGE";
                break;
            case QYAdType.AD_BANNER_CACHE_AD:
                typeStr = "AD_BANNER_CACHE_AD";
                break;
            case QYAdType.AD_BANNER_EPISODE_AD:
                typeStr = "AD_BANNER_EPISODE_AD";
                break;
            // Unknown codes such as 1 or 26 land here, and the method returns the empty string.
            default:
                break;
        }

        return typeStr;
    }

}
